/*
 * One monitoring indicator row. Through Gson's SerializedName alternates, each field accepts
 * either of two JSON keys.
 */
package com.belrania.rl.info.wq.mode;

import com.google.gson.annotations.SerializedName;

/**
 * 某站点某月的一项监测指标(findWqddetailListByMonthTime)：名称、单位、数值，字段为 tname/tunit/tvalue
 * (另一版本的水质页面按同样字段读取)，也接受 name/unit/value
 */
public class WqMonitor {
    @SerializedName(value = "tname", alternate = {"name"})
    private String name;
    @SerializedName(value = "tunit", alternate = {"unit"})
    private String unit;
    /**
     * value is a primitive double, so a missing key leaves it at 0.0 rather than null.
     */
    @SerializedName(value = "tvalue", alternate = {"value"})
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
