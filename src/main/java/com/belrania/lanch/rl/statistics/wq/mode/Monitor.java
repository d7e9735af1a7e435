/*
 * Read-only reading for one monitored item: Gson maps the JSON keys tid, tname, beforeQuality and
 * currentQuality onto the id, the name and the two quality doubles, and only getters are exposed.
 */
package com.belrania.lanch.rl.statistics.wq.mode;

import com.google.gson.annotations.SerializedName;

public class Monitor {

    @SerializedName("beforeQuality")
    private double before;
    @SerializedName("currentQuality")
    private double current;
    @SerializedName("tname")
    private String name;
    @SerializedName("tid")
    private String id;

    public double getBefore() {
        return before;
    }

    public double getCurrent() {
        return current;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
