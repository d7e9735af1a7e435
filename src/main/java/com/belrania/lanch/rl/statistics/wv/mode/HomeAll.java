/*
 * Gson model for an overall pair of before and current rate-of-flow values; a key missing from the
 * JSON leaves 0.0.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

import com.google.gson.annotations.SerializedName;

public class HomeAll {
    @SerializedName(value = "beforeRateOfFlow")
    private double before;
    @SerializedName(value = "currentRateOfFlow")
    private double current;
    public double getBefore() {
        return before;
    }
    public double getCurrent() {
        return current;
    }
}
