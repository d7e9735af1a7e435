/*
 * Gson maps to-do task counters onto this class, each from one JSON key, and a getter reads each
 * one back; a key absent from the JSON leaves its count at 0.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

/**
 * 待办任务
 */
public class TodoTask {

    /**
     * The "all" counts and the plain doTask and delayTask counts come from separate keys; nothing
     * here derives one from another.
     */
    @SerializedName("alldotask")
    private int allDoTask;

    @SerializedName("alldelaytask")
    private int allDelayTask;

    /**
     * Gson matches the exact spelling "speciadotask", so only that key fills specialDoTask.
     */
    @SerializedName("speciadotask")
    private int specialDoTask;

    @SerializedName("lakeworkdotask")
    private int lakeWorkDoTask;

    @SerializedName("dotask")
    private int doTask;

    @SerializedName("delaytask")
    private int delayTask;


    public int getAllDoTask() {
        return allDoTask;
    }

    public int getAllDelayTask() {
        return allDelayTask;
    }

    public int getSpecialDoTask() {
        return specialDoTask;
    }

    public int getLakeWorkDoTask() {
        return lakeWorkDoTask;
    }

    public int getDoTask() {
        return doTask;
    }

    public int getDelayTask() {
        return delayTask;
    }
}
