/*
 * Wraps a Data object holding a records list of PatrolInfo.DataBean; data and records each stay
 * null until set.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.util.List;

/**
 * 巡视员轨迹列表
 */
public class CruiserPatrolListInfo extends BaseBizInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Only a holder: the list reference goes in and comes out unchanged.
     */
    public static class Data {
        private List<PatrolInfo.DataBean> records;

        public List<PatrolInfo.DataBean> getRecords() {
            return records;
        }

        public void setRecords(List<PatrolInfo.DataBean> records) {
            this.records = records;
        }
    }
}
