/*
 * Mutable holder for one progress record: a composite IdBean key plus flat fields, each read and
 * written through a plain getter and setter pair with no checks or conversion. The numeric fields
 * delayflag, prgpercent, remark and ttstatus are primitive ints, so an unset value reads as 0
 * rather than null. The String fields and id read as null until set.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class MissionProgressDetailInfo extends BaseBizInfo {

    /**
     * Kept by reference, so changing the IdBean after setId also changes what getId returns here.
     */
    private IdBean id;
    private int delayflag;
    private String filesattid;
    private String flag;
    private String gpsid;
    private String gpsnm;
    private String groupnm;
    private String prgdesc;
    private int prgpercent;
    /**
     * An int here, whereas MissionReportInfo keeps remark as a String, so values moved between the
     * two need explicit conversion.
     */
    private int remark;
    private String systm;
    private int ttstatus;

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public int getDelayflag() {
        return delayflag;
    }

    public void setDelayflag(int delayflag) {
        this.delayflag = delayflag;
    }

    public String getFilesattid() {
        return filesattid;
    }

    public void setFilesattid(String filesattid) {
        this.filesattid = filesattid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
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

    public String getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(String groupnm) {
        this.groupnm = groupnm;
    }

    public String getPrgdesc() {
        return prgdesc;
    }

    public void setPrgdesc(String prgdesc) {
        this.prgdesc = prgdesc;
    }

    public int getPrgpercent() {
        return prgpercent;
    }

    public void setPrgpercent(int prgpercent) {
        this.prgpercent = prgpercent;
    }

    public int getRemark() {
        return remark;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public String getSystm() {
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public int getTtstatus() {
        return ttstatus;
    }

    public void setTtstatus(int ttstatus) {
        this.ttstatus = ttstatus;
    }

    /**
     * Static nested type holding the three parts of the record key. It declares no equals or
     * hashCode, so two IdBean instances with equal fields stay distinct as map keys and in list
     * lookups.
     */
    public static class IdBean {

        private int groupid;
        private String tm;
        private String ttid;

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }

        public int getGroupid() {
            return groupid;
        }

        public void setGroupid(int groupid) {
            this.groupid = groupid;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }
    }
}
