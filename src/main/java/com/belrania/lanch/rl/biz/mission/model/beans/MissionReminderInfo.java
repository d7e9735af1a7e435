/*
 * Nests reminder data two levels deep: the outer object holds one DataBean, and the DataBean holds
 * two lists, one of LastRemindItemInfo entries and one of RemindableItemInfo entries. Every class
 * is a plain getter and setter holder with no checks, so any level can be null. A caller walking
 * from getData down to a list element must test each step. The two item types share several names,
 * such as ttid, groupid, groupnm, gpsnm and systm, but nothing here links an entry in one list to
 * an entry in the other.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Date;
import java.util.List;

public class MissionReminderInfo extends BaseBizInfo {

    /**
     * Null until setData is called; getData then returns that same DataBean, not a copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested container, so instances can be created without an outer MissionReminderInfo.
     * Each list is returned as the stored reference, so changes made through a returned list are
     * seen by every holder of this DataBean.
     */
    public static class DataBean {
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
     * Flat record whose fields are all Strings apart from systm. No field is parsed or validated,
     * so phones, param and smsCode hold whatever string was set.
     */
    public static class LastRemindItemInfo {

        private String gpsnm;
        private String gpsnmUnitnm;
        private String groupid;
        private String groupnm;
        private String id;
        private String param;
        private String phones;
        private String smsCode;
        /**
         * A Date here, unlike the String systm of MissionProgressDetailInfo and the Object systm
         * of RemindableItemInfo, so none of the three can be assigned to another without
         * conversion.
         */
        private Date systm;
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
     * Mixes typed and untyped fields. grouptype and prgpercent are ints that read 0 when unset,
     * ttid, groupid and groupnm are Strings, and the remaining eight fields are Object.
     */
    public static class RemindableItemInfo {
        private int grouptype;
        /**
         * Object fields accept any value and return it unchanged, so a caller expecting a number
         * or string must check the runtime type with instanceof before casting, or a
         * ClassCastException follows. A null is returned as null.
         */
        private Object delayflag;
        private Object gpsid;
        private Object gpsnm;
        private String groupid;
        private String groupnm;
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
