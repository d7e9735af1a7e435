/*
 * Gson model for one point in the trend data of VolumeRiver's "months" list. Each point carries a
 * month number and, for both the before and current periods, a level string and a rate-of-flow
 * value, plus the river's id and name. The JSON keys end in "Levels" and "RateOfFlow", while the
 * fields end in Level and Value. A missing month reads as 0.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

import com.google.gson.annotations.SerializedName;

/**
 * Description:河湖筛选趋势图
 */
public class RiverMonth {

    @SerializedName(value = "beforeLevels")
    private String beforeLevel;
    @SerializedName(value = "beforeRateOfFlow")
    private double beforeValue;
    @SerializedName(value = "currentLevels")
    private String currentLevel;
    @SerializedName(value = "currentRateOfFlow")
    private double currentValue;
    @SerializedName(value = "months")
    private int month;
    @SerializedName(value = "sshhid")
    private String riverId;
    @SerializedName(value = "sshhname")
    private String riverName;



    public String getBeforeLevel() {
        return beforeLevel;
    }

    public double getBeforeValue() {
        return beforeValue;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public double getCurrentValue() {
        return currentValue;
    }

    public int getMonth() {
        return month;
    }

    public String getRiverId() {
        return riverId;
    }

    public String getRiverName() {
        return riverName;
    }
}
