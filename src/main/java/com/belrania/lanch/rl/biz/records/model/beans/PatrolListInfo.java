/*
 * Adds to BaseBizInfo a list of PatrolInfo.DataBean records in data, the list form of PatrolInfo's
 * single DataBean.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class PatrolListInfo extends BaseBizInfo {

    private List<PatrolInfo.DataBean> data;

    public List<PatrolInfo.DataBean> getData() {
        return data;
    }

    public void setData(List<PatrolInfo.DataBean> data) {
        this.data = data;
    }
}
