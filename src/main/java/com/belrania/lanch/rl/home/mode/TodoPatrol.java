/*
 * Gson maps a JSON object of patrol to-do counts and a list of group entries onto this class, and
 * getContents makes sure callers always get a list back.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TodoPatrol {
    @SerializedName("waitPatrolNum")
    private int waitPatrol;

    @SerializedName("waitRiverNum")
    private int waitRiver;

    @SerializedName("list")
    private List<TodoPatrolRiver> contents;

    public int getWaitRiver() {
        return waitRiver;
    }

    public int getWaitPatrol() {
        return waitPatrol;
    }

    public List<TodoPatrolRiver> getContents() {

        // When "list" is missing, Gson leaves the field null; storing the new list here means
        // later calls return the same list and items added to it are kept.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

}
