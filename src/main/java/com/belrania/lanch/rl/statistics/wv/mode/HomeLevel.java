/*
 * Gson model for one home-page row that WaterVolumeAdapter binds. It holds before and current
 * rate-of-flow values and a raw level string from the "levels" key, which the adapter normalizes
 * before showing it.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

import com.google.gson.annotations.SerializedName;

/**
 * Description:首页水质统计
 */
public class HomeLevel {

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
