/*
 * Gson model for one entry of VolumeRiver's "levels" list, holding before and current rate-of-flow
 * values and a raw level string. It reads the same JSON keys as HomeLevel but is a separate type.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

import com.google.gson.annotations.SerializedName;

/**
 * Description:河湖筛选柱状图
 */
public class RiverLevel {

    @SerializedName(value = "beforeRateOfFlow")
    private double before;
    @SerializedName(value = "currentRateOfFlow")
    private double current;
    @SerializedName(value = "levels")
    private String level;

    public double getBefore() {
        return before;
    }

    public double getCurrent() {
        return current;
    }

    public String getLevel() {
        return level;
    }
}
