/*
 * Four report counts from the keys donot, already, overtime and must, defaulting to 0 when a key
 * is absent.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class ReportItem {

    @SerializedName(value = "donot")
    private int doNot;

    @SerializedName(value = "already")
    private int already;

    @SerializedName(value = "overtime")
    private int overTime;

    @SerializedName(value = "must")
    private int must;

    public int getAlready() {
        return already;
    }

    public int getOverTime() {
        return overTime;
    }

    public int getMust() {
        return must;
    }

    public int getDoNot() {
        return doNot;
    }
}
