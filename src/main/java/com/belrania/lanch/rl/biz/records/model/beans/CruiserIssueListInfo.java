/*
 * Wraps a Data object whose records list uses IssueDetailInfo.DataBean, so each record has the
 * same fields as a single issue detail.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 巡视员问题列表
 */
public class CruiserIssueListInfo extends BaseBizInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * records is null until set, and the getter returns the stored list itself.
     */
    public static class Data {
        private List<IssueDetailInfo.DataBean> records;

        public List<IssueDetailInfo.DataBean> getRecords() {
            return records;
        }

        public void setRecords(List<IssueDetailInfo.DataBean> records) {
            this.records = records;
        }
    }
}
