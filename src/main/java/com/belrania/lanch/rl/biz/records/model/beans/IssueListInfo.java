/*
 * Adds to BaseBizInfo a data list whose element type is IssueDetailInfo.DataBean, and the
 * accessors pass that list reference through unchanged.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

/**
 * @description 问题事件列表info
 */
public class IssueListInfo extends BaseBizInfo {

    private List<IssueDetailInfo.DataBean> data;

    public List<IssueDetailInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<IssueDetailInfo.DataBean> data) {
        this.data = data;
    }
}
