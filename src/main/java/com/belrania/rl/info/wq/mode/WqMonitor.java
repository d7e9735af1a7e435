package com.belrania.rl.info.wq.mode;

import com.google.gson.annotations.SerializedName;

/**
 * 某站点某月的一项监测指标(findWqddetailListByMonthTime)：名称、单位、数值
 */
public class WqMonitor {
    @SerializedName("tname")
    private String name;
    @SerializedName("tunit")
    private String unit;
    @SerializedName("tvalue")
    private double value;

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public double getValue() {
        return value;
    }
}
