/*
 * Holder for one PeopleInfo entry with plain getters and setters. gpsID, sort and htype are ints
 * defaulting to 0, unlike the String gpsid kept by other beans in this package.
 */
package com.belrania.lanch.rl.biz.mission.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class PeopleInfo extends BaseBizInfo {

    private int gpsID;
    private String name;
    private String adcd;
    private String adcdName;
    private int sort;
    /**
     * Declared as Object, so any value set is returned unchanged, and a caller must check its
     * runtime type before casting it to a list or any other type.
     */
    private Object rivers;
    private int htype;

    public int getGpsID() {
        return gpsID;
    }

    public void setGpsID(int gpsID) {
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public Object getRivers() {
        return rivers;
    }

    public void setRivers(Object rivers) {
        this.rivers = rivers;
    }

    public int getHtype() {
        return htype;
    }

    public void setHtype(int htype) {
        this.htype = htype;
    }
}
