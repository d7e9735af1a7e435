/*
 * An area name with a value kept as text and parsed to a double for sorting.
 */
package com.belrania.lanch.rl.home.mode;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SpecialTaskItem implements Comparable<SpecialTaskItem> {

    @SerializedName(value = "adcdname")
    private String name;
    @SerializedName(value = "values")
    private String value;

    /**
     * Scales both values by 10000 and truncates; 1.5 against 1.2 gives 3000, and null or empty
     * values count as 0.
     */
    @Override
    public int compareTo(SpecialTaskItem o) {
        return (int) ((this.getTaskValue() * 10000) - (o.getTaskValue() * 10000));
    }

    public double getTaskValue() {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        return Double.valueOf(value);
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
