/*
 * Gson-mapped water-quality result for one station, carrying before and current total quality,
 * monitor readings, multi-year level rows, river id and name, year text and a structured
 * WaterDescription. Most getters return fields as stored. getDescription instead flattens the
 * description's year, quarter and month lists into one display string, in that order.
 */
package com.belrania.lanch.rl.statistics.wq.mode;

import com.google.gson.annotations.SerializedName;
import com.belrania.develop.design.helper.Helper;

import java.util.List;

public class QualityData {

    @SerializedName("beforeTotalQuality")
    private double beforeQuality;
    @SerializedName("currentTotalQuality")
    private double currentQuality;
    @SerializedName("waterQualityDesc")
    private WaterDescription description;
    @SerializedName("monitoringIndex")
    private List<Monitor> monitors;
    @SerializedName("threeYearDatas")
    private List<YearsLevel> yearsLevels;
    @SerializedName("sshhid")
    private String riverId;
    @SerializedName("sshhname")
    private String riverName;
    @SerializedName("yeardescribe")
    private String yearDescription;
    @SerializedName("stationName")
    private String statsName;

    public double getBeforeQuality() {
        return beforeQuality;
    }

    public double getCurrentQuality() {
        return currentQuality;
    }

    public List<Monitor> getMonitors() {
        return monitors;
    }

    public List<YearsLevel> getYearsLevels() {
        return yearsLevels;
    }

    public String getRiverId() {
        return riverId;
    }

    public String getRiverName() {
        return riverName;
    }

    /**
     * Builds the text from three sections: each joins its entries' desc values with commas and
     * trims the result, and the quarter and month sections get a newline prefix when they end up
     * non-empty. For example, years [A, B], quarter [C] and months null give "A,B\nC". Each list
     * is checked for null on its own, so any section may be absent without affecting the others.
     */
    public String getDescription() {
        String description = "";
        if (this.description != null) {
            if (this.description.getYears() != null) {
                String subDesc = "";
                for (Description item : this.description.getYears()) {
                    String str = item.getDesc();
                    // An entry whose text Helper.isEmpty reports as empty becomes "", so it adds
                    // neither text nor a comma.
                    if (Helper.isEmpty(str)) str = "";
                    // The comma is added only when the incoming text is non-empty, so non-empty
                    // entries are separated, e.g. "A" then "B" gives "A,B".
                    if (!Helper.isEmpty(subDesc) && !Helper.isEmpty(str)) {
                        subDesc = subDesc + "," + str;
                    } else {
                        subDesc = subDesc + str;
                    }
                }
                // Trimming acts on the joined section as a whole, so spaces between entries are
                // kept.
                subDesc = subDesc.trim();
                description = description + subDesc;
            }
            if (this.description.getQuarter() != null) {
                String subDesc = "";
                for (Description item : this.description.getQuarter()) {
                    String str = item.getDesc();
                    if (Helper.isEmpty(str)) str = "";
                    if (!Helper.isEmpty(subDesc) && !Helper.isEmpty(str)) {
                        subDesc = subDesc + "," + str;
                    } else {
                        subDesc = subDesc + str;
                    }
                }
                subDesc = subDesc.trim();
                if (!Helper.isEmpty(subDesc)) {
                    // The newline is prepended whether or not the year section produced text, so
                    // empty years with quarter [C] yields "\nC".
                    subDesc = "\n" + subDesc;
                }
                description = description + subDesc;
            }
            if (this.description.getMonths() != null) {
                String subDesc = "";
                for (Description item : this.description.getMonths()) {
                    String str = item.getDesc();
                    if (Helper.isEmpty(str)) str = "";
                    if (!Helper.isEmpty(subDesc) && !Helper.isEmpty(str)) {
                        subDesc = subDesc + "," + str;
                    } else {
                        subDesc = subDesc + str;
                    }
                }
                subDesc = subDesc.trim();
                if (!Helper.isEmpty(subDesc)) {
                    subDesc = "\n" + subDesc;
                }
                description = description + subDesc;
            }
        }
        // When nothing was collected, the fixed placeholder "无" is returned in place of the empty
        // text.
        if (Helper.isEmpty(description)) description = "无";
        return description;
    }

    public String getYearDescription() {
        return yearDescription;
    }

    public String getStatsName() {
        return statsName;
    }
}
