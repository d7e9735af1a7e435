/*
 * Home section of kind 6 listing Lake entries from the spec key.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NineLake extends HomeType {

    @SerializedName(value = "spec")
    private List<Lake> contents;

    public List<Lake> getContents() {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    /**
     * Adds each lake's own sum; totals of 10 and 5 give 15, and a null list gives 0 without
     * creating one.
     */
    public int getTotal() {
        int total = 0;
        if (contents != null) {
            for (Lake lake : contents) {
                total += lake.getTotal();
            }
        }
        return total;
    }

    @Override
    public int homeType() {
        return 6;
    }
}
