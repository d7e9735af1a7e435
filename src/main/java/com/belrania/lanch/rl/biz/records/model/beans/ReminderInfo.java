/*
 * Wraps a single reminder record rather than a list: its time as a Date plus two name strings.
 * Only the inner Data implements Serializable, so it, not the wrapper, can be passed where a
 * Serializable is required.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import java.io.Serializable;
import java.util.Date;

/**
 * 最近一次催办信息: when, by which unit, to whom
 */
public class ReminderInfo extends BaseBizInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Unlike the string times elsewhere in this package, this one is a Date, so whatever
         * deserializes the reply must turn the incoming value into a Date.
         */
        private Date systm;
        private String gpsnmUnitnm;
        private String relName;

        public Date getSystm() {
            return systm;
        }

        public void setSystm(Date systm) {
            this.systm = systm;
        }

        public String getGpsnmUnitnm() {
            return gpsnmUnitnm;
        }

        public void setGpsnmUnitnm(String gpsnmUnitnm) {
            this.gpsnmUnitnm = gpsnmUnitnm;
        }

        public String getRelName() {
            return relName;
        }

        public void setRelName(String relName) {
            this.relName = relName;
        }
    }
}
