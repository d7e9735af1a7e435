/*
 * Holds sorted and unsorted counts keyed by a string, with one CountData per key in the data map.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Map;

/**
 * 事件统计信息
 */
public class IssueAndPatrolCountInfo extends BaseBizInfo {

    /**
     * A key that is not in the map yields null from get, not a zero count, so callers must check
     * before reading neaten or unNeaten.
     */
    private Map<String, CountData> data;

    public Map<String, CountData> getData() {
        return data;
    }

    public void setData(Map<String, CountData> data) {
        this.data = data;
    }

    /**
     * Both counts default to 0 and are not checked for negative values.
     */
    public static class CountData {
        /**
         * 已整理
         */
        private int neaten;
        /**
         * 未整理
         */
        private int unNeaten;

        public int getNeaten() {
            return neaten;
        }

        public void setNeaten(int neaten) {
            this.neaten = neaten;
        }

        public int getUnNeaten() {
            return unNeaten;
        }

        public void setUnNeaten(int unNeaten) {
            this.unNeaten = unNeaten;
        }
    }
}
