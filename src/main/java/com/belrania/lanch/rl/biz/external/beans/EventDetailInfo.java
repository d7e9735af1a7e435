/*
 * Reply to sending an event: code and msg from BaseInfo, plus a data object holding the event's ID
 * and number.
 */
package com.belrania.lanch.rl.biz.external.beans;

/**
 * 事件交办（发送）结果; code 0 is success
 */
public class EventDetailInfo extends BaseInfo {
    /**
     * Null until set, and getData returns the stored object itself.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be built without an outer reply; both fields are strings
     * that read null until set.
     */
    public static class DataBean {
        private String eventID;
        private String eventNo;

        public String getEventID() {
            return eventID;
        }

        public void setEventID(String eventID) {
            this.eventID = eventID;
        }

        public String getEventNo() {
            return eventNo;
        }

        public void setEventNo(String eventNo) {
            this.eventNo = eventNo;
        }
    }
}
