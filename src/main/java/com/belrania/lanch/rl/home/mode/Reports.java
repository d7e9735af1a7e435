/*
 * Home section of kind 5 with four ReportItem counts under total, ninelake, task and work.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class Reports extends HomeType {

    /**
     * Package-private, so classes in this package can read the field directly and skip the
     * null-replacing getters.
     */
    @SerializedName(value = "total")
    ReportItem total;


    @SerializedName(value = "ninelake")
    ReportItem nineLake;

    @SerializedName(value = "task")
    ReportItem task;

    @SerializedName(value = "work")
    ReportItem work;

    /**
     * Each getter creates and stores an empty ReportItem when its key was absent, so callers read
     * zero counts instead of hitting null.
     */
    public ReportItem getWork() {
        if (work == null) {
            work = new ReportItem();
        }
        return work;
    }

    public ReportItem getNineLake() {
        if (nineLake == null) {
            nineLake = new ReportItem();
        }
        return nineLake;
    }

    public ReportItem getTask() {
        if (task == null) {
            task = new ReportItem();
        }
        return task;
    }

    public ReportItem getTotal() {
        if (total == null) {
            total = new ReportItem();
        }
        return total;
    }

    @Override
    public int homeType() {
        return 5;
    }
}
