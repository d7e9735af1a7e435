/*
 * Repeats HomeNews's fields and its ssjs mapping, but has no getters, no setters and no explicit
 * constructor.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeNewsMerge {


    private NewsGroup tvNews;
    private NewsGroup imgNews;
    private List<NewsGroup> otherNews;
    @SerializedName("ssjs")
    private List<WqWarning> wqWarning;
}
