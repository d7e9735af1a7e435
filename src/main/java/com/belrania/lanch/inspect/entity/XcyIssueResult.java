/*
 * A Gson-mapped issue record whose field names are its JSON keys, except latitude and longitude,
 * which map from y and x. Many keys match those XcyIssueInfo writes, such as gjid, adcdnm, hzid,
 * groupid, addr and localID. questid, gcjlid, eventflag and eventid appear only here, so the
 * server's questid sits beside the app's localID in a single object. The class has only accessors.
 */
package com.belrania.lanch.inspect.entity;

import com.google.gson.annotations.SerializedName;

public class XcyIssueResult {
    /**
     * 本地轨迹ID
     */
    private String gjid;
    /**
     * 所属组织ID
     */
    private String adcd;
    /**
     * 所属组织名称
     */
    private String adcdnm;
    /**
     * 巡查员编码
     */
    private String gpsid;
    /**
     * 巡查员名称
     */
    private String gpsnm;
    /**
     * 护龄记录ID
     */
    private String hzid;
    /**
     * 护龄记录名称
     */
    private String hznm;
    /**
     * 河段ID
     */
    private String groupid;
    /**
     * 河段名称
     */
    private String groupnm;
    /**
     * 问题描述信息
     */
    private String content;
    /**
     * 地址
     */
    private String addr;
    /**
     * 纬度
     */
    @SerializedName("y")
    private double latitude;
    /**
     * 经度
     */
    @SerializedName("x")
    private double longitude;
    /**
     * 问题时间
     */
    private String systm;
    /**
     * 服务器问题ID
     */
    private String questid;
    /**
     * 本地问题ID
     */
    private String localID;
    /**
     * 关联工程记录ID
     */
    private String gcjlid;
    /**
     * 事件关联标志 0  非事件 1 事件
     */
    private int eventflag;
    /**
     * 事件场景记录ID
     */
    private String eventid;

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getAdcdnm() {
        return adcdnm;
    }

    public void setAdcdnm(String adcdnm) {
        this.adcdnm = adcdnm;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * This is a primitive int, so a missing key leaves 0, the same value the field's own comment
     * gives for a non-event.
     */
    public int getEventflag() {
        return eventflag;
    }

    public void setEventflag(int eventflag) {
        this.eventflag = eventflag;
    }

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getGcjlid() {
        return gcjlid;
    }

    public void setGcjlid(String gcjlid) {
        this.gcjlid = gcjlid;
    }

    public String getGjid() {
        return gjid;
    }

    public void setGjid(String gjid) {
        this.gjid = gjid;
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

    /**
     * Uses the same key, localID, that XcyIssueInfo writes for its localId, so a returned record
     * can be matched to a sent one by this value.
     */
    public String getLocalID() {
        return localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    /**
     * Null when the key is absent. Nothing in this class fills it.
     */
    public String getQuestid() {
        return questid;
    }

    public void setQuestid(String questid) {
        this.questid = questid;
    }

    public String getSystm() {
        return systm;
    }

    public void setSystm(String systm) {
        this.systm = systm;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Read from y, while longitude comes from x. Both are primitives and stay 0.0 when their keys
     * are absent.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
