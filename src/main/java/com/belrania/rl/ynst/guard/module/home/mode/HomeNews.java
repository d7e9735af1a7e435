/*
 * Holds the feed that homeNewsList fetches in one call: the TV and image groups, the other groups,
 * and the warning list that Gson reads from the JSON key ssjs. All other fields map by their own
 * names, and only otherNews can be replaced after parsing.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeNews {


    private NewsGroup tvNews;//电视新闻
    private NewsGroup imgNews;//图文新闻
    private List<NewsGroup> otherNews;//其它新闻
    @SerializedName("ssjs")
    private List<WqWarning> wqWarning;

    public NewsGroup getTvNews() {
        return tvNews;
    }

    public List<NewsGroup> getOtherNews() {
        return otherNews;
    }

    public NewsGroup getImgNews() {
        return imgNews;
    }

    public List<WqWarning> getWqWarning() {
        return wqWarning;
    }

    public void setOtherNews(List<NewsGroup> otherNews) {
        this.otherNews = otherNews;
    }
}
