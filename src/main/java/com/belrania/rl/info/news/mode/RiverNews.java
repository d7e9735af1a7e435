/*
 * Gson wrapper whose dataList key holds NewsContent articles; getContents returns null when that
 * key is absent.
 */
package com.belrania.rl.info.news.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 河长公示
 */
public class RiverNews {
    //dataList(文章表), optional,
    @SerializedName("dataList")
    private List<NewsContent> contents;

    public List<NewsContent> getContents() {
        return contents;
    }
}
