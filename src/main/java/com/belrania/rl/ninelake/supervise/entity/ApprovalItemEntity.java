/*
 * Stores an approval record as mutable fields together with a nested IdBean of two strings.
 * Setters store values as given. Two date getters reshape a timestamp on read. getSystm keeps the
 * text before the first space and turns hyphens into dots, while IdBean.getTm keeps that same part
 * but leaves its hyphens. Both return null unchanged, and neither touches the stored value.
 */
package com.belrania.rl.ninelake.supervise.entity;

public class ApprovalItemEntity {

    private IdBean id;
    private String groupid;
    private int grouptype;
    private String groupnm;
    private String approvalinfor;
    private String delayflag;
    private String prgpercent;
    private String gpsid;
    private String gpsnm;
    private int flag;
    private String remark;
    private String systm;

    public IdBean getId() {
        return id;
    }

    public void setId(IdBean id) {
        this.id = id;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getGrouptype() {
        return grouptype;
    }

    public void setGrouptype(int grouptype) {
        this.grouptype = grouptype;
    }

    public String getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(String groupnm) {
        this.groupnm = groupnm;
    }

    public String getApprovalinfor() {
        return approvalinfor;
    }

    public void setApprovalinfor(String approvalinfor) {
        this.approvalinfor = approvalinfor;
    }

    public String getDelayflag() {
        return delayflag;
    }

    public void setDelayflag(String delayflag) {
        this.delayflag = delayflag;
    }

    public String getPrgpercent() {
        return prgpercent;
    }

    public void setPrgpercent(String prgpercent) {
        this.prgpercent = prgpercent;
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

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSystm() {
        // split on null would throw NullPointerException, so a null systm is returned as is.
        if(systm != null){
            // Example: a value shaped yyyy-MM-dd HH:mm:ss reads as yyyy.MM.dd. A value with no
            // space keeps its full text and only its hyphens change.
            return systm.split(" ")[0].replace("-", ".");//年.月.日
        }
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    /**
     * Nested id holding ttid and tm. Its getters read the strings stored by its setters, and only
     * tm is trimmed.
     */
    public static class IdBean {

        private String ttid;
        private String tm;

        public String getTtid() {
            return ttid;
        }

        public void setTtid(String ttid) {
            this.ttid = ttid;
        }

        public String getTm() {
            if(tm != null){
                // Same trim as getSystm but without the dot replacement, so yyyy-MM-dd HH:mm:ss
                // reads as yyyy-MM-dd.
                return tm.split(" ")[0];//年-月-日
            }
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }
    }
}
