/*
 * Holds a bill reminder response. The outer object carries a DataBean with two lists: one of
 * LastRemindItemInfo entries and one of RemindableItemInfo entries. Both item classes are static
 * members of BillReminderInfo rather than of DataBean, so code outside names them
 * BillReminderInfo.LastRemindItemInfo and BillReminderInfo.RemindableItemInfo. All members are
 * plain accessors with no checks, so unset object fields read null and unset ints read 0.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Date;
import java.util.List;

/**
 * 销单 - 提醒
 */
public class BillReminderInfo extends BaseBizInfo {

    /**
     * Null until setData runs; read it only after a null check.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each list stays null until its setter runs, and the setter keeps the list it is handed
         * rather than a copy.
         */
        private List<LastRemindItemInfo> lastSupervisionCbjlLog;
        private List<RemindableItemInfo> ttgprs;

        public List<LastRemindItemInfo> getLastSupervisionCbjlLog() {
            return lastSupervisionCbjlLog;
        }

        public void setLastSupervisionCbjlLog(List<LastRemindItemInfo> lastSupervisionCbjlLog) {
            this.lastSupervisionCbjlLog = lastSupervisionCbjlLog;
        }

        public List<RemindableItemInfo> getTtgprs() {
            return ttgprs;
        }

        public void setTtgprs(List<RemindableItemInfo> ttgprs) {
            this.ttgprs = ttgprs;
        }
    }

    /**
     * Every field except systm is a String, so ids, phones and codes are held as text with no
     * parsing.
     */
    public static class LastRemindItemInfo {
        private String gpsnm;
        private String gpsnmUnitnm;
        private String groupid;
        private String groupnm;
        private String id;
        private String param;
        /**
         * phones is a single String; this class does not split or validate it.
         */
        private String phones;
        private String smsCode;
        /**
         * A java.util.Date, unlike the Object-typed systm in RemindableItemInfo, so the two cannot
         * be compared without converting one side.
         */
        private Date systm;
        /**
         * ttid also appears in RemindableItemInfo; no code here links entries of the two lists by
         * it.
         */
        private String ttid;

        public String getGpsnm() {
            return gpsnm;
        }

        public void setGpsnm(String gpsnm) {
            this.gpsnm = gpsnm;
        }

        public String getGpsnmUnitnm() {
            return gpsnmUnitnm;
        }

        public void setGpsnmUnitnm(String gpsnmUnitnm) {
            this.gpsnmUnitnm = gpsnmUnitnm;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupnm() {
            return groupnm;
        }

        public void setGroupnm(String groupnm) {
            this.groupnm = groupnm;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getPhones() {
            return phones;
        }

        public void setPhones(String phones) {
            this.phones = phones;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public Date getSystm() {
            return systm;
        }

        public void setSystm(Date systm) {
            this.systm = systm;
        }

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }
    }

    /**
     * Eight of the thirteen fields are typed Object, so callers must check instanceof and cast
     * before use; only groupid, groupnm and ttid are Strings, and only grouptype and prgpercent
     * are ints.
     */
    public static class RemindableItemInfo {
        /**
         * delayflag is Object here but int in BillInfo.Data, so a value cannot move between the
         * two without a cast or conversion.
         */
        private Object delayflag;
        private Object gpsid;
        private Object gpsnm;
        private String groupid;
        private String groupnm;
        /**
         * grouptype reads 0 when never set; this class defines no set of allowed values.
         */
        private int grouptype;
        private Object prgdesc;
        private int prgpercent;
        private Object systm;
        private String ttid;
        private Object ttmode;
        private Object ttprgpercent;
        private Object ttstatus;

        public int getGrouptype() {
            return grouptype;
        }

        public void setGrouptype(int grouptype) {
            this.grouptype = grouptype;
        }

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupnm() {
            return groupnm;
        }

        public void setGroupnm(String groupnm) {
            this.groupnm = groupnm;
        }

        /**
         * Returns whatever object was stored, possibly null; this class does not fix its runtime
         * type.
         */
        public Object getTtstatus() {
            return ttstatus;
        }

        public void setTtstatus(Object ttstatus) {
            this.ttstatus = ttstatus;
        }

        public Object getDelayflag() {
            return delayflag;
        }

        public void setDelayflag(Object delayflag) {
            this.delayflag = delayflag;
        }

        public int getPrgpercent() {
            return prgpercent;
        }

        /**
         * Any int is accepted; nothing limits prgpercent to 0 through 100.
         */
        public void setPrgpercent(int prgpercent) {
            this.prgpercent = prgpercent;
        }

        public Object getGpsid() {
            return gpsid;
        }

        public void setGpsid(Object gpsid) {
            this.gpsid = gpsid;
        }

        public Object getGpsnm() {
            return gpsnm;
        }

        public void setGpsnm(Object gpsnm) {
            this.gpsnm = gpsnm;
        }

        /**
         * ttprgpercent is Object while prgpercent is int; the two are stored independently and
         * never compared here.
         */
        public Object getTtprgpercent() {
            return ttprgpercent;
        }

        public void setTtprgpercent(Object ttprgpercent) {
            this.ttprgpercent = ttprgpercent;
        }

        public Object getTtmode() {
            return ttmode;
        }

        public void setTtmode(Object ttmode) {
            this.ttmode = ttmode;
        }

        public Object getSystm() {
            return systm;
        }

        public void setSystm(Object systm) {
            this.systm = systm;
        }

        public Object getPrgdesc() {
            return prgdesc;
        }

        public void setPrgdesc(Object prgdesc) {
            this.prgdesc = prgdesc;
        }
    }
}
