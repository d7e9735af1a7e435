/*
 * The base row model for the monthly comparison. Gson fills three level strings and a month, and
 * items order by month. The remark getters return null here, so the adapter shows no tips for
 * plain instances; WqDetailContrast overrides them with real values.
 */
package com.belrania.rl.info.wq.mode;

import com.google.gson.annotations.SerializedName;

public class WqMonthContrast implements Comparable<WqMonthContrast>{

    @SerializedName("currentLevels")
    private String current;

    @SerializedName("beforeLevels")
    private String last;

    @SerializedName("beforeLastLevels")
    private String beforeLast;

    @SerializedName("months")
    private int month;

    public String getCurrent() {
        return current;
    }

    public String getLast() {
        return last;
    }

    public String getBeforeLast() {
        return beforeLast;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public int compareTo(WqMonthContrast item) {
        // The difference is negative when this month is smaller, so sorting orders months
        // ascending, e.g. 3 before 11 (3 - 11 = -8).
        return getMonth() - item.getMonth();
    }

    /**
     * 当前年度备注
     */
    public String getCurrentRemark(){
        return  null;
    }

    /**
     * 上一年度同期备注
     */
    public String getLastRemark(){
        return  null;
    }

    /**
     * 前年度同期备注
     */
    public String getBeforeLastRemark(){
        return  null;
    }
}
