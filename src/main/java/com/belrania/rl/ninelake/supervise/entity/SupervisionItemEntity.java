/*
 * Holds a supervision record: mostly strings plus two int fields, with setters that store values
 * as given. Two getters, getSystm and getFollowdt, reformat their stored timestamp on read. They
 * keep the text before the first space, replace hyphens with dots and return null unchanged.
 */
package com.belrania.rl.ninelake.supervise.entity;

public class SupervisionItemEntity {

    private String groupnm;
    private String sshhname;
    private String systm;
    private int tteffecttype;
    private String ttid;
    private String ttnm;
    private String ttdesc;
    private String ttresourceid;
    private String ttdec;
    private String recttargetdec;
    private String groupnames;
    /**
     * prgpercent is an int here, unlike the String of the same name in ApprovalItemEntity. It
     * reads 0 until set, and no range is enforced.
     */
    private int prgpercent;
    private String followdt;
    private int reportnum;

    public String getRecttargetdec() {
        return recttargetdec;
    }

    public void setRecttargetdec(String recttargetdec) {
        this.recttargetdec = recttargetdec;
    }

    public String getGroupnames() {
        return groupnames;
    }

    public void setGroupnames(String groupnames) {
        this.groupnames = groupnames;
    }

    public String getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(String groupnm) {
        this.groupnm = groupnm;
    }

    public String getSshhname() {
        return sshhname;
    }

    public void setSshhname(String sshhname) {
        this.sshhname = sshhname;
    }

    public String getSystm() {
        // The null check avoids a NullPointerException from split. Example: yyyy-MM-dd HH:mm:ss
        // reads as yyyy.MM.dd.
        if(systm != null){
            return systm.split(" ")[0].replace("-", ".");//年.月.日
        }
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public int getTteffecttype() {
        return tteffecttype;
    }

    public void setTteffecttype(int tteffecttype) {
        this.tteffecttype = tteffecttype;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getTtnm() {
        return ttnm;
    }

    public void setTtnm(String ttnm) {
        this.ttnm = ttnm;
    }

    public String getTtdesc() {
        return ttdesc;
    }

    public void setTtdesc(String ttdesc) {
        this.ttdesc = ttdesc;
    }

    public String getTtresourceid() {
        return ttresourceid;
    }

    public void setTtresourceid(String ttresourceid) {
        this.ttresourceid = ttresourceid;
    }

    public String getTtdec() {
        return ttdec;
    }

    public void setTtdec(String ttdec) {
        this.ttdec = ttdec;
    }

    public int getPrgpercent() {
        return prgpercent;
    }

    public void setPrgpercent(int prgpercent) {
        this.prgpercent = prgpercent;
    }

    public String getFollowdt() {
        if(followdt != null){
            // Same rule as getSystm. A value with no space keeps its full text and only its
            // hyphens turn into dots.
            return followdt.split(" ")[0].replace("-", ".");//年.月.日
        }
        return followdt;
    }

    public void setFollowdt(String followdt) {
        this.followdt = followdt;
    }

    public int getReportnum() {
        return reportnum;
    }

    public void setReportnum(int reportnum) {
        this.reportnum = reportnum;
    }
}
