/*
 * Groups an average with its per-area rate values read from the key rateInfo.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewReportChild {

    @SerializedName(value = "average")
    private float average;

    @SerializedName(value = "rateInfo")
    private List<NewReportsValue> values;

    public float getAverage() {
        return average;
    }

    /**
     * An absent rateInfo yields a stored empty list instead of null.
     */
    public List<NewReportsValue> getValues() {
        if (values == null) {
            values = new ArrayList<>();
        }
        return values;
    }
}
