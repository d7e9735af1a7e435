/*
 * Gson-mapped row giving level strings for the current, previous and earlier period plus an int
 * month; if the months key is absent, month stays at 0.
 */
package com.belrania.lanch.rl.statistics.wq.mode;

import com.google.gson.annotations.SerializedName;

public class YearsLevel {
    @SerializedName("beforeLevels")
    private String before;
    @SerializedName("beforeLastLevels")
    private String beforeLast;
    @SerializedName("currentLevels")
    private String current;
    @SerializedName("months")
    private int month;

    public String getBefore() {
        return before;
    }

    public String getCurrent() {
        return current;
    }

    public String getBeforeLast() {
        return beforeLast;
    }

    public int getMonth() {
        return month;
    }
}
