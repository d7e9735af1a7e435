/*
 * Gson model for one river or lake entry in HomeData's "hhQuantity" list. It pairs before and
 * current rate-of-flow values with the river's id and name from the "sshhid" and "sshhname" keys.
 * Missing numbers read as 0.0 and missing strings as null.
 */
package com.belrania.lanch.rl.statistics.wv.mode;

import com.google.gson.annotations.SerializedName;

public class HomeRiverLake {

    @SerializedName(value = "beforeRateOfFlow")
    private double before;
    @SerializedName(value = "currentRateOfFlow")
    private double current;
    @SerializedName(value = "sshhid")
    private String riverId;
    @SerializedName(value = "sshhname")
    private String riverName;

    public double getBefore() {
        return before;
    }

    public double getCurrent() {
        return current;
    }

    public String getRiverId() {
        return riverId;
    }

    public String getRiverName() {
        return riverName;
    }
}
