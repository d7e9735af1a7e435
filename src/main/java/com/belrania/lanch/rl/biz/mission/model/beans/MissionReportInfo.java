/*
 * Flat holder whose fields are all Strings, including prgpercent, delayflag, remark and ttstatus,
 * which are ints in MissionProgressDetailInfo. No getter or setter parses, trims or checks a
 * value, so text such as "50" stays text and an unset field reads as null.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class MissionReportInfo extends BaseBizInfo {

    private String grouptype;
    /**
     * A String here as in TargetMissionDetailInfo, so ttid values pass between the two without
     * conversion.
     */
    private String ttid;

    public String getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(String grouptype) {
        this.grouptype = grouptype;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    /**
     * These fields come after the first accessors in the source, but they have no initializers, so
     * their position changes nothing at runtime.
     */
    private String remark;
    private String groupid;
    private String delayflag;
    private String filesattid;
    private String gpsid;
    private String gpsnm;
    private String groupnm;
    private String prgdesc;
    /**
     * Kept as text, so a caller comparing or summing progress must parse it and handle null or
     * non-numeric strings itself.
     */
    private String prgpercent;
    private String ttstatus;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getDelayflag() {
        return delayflag;
    }

    public void setDelayflag(String delayflag) {
        this.delayflag = delayflag;
    }

    public String getFilesattid() {
        return filesattid;
    }

    public void setFilesattid(String filesattid) {
        this.filesattid = filesattid;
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

    public String getPrgpercent() {
        return prgpercent;
    }

    public void setPrgpercent(String prgpercent) {
        this.prgpercent = prgpercent;
    }

    public String getTtstatus() {
        return ttstatus;
    }

    public void setTtstatus(String ttstatus) {
        this.ttstatus = ttstatus;
    }
}
