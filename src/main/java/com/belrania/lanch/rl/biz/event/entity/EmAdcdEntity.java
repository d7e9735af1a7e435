/*
 * Response wrapper whose data is a list of administrative divisions, each with a code, a level and
 * a name, exposed through plain getters and setters.
 */
package com.belrania.lanch.rl.biz.event.entity;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.List;

public class EmAdcdEntity extends BaseBizInfo {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One division row. adcdLevel is a primitive int, so it reads 0 until a value is set.
     */
    public static class DataBean {
        /**
         * 当前行政区划
         */
        private String adcd;

        /**
         * 行政区划级别
         */
        private int adcdLevel;

        /**
         * 行政区划名称
         */
        private String adcdName;

        public String getAdcd() {
            return adcd;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getAdcdName() {
            return adcdName;
        }

        public void setAdcdName(String adcdName) {
            this.adcdName = adcdName;
        }

        public int getAdcdLevel() {
            return adcdLevel;
        }

        public void setAdcdLevel(int adcdLevel) {
            this.adcdLevel = adcdLevel;
        }
    }
}
