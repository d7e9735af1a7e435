/*
 * Mutable data holder for one track record, carried as the payload inside HttpResponse by
 * HttpXcyApi.submitXcyTrack. Every field is private and has a plain getter and setter that store
 * or return the value unchanged, with no validation, copying or derived values. Times and
 * addresses are kept as strings exactly as set, so any checking or parsing of their format is left
 * to callers.
 */
package com.belrania.lanch.inspect.entity;

public class XcyTrackResult {
    /**
     * String fields stay null until set, so reading an unset field returns null, not an empty
     * string.
     */
    private String adcd;
    private String adcdnm;
    private String endaddr;
    private String endtm;
    private String gcjlid;
    private String gjid;
    private String gpsid;
    private String gpsnm;
    private String groupid;
    private String groupnm;
    private String hzid;
    private String hznm;
    /**
     * Distance is kept as a float, which holds roughly seven significant digits; values are stored
     * as given and nothing here converts units.
     */
    private float km;
    private String localID;
    private String startaddr;
    private String starttm;
    /**
     * A primitive int defaults to 0, so an object whose status was never set reads as 0 and cannot
     * be told apart from an explicit 0.
     */
    private int status;
    private String tm;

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

    public String getEndaddr() {
        return endaddr;
    }

    public void setEndaddr(String endaddr) {
        this.endaddr = endaddr;
    }

    public String getEndtm() {
        return endtm;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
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

    public float getKm() {
        return km;
    }

    public void setKm(float km) {
        this.km = km;
    }

    /**
     * The accessors keep the capital ID spelling of the field, unlike the all-lowercase names of
     * the other members, so code that relies on bean property names sees localID.
     */
    public String getLocalID() {
        return localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public String getStartaddr() {
        return startaddr;
    }

    public void setStartaddr(String startaddr) {
        this.startaddr = startaddr;
    }

    public String getStarttm() {
        return starttm;
    }

    public void setStarttm(String starttm) {
        this.starttm = starttm;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }
}
