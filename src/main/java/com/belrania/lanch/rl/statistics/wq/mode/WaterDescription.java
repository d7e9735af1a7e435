/*
 * Three Gson-mapped lists of Description entries for years, quarters and months; any list may be
 * null when its key is absent, and QualityData.getDescription reads them in that order.
 */
package com.belrania.lanch.rl.statistics.wq.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WaterDescription {

    @SerializedName("yearsWaterQuality")
    private List<Description> years;
    @SerializedName("quarterWaterQuality")
    private List<Description> quarter;
    @SerializedName("monthsWaterQuality")
    private List<Description> months;

    public List<Description> getMonths() {
        return months;
    }

    public List<Description> getQuarter() {
        return quarter;
    }

    public List<Description> getYears() {
        return years;
    }
}
