package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.records_ws.mode.WSXcjlbExtraInfo;

import java.util.Date;

public class TodoItemsDetailInfo extends BaseBizInfo {

    /**
     * Null until setData is called; getData returns the same instance, so edits through it change
     * this object.
     */
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Fields are stored exactly as given; int fields read 0 and reference fields read null when
     * never set.
     */
    public static class Data {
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
        private int neatenflag;
        private int stepstatus;
        /**
         * Text here, whereas Xcjlb holds systm as a Date; a value copied between them must be
         * formatted or parsed.
         */
        private String systm;
        private String title;
        private String tq;
        private String xcjlbid;
        private String xcnr;
        private String xcqy;
        private String xcrecordid;
        private String xcry;
        /**
         * The only Date field in Data. getXcsj returns the stored mutable Date, so a caller that
         * changes it changes this record.
         */
        private Date xcsj;
        /**
         * Set independently of the other fields; nothing here derives it from the record contents.
         */
        private String role;
        /**
         * Extra object from the records_ws package; null unless set, and returned by reference
         * rather than copied.
         */
        private WSXcjlbExtraInfo wsXcjlbInfo;


        /**
         * 当前轮询角色信息
         * @return String
         */
        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }



        public WSXcjlbExtraInfo getWsXcjlbInfo() {
            return wsXcjlbInfo;
        }

        public void setWsXcjlbInfo(WSXcjlbExtraInfo wsXcjlbInfo) {
            this.wsXcjlbInfo = wsXcjlbInfo;
        }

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

        public void setSystm(String systm) {
            this.systm = systm;
        }

        public String getSystm() {
            return systm;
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

        public void setXcsj(Date xcsj) {
            this.xcsj = xcsj;
        }

        public Date getXcsj() {
            return xcsj;
        }

    }
}
