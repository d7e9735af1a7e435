/*
 * One named area with a rate kept as text and parsed on demand.
 */
package com.belrania.lanch.rl.home.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class NewReportsValue implements Comparable<NewReportsValue> {

    @SerializedName(value = "adcdName")
    private String name;

    /**
     * Gson fills this from either val or rate.
     */
    @SerializedName(value = "val", alternate = "rate")
    private String rateStr;

    /**
     * Null or empty text gives 0; other text goes through Float.valueOf, so "12.5" returns 12.5f
     * and text that is not a number throws NumberFormatException.
     */
    public float getRate() {
        if (TextUtils.isEmpty(rateStr)) {
            return 0f;
        }
        return Float.valueOf(rateStr);
    }

    public String getName() {
        return name;
    }

    public String getRateStr() {
        return rateStr;
    }

    /**
     * Same scaled, truncated comparison as NewLake, applied to the parsed rate.
     */
    @Override
    public int compareTo(NewReportsValue o) {
        return (int) ((this.getRate() * 10000) - (o.getRate() * 10000));
    }
}
