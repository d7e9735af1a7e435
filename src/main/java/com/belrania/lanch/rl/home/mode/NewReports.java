/*
 * Home section of kind 5, the same number Reports returns, with a fill child holding an average
 * and rates, plus four rate lists under info, funds, meet and train.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewReports extends HomeType {

    @SerializedName(value = "fill")
    private NewReportChild fill;

    @SerializedName(value = "info")
    private List<NewReportsValue> info;

    @SerializedName(value = "funds")
    private List<NewReportsValue> funds;

    @SerializedName(value = "meet")
    private List<NewReportsValue> meet;

    @SerializedName(value = "train")
    private List<NewReportsValue> train;

    /**
     * Not lazily created like the lists below, so it is null when the fill key is absent.
     */
    public NewReportChild getFill() {
        return fill;
    }

    /**
     * Each list getter stores an empty list for a missing key, so repeated calls return the same
     * instance.
     */
    public List<NewReportsValue> getInfo() {
        if (info == null) {
            info = new ArrayList<>();
        }
        return info;
    }

    public List<NewReportsValue> getFunds() {
        if (funds == null) {
            funds = new ArrayList<>();
        }
        return funds;
    }

    public List<NewReportsValue> getMeet() {
        if (meet == null) {
            meet = new ArrayList<>();
        }
        return meet;
    }

    public List<NewReportsValue> getTrain() {
        if (train == null) {
            train = new ArrayList<>();
        }
        return train;
    }

    @Override
    public int homeType() {
        return 5;
    }
}
