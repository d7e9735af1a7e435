/*
 * Holds a bill response as plain data. The outer object's data field carries a nested Data record
 * with string ids and names, Date values, int flags and two lists. Data nests AttrsBean for the
 * entries of attrs and reuses DepsInfo.ItemInfo for zrdws. Every member is a plain getter or
 * setter with no checks, copies or defaults beyond Java's own, so an unset object field reads null
 * and an unset int reads 0.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

import java.util.Date;
import java.util.List;

/**
 * 销单 - 核销
 */
public class BillInfo extends BaseBizInfo {

    /**
     * Stays null until setData is called, so callers must check it before reading any Data field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole Data record; nothing is merged with the previous one.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so a Data can be created and used without an enclosing BillInfo
     * instance.
     */
    public static class Data {
        /**
         * clsj is one of five java.util.Date fields here, along with dispatchTimeLimit, jbsj,
         * jhwcsj and systm; Date is mutable, and the accessors share the stored object.
         */
        private Date clsj;
        /**
         * delayflag and the other int fields (neatenflag, prgpercent, stepstatus,
         * supervisionStatus) read 0 when never set, so a stored 0 cannot be told apart from a
         * missing value.
         */
        private int delayflag;
        /**
         * Ids such as dispatchDeptId, gpsid, groupid, hzid and supervisionid are kept as strings,
         * so no numeric range or parsing applies to them.
         */
        private String dispatchDeptId;
        private String dispatchDept;
        private String dispatchHznm;
        private String dispatchLinkMan;
        private String dispatchLinkTel;
        private Date dispatchTimeLimit;
        private String gpsid;
        private String gpsnm;
        private String groupid;
        private String groupnm;
        private String hzclqm;
        private String hzclqmvalue;
        private String hzid;
        private String hznm;
        private String hzyj;
        private Date jbsj;
        private String jbzgdzywt;
        private Date jhwcsj;
        private int neatenflag;
        private int prgpercent;
        private int stepstatus;
        private int supervisionStatus;
        private String supervisionTtid;
        private String supervisionid;
        private Date systm;
        private String title;
        private String wtzgzrzt;
        private String xcrecordid;
        /**
         * Null until set; setAttrs keeps the list it is given, so later changes to the caller's
         * list show through here.
         */
        private List<AttrsBean> attrs;
        /**
         * The element type comes from DepsInfo, so any change to DepsInfo.ItemInfo changes what
         * this list holds.
         */
        private List<DepsInfo.ItemInfo> zrdws;

        /**
         * Returns the stored Date itself; calling setTime on it changes this record.
         */
        public Date getClsj() {
            return clsj;
        }

        /**
         * Stores the reference as given; null is accepted.
         */
        public void setClsj(Date clsj) {
            this.clsj = clsj;
        }

        /**
         * Plain int, 0 when never set; no range is enforced.
         */
        public int getDelayflag() {
            return delayflag;
        }

        public void setDelayflag(int delayflag) {
            this.delayflag = delayflag;
        }

        public String getDispatchDeptId() {
            return dispatchDeptId;
        }

        public void setDispatchDeptId(String dispatchDeptId) {
            this.dispatchDeptId = dispatchDeptId;
        }

        public String getDispatchDept() {
            return dispatchDept;
        }

        public void setDispatchDept(String dispatchDept) {
            this.dispatchDept = dispatchDept;
        }

        public String getDispatchHznm() {
            return dispatchHznm;
        }

        public void setDispatchHznm(String dispatchHznm) {
            this.dispatchHznm = dispatchHznm;
        }

        public String getDispatchLinkMan() {
            return dispatchLinkMan;
        }

        public void setDispatchLinkMan(String dispatchLinkMan) {
            this.dispatchLinkMan = dispatchLinkMan;
        }

        public String getDispatchLinkTel() {
            return dispatchLinkTel;
        }

        public void setDispatchLinkTel(String dispatchLinkTel) {
            this.dispatchLinkTel = dispatchLinkTel;
        }

        public Date getDispatchTimeLimit() {
            return dispatchTimeLimit;
        }

        /**
         * Like the other Date setters, this keeps the caller's object rather than a copy.
         */
        public void setDispatchTimeLimit(Date dispatchTimeLimit) {
            this.dispatchTimeLimit = dispatchTimeLimit;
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

        /**
         * Nothing bounds prgpercent; any int, negative or above 100, is stored as is.
         */
        public int getPrgpercent() {
            return prgpercent;
        }

        public void setPrgpercent(int prgpercent) {
            this.prgpercent = prgpercent;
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

        /**
         * systm follows the same Date handling as clsj: the setter keeps the given reference.
         */
        public void setSystm(Date systm) {
            this.systm = systm;
        }

        /**
         * May return null; no default text is substituted.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        /**
         * Returns the live list or null; callers should null-check before iterating.
         */
        public List<AttrsBean> getAttrs() {
            return attrs;
        }

        public void setAttrs(List<AttrsBean> attrs) {
            this.attrs = attrs;
        }

        /**
         * Same as getAttrs: the stored list or null, with no defensive copy.
         */
        public List<DepsInfo.ItemInfo> getZrdws() {
            return zrdws;
        }

        public void setZrdws(List<DepsInfo.ItemInfo> zrdws) {
            this.zrdws = zrdws;
        }

        /**
         * Static nested inside Data, so code outside this class names it BillInfo.Data.AttrsBean.
         */
        public static class AttrsBean {
            private String attrnm;
            private String extnm;
            /**
             * id is a string, and nothing here checks it for null or for uniqueness across the
             * attrs list.
             */
            private String id;
            private String ossid;
            /**
             * Data also has a supervisionid field; nothing in this class ties the two together or
             * checks that they match.
             */
            private String supervisionid;

            public String getAttrnm() {
                return attrnm;
            }

            public void setAttrnm(String attrnm) {
                this.attrnm = attrnm;
            }

            public String getExtnm() {
                return extnm;
            }

            public void setExtnm(String extnm) {
                this.extnm = extnm;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOssid() {
                return ossid;
            }

            public void setOssid(String ossid) {
                this.ossid = ossid;
            }

            public String getSupervisionid() {
                return supervisionid;
            }

            public void setSupervisionid(String supervisionid) {
                this.supervisionid = supervisionid;
            }
        }
    }
}
