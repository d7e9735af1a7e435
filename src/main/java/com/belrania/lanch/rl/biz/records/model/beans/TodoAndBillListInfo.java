/*
 * Holds a grouped list response: each GroupData has a group label, a date and its bills kept as a
 * raw Gson JsonObject. TimedGroupData, nested in GroupData, describes a typed shape made of one
 * Xcjlb record and a list of Bill records. GroupData has no field of that type, so the JsonObject
 * stays untyped until a caller maps it. All classes are plain getter/setter holders with no logic.
 * Getters return stored references, so lists, dates and the JsonObject are shared rather than
 * copied.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.google.gson.JsonObject;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Date;
import java.util.List;

public class TodoAndBillListInfo extends BaseBizInfo {

    /**
     * Null until setData is called; an unset field and an empty list are different states for a
     * reader.
     */
    private List<GroupData> data;

    public List<GroupData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getData.
     */
    public void setData(List<GroupData> data) {
        this.data = data;
    }

    /**
     * One group of entries. Nothing here ties date to the bills inside; the two are set
     * independently.
     */
    public static class GroupData {
        /**
         * Plain string label; no uniqueness is enforced across the list, so two GroupData entries
         * may carry the same value.
         */
        private String group;
        /**
         * Untyped JSON. Reading a member means asking the JsonObject by key, and JsonObject.get
         * returns null for a missing key rather than throwing.
         */
        private JsonObject bills;
        /**
         * java.util.Date is mutable, and getDate returns the same instance, so a caller that calls
         * setTime on it changes this bean's value.
         */
        private Date date;

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public JsonObject getBills() {
            return bills;
        }

        public void setBills(JsonObject bills) {
            this.bills = bills;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        /**
         * Static nested class, so it can be built without any GroupData instance; it is only
         * placed inside GroupData for naming.
         */
        public static class TimedGroupData {

            /**
             * Single record; null when unset.
             */
            private Xcjlb xcjlb;
            /**
             * Typed list of Bill; null until set.
             */
            private List<Bill> supervisionBill;

            public Xcjlb getXcjlb() {
                // Returns the stored record itself, so edits made through it change this
                // TimedGroupData.
                return xcjlb;
            }

            public void setXcjlb(Xcjlb xcjlb) {
                this.xcjlb = xcjlb;
            }

            public List<Bill> getSupervisionBill() {
                return supervisionBill;
            }

            public void setSupervisionBill(List<Bill> supervisionBill) {
                this.supervisionBill = supervisionBill;
            }

            /**
             * Record made mostly of String fields. clsj and xcsj are Strings here while systm is a
             * Date, so any parsing of clsj or xcsj falls to whoever reads them.
             */
            public static class Xcjlb {

                private String clsj;
                private String cydw;
                private String czwt;
                private String gpsid;
                private String gpsnm;
                private String groupid;
                private String groupnm;
                private String hzclqm;
                private String hzclyj;
                private String hzid;
                private String hznm;
                private String jbqk;
                /**
                 * neatenflag and stepstatus are primitive ints and read 0 when never set; the
                 * setters store any int without a range check.
                 */
                private int neatenflag;
                private int stepstatus;
                /**
                 * The only Date field in Xcjlb; every other field is a String or an int.
                 */
                private Date systm;
                private String title;
                private String tq;
                private String xcjlbid;
                private String xcnr;
                private String xcqy;
                private String xcrecordid;
                private String xcry;
                private String xcsj;

                public void setClsj(String clsj) {
                    this.clsj = clsj;
                }

                public String getClsj() {
                    return clsj;
                }

                public void setCydw(String cydw) {
                    this.cydw = cydw;
                }

                public String getCydw() {
                    return cydw;
                }

                public void setCzwt(String czwt) {
                    this.czwt = czwt;
                }

                public String getCzwt() {
                    return czwt;
                }

                public void setGpsid(String gpsid) {
                    this.gpsid = gpsid;
                }

                public String getGpsid() {
                    return gpsid;
                }

                public void setGpsnm(String gpsnm) {
                    this.gpsnm = gpsnm;
                }

                public String getGpsnm() {
                    return gpsnm;
                }

                public void setGroupid(String groupid) {
                    this.groupid = groupid;
                }

                public String getGroupid() {
                    return groupid;
                }

                public void setGroupnm(String groupnm) {
                    this.groupnm = groupnm;
                }

                public String getGroupnm() {
                    return groupnm;
                }

                public void setHzclqm(String hzclqm) {
                    this.hzclqm = hzclqm;
                }

                public String getHzclqm() {
                    return hzclqm;
                }

                public void setHzclyj(String hzclyj) {
                    this.hzclyj = hzclyj;
                }

                public String getHzclyj() {
                    return hzclyj;
                }

                public void setHzid(String hzid) {
                    this.hzid = hzid;
                }

                public String getHzid() {
                    return hzid;
                }

                public void setHznm(String hznm) {
                    this.hznm = hznm;
                }

                public String getHznm() {
                    return hznm;
                }

                public void setJbqk(String jbqk) {
                    this.jbqk = jbqk;
                }

                public String getJbqk() {
                    return jbqk;
                }

                public void setNeatenflag(int neatenflag) {
                    this.neatenflag = neatenflag;
                }

                public int getNeatenflag() {
                    return neatenflag;
                }

                public void setStepstatus(int stepstatus) {
                    this.stepstatus = stepstatus;
                }

                public int getStepstatus() {
                    return stepstatus;
                }

                public Date getSystm() {
                    return systm;
                }

                public void setSystm(Date systm) {
                    this.systm = systm;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTitle() {
                    return title;
                }

                public void setTq(String tq) {
                    this.tq = tq;
                }

                public String getTq() {
                    return tq;
                }

                public void setXcjlbid(String xcjlbid) {
                    this.xcjlbid = xcjlbid;
                }

                public String getXcjlbid() {
                    return xcjlbid;
                }

                public void setXcnr(String xcnr) {
                    this.xcnr = xcnr;
                }

                public String getXcnr() {
                    return xcnr;
                }

                public void setXcqy(String xcqy) {
                    this.xcqy = xcqy;
                }

                public String getXcqy() {
                    return xcqy;
                }

                public void setXcrecordid(String xcrecordid) {
                    this.xcrecordid = xcrecordid;
                }

                public String getXcrecordid() {
                    return xcrecordid;
                }

                public void setXcry(String xcry) {
                    this.xcry = xcry;
                }

                public String getXcry() {
                    return xcry;
                }

                public void setXcsj(String xcsj) {
                    this.xcsj = xcsj;
                }

                public String getXcsj() {
                    return xcsj;
                }
            }

            /**
             * Shares several field names with Xcjlb, such as gpsid, groupid, hzid, title,
             * xcrecordid, stepstatus and neatenflag, but types can differ. clsj is a Date here and
             * a String in Xcjlb, so copying one into the other needs a conversion, not a plain
             * assignment.
             */
            public static class Bill {

                /**
                 * The Date fields in Bill are clsj, jbsj, jhwcsj and systm; the rest are Strings
                 * or ints.
                 */
                private Date clsj;
                private String gpsid;
                private String gpsnm;
                private String groupid;
                private String groupnm;
                private String hzclqm;
                /**
                 * Separate String beside hzclqm; the setters keep the two independent, so updating
                 * one leaves the other unchanged.
                 */
                private String hzclqmvalue;
                private String hzid;
                private String hznm;
                private String hzyj;
                private Date jbsj;
                private String jbzgdzywt;
                private Date jhwcsj;
                private int neatenflag;
                private int stepstatus;
                /**
                 * Third int status field next to stepstatus and neatenflag; like them it defaults
                 * to 0 and is stored as given.
                 */
                private int supervisionStatus;
                /**
                 * supervisionTtid and supervisionid are distinct String fields; nothing here
                 * enforces a link between them.
                 */
                private String supervisionTtid;
                private String supervisionid;
                private Date systm;
                private String title;
                private String wtzgzrzt;
                /**
                 * Same name and String type as Xcjlb.xcrecordid; compare values of the two with
                 * equals, not ==, since both are Strings.
                 */
                private String xcrecordid;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public Date getClsj() {
                    return clsj;
                }

                public void setClsj(Date clsj) {
                    this.clsj = clsj;
                }

                public String getGpsid() {
                    return gpsid;
                }

                public void setGpsid(String gpsid) {
                    this.gpsid = gpsid;
                }

                public String getGpsnm() {
                    return gpsnm;
                }

                public void setGpsnm(String gpsnm) {
                    this.gpsnm = gpsnm;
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

                public String getHzclqm() {
                    return hzclqm;
                }

                public void setHzclqm(String hzclqm) {
                    this.hzclqm = hzclqm;
                }

                public String getHzclqmvalue() {
                    return hzclqmvalue;
                }

                public void setHzclqmvalue(String hzclqmvalue) {
                    this.hzclqmvalue = hzclqmvalue;
                }

                public String getHzid() {
                    return hzid;
                }

                public void setHzid(String hzid) {
                    this.hzid = hzid;
                }

                public String getHznm() {
                    return hznm;
                }

                public void setHznm(String hznm) {
                    this.hznm = hznm;
                }

                public String getHzyj() {
                    return hzyj;
                }

                public void setHzyj(String hzyj) {
                    this.hzyj = hzyj;
                }

                public Date getJbsj() {
                    return jbsj;
                }

                public void setJbsj(Date jbsj) {
                    this.jbsj = jbsj;
                }

                public String getJbzgdzywt() {
                    return jbzgdzywt;
                }

                public void setJbzgdzywt(String jbzgdzywt) {
                    this.jbzgdzywt = jbzgdzywt;
                }

                public Date getJhwcsj() {
                    return jhwcsj;
                }

                public void setJhwcsj(Date jhwcsj) {
                    this.jhwcsj = jhwcsj;
                }

                public int getNeatenflag() {
                    return neatenflag;
                }

                public void setNeatenflag(int neatenflag) {
                    this.neatenflag = neatenflag;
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

                public String getSupervisionTtid() {
                    return supervisionTtid;
                }

                public void setSupervisionTtid(String supervisionTtid) {
                    this.supervisionTtid = supervisionTtid;
                }

                public String getSupervisionid() {
                    return supervisionid;
                }

                public void setSupervisionid(String supervisionid) {
                    this.supervisionid = supervisionid;
                }

                public Date getSystm() {
                    return systm;
                }

                public void setSystm(Date systm) {
                    this.systm = systm;
                }

                public String getWtzgzrzt() {
                    return wtzgzrzt;
                }

                public void setWtzgzrzt(String wtzgzrzt) {
                    this.wtzgzrzt = wtzgzrzt;
                }

                public String getXcrecordid() {
                    return xcrecordid;
                }

                public void setXcrecordid(String xcrecordid) {
                    this.xcrecordid = xcrecordid;
                }
            }
        }
    }
}
