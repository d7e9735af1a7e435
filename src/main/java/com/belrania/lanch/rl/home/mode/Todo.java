/*
 * Home section of kind 2 grouping task, event, patrol and report to-do data, each a separate
 * object read from its own key.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class Todo extends HomeType {

    @SerializedName(value = "task")
    private TodoTask task;
    @SerializedName(value = "event")
    private TodoEvent event;
    @SerializedName(value = "patrol")
    private TodoPatrol patrol;

    @SerializedName(value = "report")
    private TodoReport report;

    /**
     * These getters do no lazy creation, so each returns null when its key is absent.
     */
    public TodoEvent getEvent() {
        return event;
    }

    public TodoPatrol getPatrol() {
        return patrol;
    }

    public TodoTask getTask() {
        return task;
    }

    public TodoReport getReport() {
        return report;
    }

    @Override
    public int homeType() {
        return 2;
    }
}
