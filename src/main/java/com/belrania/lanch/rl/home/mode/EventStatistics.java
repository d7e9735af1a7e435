/*
 * Home section of kind 3 that carries an overall event summary plus a list of per-group rows.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventStatistics extends HomeType {

    @SerializedName(value = "totalCount")
    private EventStatContent total;

    @SerializedName(value = "list")
    private List<EventStatContent> contents;

    /**
     * Returns null when the response has no totalCount key.
     */
    public EventStatContent getTotal() {
        return total;
    }

    /**
     * Creates and keeps an empty list when none was parsed, so later adds persist.
     */
    public List<EventStatContent> getContents() {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    @Override
    public int homeType() {
        return 3;
    }
}
