/*
 * Home section of kind 4 with a patrol summary under total and per-area rows under list.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PatrolStatistics extends HomeType {

    @SerializedName(value = "total")
    private PatrolStatContent total;


    @SerializedName(value = "list")
    private List<PatrolStatContent> contents;


    public PatrolStatContent getTotal() {
        return total;
    }

    /**
     * A missing list is replaced by a stored empty list; getTotal, by contrast, may return null.
     */
    public List<PatrolStatContent> getContents() {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    @Override
    public int homeType() {
        return 4;
    }
}
