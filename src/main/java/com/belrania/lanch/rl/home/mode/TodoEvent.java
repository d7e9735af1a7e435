/*
 * To-do events: a waiting count, an overdue count from exceed, and per-type rows from list.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TodoEvent {

    @SerializedName(value = "list")
    private List<TodoEventContent> content;

    @SerializedName(value = "wait")
    private int wait;

    @SerializedName(value = "exceed")
    private int exceed;

    public int getWait() {
        return wait;
    }

    public int getExceed() {
        return exceed;
    }

    /**
     * An absent list becomes a stored empty list, so repeated calls return the same instance.
     */
    public List<TodoEventContent> getContent() {
        if(content == null){
            content = new ArrayList<>();
        }
        return content;
    }
}
