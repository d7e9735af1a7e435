/*
 * Gson maps report counters onto this class, each from one JSON key, and a getter reads each one
 * back; any key missing from the JSON leaves its counter at 0.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class TodoReport {

    /**
     * Gson matches on the annotation value, not the field name, so the all-lower-case key
     * "ninemanager" must stay as written here for nineManager to be filled.
     */
    @SerializedName("ninemanager")
    private int nineManager;

    @SerializedName("nineWaitCheck")
    private int nineWaitCheck;

    @SerializedName("hzb")
    private int hzb;

    @SerializedName("wait")
    private int wait;

    @SerializedName("proWork")
    private int proWork;

    @SerializedName("nineWork")
    private int nineWork;

    /**
     * The key is "overtime" in lower case while the field is overTime; only the annotation value
     * decides the match.
     */
    @SerializedName("overtime")
    private int overTime;

    public int getNineManager() {
        return nineManager;
    }

    public int getHzb() {
        return hzb;
    }

    public int getWait() {
        return wait;
    }

    public int getOverTime() {
        return overTime;
    }

    public int getProWork() {
        return proWork;
    }

    public int getNineWaitCheck() {
        return nineWaitCheck;
    }

    public int getNineWork() {
        return nineWork;
    }
}
