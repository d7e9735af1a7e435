/*
 * Plain holder for one user in the statistics views. It holds an id, a name, district code and
 * name, unit, position and profession strings, the full district name, and a list of River
 * entries, each with a group id and name. There are no serialisation annotations, so any mapping
 * needs JSON keys spelled exactly like the fields, capitals included, such as "gpsID" and
 * "groupID".
 */
package com.belrania.lanch.rl.statistics.hztj.entity;

import java.util.List;

public class StatsUser {

    /**
     * A primitive int, so an absent value reads as 0, not null.
     */
    private int gpsID;
    private String gpsName;
    private String gpsAdcd;
    /**
     * Typed Object, so the getter returns whatever the parser produced; with Gson that is a
     * String, Double, map or list depending on the JSON. Callers must check the type before
     * casting.
     */
    private Object gpsAdnm;
    private String gpsUnit;
    private String adPosition;
    private String hzPosition;
    private String profession;
    private String adcdFullName;
    /**
     * No default list is given, so this stays null until set or filled by a parser.
     */
    private List<River> list;

    public int getGpsID() {
        return gpsID;
    }

    public void setGpsID(int gpsID) {
        this.gpsID = gpsID;
    }

    public String getGpsName() {
        return gpsName;
    }

    public void setGpsName(String gpsName) {
        this.gpsName = gpsName;
    }

    public String getGpsAdcd() {
        return gpsAdcd;
    }

    public void setGpsAdcd(String gpsAdcd) {
        this.gpsAdcd = gpsAdcd;
    }

    public Object getGpsAdnm() {
        return gpsAdnm;
    }

    public void setGpsAdnm(Object gpsAdnm) {
        this.gpsAdnm = gpsAdnm;
    }

    public String getGpsUnit() {
        return gpsUnit;
    }

    public void setGpsUnit(String gpsUnit) {
        this.gpsUnit = gpsUnit;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getHzPosition() {
        return hzPosition;
    }

    public void setHzPosition(String hzPosition) {
        this.hzPosition = hzPosition;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getAdcdFullName() {
        return adcdFullName;
    }

    public void setAdcdFullName(String adcdFullName) {
        this.adcdFullName = adcdFullName;
    }

    public List<River> getList() {
        return list;
    }

    public void setList(List<River> list) {
        this.list = list;
    }

    /**
     * Static nested class, so River objects can be created and deserialised without an enclosing
     * StatsUser.
     */
    public static class River{

        private String groupID;
        private String groupName;

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String groupID) {
            this.groupID = groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
