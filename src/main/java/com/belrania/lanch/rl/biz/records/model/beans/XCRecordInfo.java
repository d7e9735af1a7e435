/*
 * Models a patrol-record reply in three layers. The outer wrapper holds one DataBean. DataBean
 * holds overall counts, a frequency, per-period FrequencyItemInfo entries and a record payload.
 * RecordItemInfo describes a single record. The record payloads stay as Gson JsonElement trees, so
 * this class fixes no shape for them and whoever reads them does the conversion. There is no logic
 * beyond the accessors: every int defaults to 0 and every reference to null until filled.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.google.gson.JsonElement;
import java.util.List;

/**
 * 巡查记录: counts, patrol frequency and the records grouped by month or river
 */
public class XCRecordInfo extends BaseBizInfo {
    /**
     * transient makes Gson skip this field when reading and writing JSON. It is set only through
     * setYearParam, and it stays 0 on a freshly parsed object.
     */
    private transient int yearParam;
    private DataBean data;

    public int getYearParam() {
        return yearParam;
    }

    public void setYearParam(int yearParam) {
        this.yearParam = yearParam;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and FrequencyItemInfo both carry allnum, oknum, actNum and xcrecords: the same
     * kinds of figures, once for the whole reply and once per period.
     */
    public static class DataBean {
        private int type;
        private int frequency;
        private List<FrequencyItemInfo> frequencyStatuses;
        private int allnum;
        private int oknum;
        private int actNum;
        /**
         * Left as a JsonElement so the payload can be an object or an array without a fixed bean.
         * It stays null when the key is absent, so readers check it before converting.
         */
        private JsonElement xcrecords;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFrequency() {
            return frequency;
        }

        public void setFrequency(int frequency) {
            this.frequency = frequency;
        }

        public List<FrequencyItemInfo> getFrequencyStatuses() {
            return frequencyStatuses;
        }

        public void setFrequencyStatuses(List<FrequencyItemInfo> frequencyStatuses) {
            this.frequencyStatuses = frequencyStatuses;
        }

        public int getAllnum() {
            return allnum;
        }

        public void setAllnum(int allnum) {
            this.allnum = allnum;
        }

        public int getOknum() {
            return oknum;
        }

        public void setOknum(int oknum) {
            this.oknum = oknum;
        }

        public int getActNum() {
            return actNum;
        }

        public void setActNum(int actNum) {
            this.actNum = actNum;
        }

        public JsonElement getXcrecords() {
            return xcrecords;
        }

        public void setXcrecords(JsonElement xcrecords) {
            this.xcrecords = xcrecords;
        }
    }

    public static class FrequencyItemInfo {
        /**
         * A plain string label; nothing here parses or sorts it, so the list keeps whatever order
         * the reply gives.
         */
        private String period;
        private int num;
        private int allnum;
        private int oknum;
        private int actNum;
        private JsonElement xcrecords;

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getAllnum() {
            return allnum;
        }

        public void setAllnum(int allnum) {
            this.allnum = allnum;
        }

        public int getOknum() {
            return oknum;
        }

        public void setOknum(int oknum) {
            this.oknum = oknum;
        }

        public int getActNum() {
            return actNum;
        }

        public void setActNum(int actNum) {
            this.actNum = actNum;
        }

        public JsonElement getXcrecords() {
            return xcrecords;
        }

        public void setXcrecords(JsonElement xcrecords) {
            this.xcrecords = xcrecords;
        }
    }

    /**
     * No field in this file has this type; it is a standalone per-record bean.
     */
    public static class RecordItemInfo {
        private String id;
        private String title;
        /**
         * type is a String here, unlike the int type of DataBean.
         */
        private String type;
        /**
         * createtm stays a raw string; no date parsing happens in this class.
         */
        private String createtm;
        private int stepstatus;
        private int supervisionStatus;
        private String eventid;
        private int eventflag;
        private int eventStatus;
        private String fileid;
        private String startaddr;
        private String endaddr;
        private String questAddr;
        /**
         * Reuses QuestListInfo's relation bean, so changes to that class also change how this list
         * is mapped.
         */
        private List<QuestListInfo.Data.QusetTypeTempRelBean> qusetTypeRels;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCreatetm() {
            return createtm;
        }

        public void setCreatetm(String createtm) {
            this.createtm = createtm;
        }

        public int getStepstatus() {
            return stepstatus;
        }

        public void setStepstatus(int stepstatus) {
            this.stepstatus = stepstatus;
        }

        public int getSupervisionStatus() {
            return supervisionStatus;
        }

        public void setSupervisionStatus(int supervisionStatus) {
            this.supervisionStatus = supervisionStatus;
        }

        public String getEventid() {
            return eventid;
        }

        public void setEventid(String eventid) {
            this.eventid = eventid;
        }

        public int getEventflag() {
            return eventflag;
        }

        public void setEventflag(int eventflag) {
            this.eventflag = eventflag;
        }

        public int getEventStatus() {
            return eventStatus;
        }

        public void setEventStatus(int eventStatus) {
            this.eventStatus = eventStatus;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getStartaddr() {
            return startaddr;
        }

        public void setStartaddr(String startaddr) {
            this.startaddr = startaddr;
        }

        public String getEndaddr() {
            return endaddr;
        }

        public void setEndaddr(String endaddr) {
            this.endaddr = endaddr;
        }

        public String getQuestAddr() {
            return questAddr;
        }

        public void setQuestAddr(String questAddr) {
            this.questAddr = questAddr;
        }

        public List<QuestListInfo.Data.QusetTypeTempRelBean> getQusetTypeRels() {
            return qusetTypeRels;
        }

        public void setQusetTypeRels(List<QuestListInfo.Data.QusetTypeTempRelBean> qusetTypeRels) {
            this.qusetTypeRels = qusetTypeRels;
        }
    }
}
