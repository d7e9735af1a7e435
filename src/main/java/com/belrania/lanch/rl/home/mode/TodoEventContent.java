/*
 * Per-type event counts read by Gson from typeName, type, wait, exceed and typeNum, with no
 * accessors.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class TodoEventContent {

    @SerializedName(value = "typeName")
    private String typeName;//事件类型

    @SerializedName(value = "type")
    private int type;

    @SerializedName(value = "wait")
    private int wait;//待处理数量

    @SerializedName(value = "exceed")
    private int exceed;//逾期数量

    /**
     * The key typeNum maps to typeCount.
     */
    @SerializedName(value = "typeNum")
    private int typeCount;

}
