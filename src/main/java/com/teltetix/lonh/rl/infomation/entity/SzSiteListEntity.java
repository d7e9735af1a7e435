/*
 * Holds one row of a mixed site list where type tells header rows from site rows. Header rows fill
 * site, node and wateryearq, site rows carry a SiteEntity in data, so each row leaves the other
 * kind's fields null.
 */
package com.teltetix.lonh.rl.infomation.entity;

/**
 * 水质站点列表的一行：标题行(site、node、水质目标)或站点行(data)
 */
public class SzSiteListEntity {
    private int type;
    private String site;
    private String node;
    private String wateryearq;
    private SiteEntity data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public String getWateryearq() {
        return wateryearq;
    }

    public void setWateryearq(String wateryearq) {
        this.wateryearq = wateryearq;
    }

    public SiteEntity getData() {
        return data;
    }

    public void setData(SiteEntity data) {
        this.data = data;
    }
}
