/*
 * Gson-mapped record whose id and name come from the hhid and hhnm keys, holding reach, plan,
 * count, water-level and describe values plus three per-month string lists. Every value,
 * numeric-looking ones included, arrives as a String, so any arithmetic needs parsing by the
 * caller. The class exposes only getters. The SerializedName values are the JSON keys, so renaming
 * a Java field is harmless while changing an annotation breaks the mapping.
 */
package com.belrania.lanch.rl.statistics.wq.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WaterQuality {

    @SerializedName("hhid")
    private String id;
    @SerializedName("hhnm")
    private String name;
    @SerializedName("reachnum")
    private String reachNum;
    @SerializedName("monthq")
    private String monthQ;
    @SerializedName("reddescribe")
    private String redDescribe;
    /**
     * Having no SerializedName, this field is matched by its own name, cutNum, under Gson's
     * default naming.
     */
    private String cutNum;
    @SerializedName("gpsid")
    private String gpsId;
    @SerializedName("blakdescribe")
    private String blackDescribe;
    @SerializedName("planindex")
    private String planIndex;
    @SerializedName("rsvrsticnum")
    private String rsvrsTicNum;
    @SerializedName("rivesticnum")
    private String rivesTicNum;
    @SerializedName("cutdescribe")
    private String cutDescribe;
    @SerializedName("reachtype")
    private String reachType;
    @SerializedName("rsvryeardescribe")
    private String rsvrYearDescribe;
    @SerializedName("riveryeardescribe")
    private String riverYearDescribe;
    @SerializedName("yeardescribe")
    private String yearDescribe;
    /**
     * These three month lists carry no private modifier, so other classes in this package can read
     * or replace them directly as well as through the getters.
     */
    @SerializedName("monthwad")
    List<String> monthWad;
    @SerializedName("monthwqdLevel")
    List<String> monthWqdLevel;
    @SerializedName("monthwqd")
    List<String> monthWqd;
    /**
     * The key keeps its own spelling, usedefaltstand; the field name mirrors it, and the value is
     * a String rather than a boolean.
     */
    @SerializedName("usedefaltstand")
    private String useDefaltStand;
    @SerializedName("waterlevel")
    private String waterLevel;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBlackDescribe() {
        return blackDescribe;
    }

    public String getRedDescribe() {
        return redDescribe;
    }

    public String getCutDescribe() {
        return cutDescribe;
    }

    public String getYearDescribe() {
        return yearDescribe;
    }

    public String getCutNum() {
        return cutNum;
    }

    public String getGpsId() {
        return gpsId;
    }

    public String getMonthQ() {
        return monthQ;
    }

    public String getPlanIndex() {
        return planIndex;
    }

    public String getReachNum() {
        return reachNum;
    }

    public String getReachType() {
        return reachType;
    }

    public String getRiverYearDescribe() {
        return riverYearDescribe;
    }

    public String getRivesTicNum() {
        return rivesTicNum;
    }

    public String getRsvrsTicNum() {
        return rsvrsTicNum;
    }

    public String getRsvrYearDescribe() {
        return rsvrYearDescribe;
    }

    public String getUseDefaltStand() {
        return useDefaltStand;
    }

    public String getWaterLevel() {
        return waterLevel;
    }

    public List<String> getMonthWad() {
        return monthWad;
    }

    public List<String> getMonthWqd() {
        return monthWqd;
    }

    public List<String> getMonthWqdLevel() {
        return monthWqdLevel;
    }
}
