/*
 * One lake's named series of monthly details, with a numeric value used for ordering.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewLake implements Comparable<NewLake> {

    @SerializedName(value = "hhnm")
    private String name;//湖名称

    @SerializedName(value = "detail")
    private List<NewLakeDetail> details;

    @SerializedName(value = "val")
    private double value;


    public double getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public List<NewLakeDetail> getDetails() {
        if (details == null) {
            details = new ArrayList<>();
        }
        return details;
    }

    /**
     * Scales both values by 10000 and truncates the difference to int, e.g. 0.5 against 0.25 gives
     * 2500; gaps under 0.0001 compare as equal.
     */
    @Override
    public int compareTo(NewLake o) {
        return (int) ((this.getValue() * 10000) - (o.getValue() * 10000));
    }
}
