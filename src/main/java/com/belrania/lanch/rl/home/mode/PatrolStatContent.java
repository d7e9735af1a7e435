/*
 * One row of patrol statistics, either an overall total or an area row, with counts as integers
 * and the percentage and hzNm value kept as strings.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class PatrolStatContent {

    @SerializedName(value = "allNm")
    private int total;//采集点总数

    @SerializedName(value = "nonum")
    private int wait;//待巡河

    @SerializedName(value = "okNm")
    private int inspected;//已巡河

    @SerializedName(value = "percentage")
    private String percentage;//百分比

    /**
     * Unlike the other counts, hzNm is read as a string, so no arithmetic is done on it here.
     */
    @SerializedName(value = "hzNm")
    private String hzTotal;

    @SerializedName(value = "adcdnm")
    private String adName;//可能会有区划的名称

    @SerializedName(value = "adcd")
    private String adCode;//可能会有区划的码

    public int getTotal() {
        return total;
    }

    public int getWait() {
        return wait;
    }

    public int getInspected() {
        return inspected;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getHzTotal() {
        return hzTotal;
    }

    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }
}
