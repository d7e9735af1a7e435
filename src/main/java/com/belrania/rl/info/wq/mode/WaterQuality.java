/*
 * A Gson-mapped reading for one site and one year-month. It holds the river and the reservoir
 * grade, remark and warning flag side by side, so a caller can pick either standard. Fields are
 * filled only by deserialization, since the class has no setters. WqDetailContrast reads the level
 * and remark getters according to its criterion.
 */
package com.belrania.rl.info.wq.mode;

import com.google.gson.annotations.SerializedName;

public class WaterQuality {

    /**
     * Has no SerializedName, so Gson fills it from a JSON key literally named "empty"; without one
     * it stays false.
     */
    private boolean empty;

    @SerializedName("gpsid")
    private String id;

    @SerializedName( "yearstr")
    private String year;

    @SerializedName("monthstr")
    private int month;

    @SerializedName("riverqlevel")
    private String riverLevel;

    @SerializedName("riverremark")
    private String riverRemark;

    @SerializedName("rivewarnflag")
    private String riverWarn;

    @SerializedName("rsvrqlevel")
    private String lakeLevel;

    @SerializedName("rsvrremark")
    private String lakeRemark;

    @SerializedName("rsvrwarnflag")
    private String lakeWarn;

    public boolean isEmpty() {
        return empty;
    }

    public String getId() {
        return id;
    }

    public String getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public String getRiverLevel() {
        return riverLevel;
    }

    public String getRiverRemark() {
        return riverRemark;
    }

    public String getRiverWarn() {
        return riverWarn;
    }

    public String getLakeLevel() {
        return lakeLevel;
    }

    public String getLakeRemark() {
        return lakeRemark;
    }

    public String getLakeWarn() {
        return lakeWarn;
    }
}
