package com.belrania.lanch.rl.biz.records_ws.mode;

import java.util.List;

//巡查记录本签字扩展详情实体
public class WSXcjlbExtraInfo {

    /**
     * cs and nd are primitives, so they read as 0 rather than null when never set or missing from
     * parsed JSON. Gson always writes them.
     */
    private int cs;
    private String id;
    private int nd;
    private String qtwt;
    private String scfxwtclqk;
    private String xchd;
    private String xcjlbid;
    /**
     * xcsdjs and xcsdks arrive as server time strings and are replaced by the output of
     * BizUtils.dateForStrYMDHMS in WSPresenter.formatTime. Their format therefore depends on
     * whether that step has run.
     */
    private String xcsdjs;
    private String xcsdks;

    /**
     * May be null. Neither accessor guards against that.
     */
    private List<WSXcjlbCategoryItem> wsXcjlbCategorys;

    public List<WSXcjlbCategoryItem> getWsXcjlbCategorys() {
        return wsXcjlbCategorys;
    }

    public void setWsXcjlbCategorys(List<WSXcjlbCategoryItem> wsXcjlbCategorys) {
        this.wsXcjlbCategorys = wsXcjlbCategorys;
    }

    public int getCs() {
        return cs;
    }

    public void setCs(int cs) {
        this.cs = cs;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNd() {
        return nd;
    }

    public void setNd(int nd) {
        this.nd = nd;
    }

    public String getQtwt() {
        return qtwt;
    }

    public void setQtwt(String qtwt) {
        this.qtwt = qtwt;
    }

    public String getScfxwtclqk() {
        return scfxwtclqk;
    }

    public void setScfxwtclqk(String scfxwtclqk) {
        this.scfxwtclqk = scfxwtclqk;
    }

    public String getXchd() {
        return xchd;
    }

    public void setXchd(String xchd) {
        this.xchd = xchd;
    }

    public String getXcjlbid() {
        return xcjlbid;
    }

    public void setXcjlbid(String xcjlbid) {
        this.xcjlbid = xcjlbid;
    }

    public String getXcsdjs() {
        return xcsdjs;
    }

    public void setXcsdjs(String xcsdjs) {
        this.xcsdjs = xcsdjs;
    }

    public String getXcsdks() {
        return xcsdks;
    }

    public void setXcsdks(String xcsdks) {
        this.xcsdks = xcsdks;
    }
}
