/*
 * Holds an id, name, adcd, adcdName and sort value behind unchecked getters and setters; unlike
 * BillInfo and BillReminderInfo, it extends nothing.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

public class ChiefBean {

    /**
     * gpsID and sort are boxed Integers, so they can be null, and unboxing a null into an int
     * throws NullPointerException.
     */
    private Integer gpsID;
    private String name;
    private String adcd;
    private String adcdName;
    private Integer sort;

    public Integer getGpsID() {
        return gpsID;
    }

    public void setGpsID(Integer gpsID) {
        this.gpsID = gpsID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getAdcdName() {
        return adcdName;
    }

    public void setAdcdName(String adcdName) {
        this.adcdName = adcdName;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
