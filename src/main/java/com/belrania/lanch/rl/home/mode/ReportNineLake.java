/*
 * Holds three string lists from the keys list, hhList and hhids, with no accessors.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportNineLake {

    @SerializedName("list")
    private List<String> list;

    @SerializedName("hhList")
    private List<String> hhList;

    @SerializedName("hhids")
    private List<String> hhids;
}
