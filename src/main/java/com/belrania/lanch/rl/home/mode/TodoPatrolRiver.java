/*
 * Gson maps one entry of the patrol list onto this class: a group's name, id and waiting count.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class TodoPatrolRiver {

    @SerializedName("groupName")
    private String name;

    @SerializedName("waitNum")
    private int wait;

    @SerializedName("groupID")
    private String id;
}
