/*
 * Describes one CMS banner or tab entry; it is the element type of the list that
 * InfoCmsServer.getCmsTabs emits. It carries identifiers for the banner, pbanner, module and
 * project, the region it comes from, modification details, display type, sort position and role
 * data. The doc block above the fields is a sample record. Values are stored as received and
 * returned unchanged, with no ordering or validation here.
 */
package com.teltetix.lonh.rl.infomation.entity;

import java.io.Serializable;

public class TabEntity implements Serializable {
    /**
     * Keep this unchanged so serialized tabs remain readable across builds.
     */
    private static final long serialVersionUID = 6285001846980294503L;
    /**
     * bannerid : BANNER_ID
     * bannernm : 河长查询
     * fromadcd : 530121
     * fromadcdnm : 昆明市
     * modifytm : 2017-09-05 10:58:17
     * modifyuserid : system
     * modifyusernm : system
     * moduleid : MODULE_ID
     * pbannerid :
     * pbannernm :
     * projectid : PROJECT_ID
     * remark : web端公示公告：河长主页内容，android端公示公告,ios端公示公告
     * showtype : 5
     * sort : 0
     * bannertype : 1
     * rolecode : null,
     * rolename :
     * showbannerid :
     * systm : null
     */

    private String bannerid;
    private String bannernm;
    /**
     * Stored as a String, so with Gson a numeric region code like 530121 in the JSON becomes
     * "530121".
     */
    private String fromadcd;
    private String fromadcdnm;
    private String modifytm;
    private String modifyuserid;
    private String modifyusernm;
    private String moduleid;
    /**
     * pbannerid and pbannernm are empty strings in the sample, so code that tests them should
     * treat empty and null alike.
     */
    private String pbannerid;
    private String pbannernm;
    private String projectid;
    private String remark;
    /**
     * showtype and bannertype are int codes; a missing key leaves 0, so 0 cannot be told apart
     * from an explicit zero.
     */
    private int showtype;
    /**
     * sort is only stored; nothing here orders a list by it, so callers that need that order must
     * sort the list themselves.
     */
    private int sort;
    private int bannertype;
    /**
     * The sample shows rolecode as null, so getRolecode may return null.
     */
    private String rolecode;
    private String rolename;
    private String showbannerid;
    /**
     * An Object because the sample holds null; with Gson a later string or number would arrive as
     * a String or a Double.
     */
    private Object systm;

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getBannernm() {
        return bannernm;
    }

    public void setBannernm(String bannernm) {
        this.bannernm = bannernm;
    }

    public String getFromadcd() {
        return fromadcd;
    }

    public void setFromadcd(String fromadcd) {
        this.fromadcd = fromadcd;
    }

    public String getFromadcdnm() {
        return fromadcdnm;
    }

    public void setFromadcdnm(String fromadcdnm) {
        this.fromadcdnm = fromadcdnm;
    }

    public String getModifytm() {
        return modifytm;
    }

    public void setModifytm(String modifytm) {
        this.modifytm = modifytm;
    }

    public String getModifyuserid() {
        return modifyuserid;
    }

    public void setModifyuserid(String modifyuserid) {
        this.modifyuserid = modifyuserid;
    }

    public String getModifyusernm() {
        return modifyusernm;
    }

    public void setModifyusernm(String modifyusernm) {
        this.modifyusernm = modifyusernm;
    }

    public String getModuleid() {
        return moduleid;
    }

    public void setModuleid(String moduleid) {
        this.moduleid = moduleid;
    }

    public String getPbannerid() {
        return pbannerid;
    }

    public void setPbannerid(String pbannerid) {
        this.pbannerid = pbannerid;
    }

    public String getPbannernm() {
        return pbannernm;
    }

    public void setPbannernm(String pbannernm) {
        this.pbannernm = pbannernm;
    }

    public String getProjectid() {
        return projectid;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getBannertype() {
        return bannertype;
    }

    public void setBannertype(int bannertype) {
        this.bannertype = bannertype;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getShowbannerid() {
        return showbannerid;
    }

    public void setShowbannerid(String showbannerid) {
        this.showbannerid = showbannerid;
    }

    public Object getSystm() {
        return systm;
    }

    public void setSystm(Object systm) {
        this.systm = systm;
    }
}
