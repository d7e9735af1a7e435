/*
 * Holds an article or video news record that Gson fills from the server's lowercase keys and
 * NewsContentListAdapter reads. There are no setters, so values come only from parsing or from
 * field defaults.
 */
package com.belrania.rl.info.news.mode;

import com.google.gson.annotations.SerializedName;

public class NewsContent {

    //articleid(string, optional): 文章编号   ,
    @SerializedName("articleid")
    private String articleId;
    //articlenm(string, optional): 文章标题
    @SerializedName("articlenm")
    private String articleName;
    //modifytm(string, optional): 发布时间
    @SerializedName("modifytm")
    private String modifyTime;
    //systm(string, optional): 更新时间
    @SerializedName("systm")
    private String sysTime;

    @SerializedName("thumbnailurl")
    private String thumbUrl;

    @SerializedName("articlecontent")
    private String articleContent;

    @SerializedName("upflag")
    private String upFlag;  //0置顶，1 不置顶

    /**
     * Stays 0 when the key is absent. The adapter treats only 2 as video and everything else,
     * including 0 and 1, as an article row.
     */
    @SerializedName("bannertype")
    private int bannerType=0;; //文章类型：1 新闻，2视频

    //是否是电视台新闻
    private boolean tvNews = false;

    public String getArticleId() {
        return articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getSysTime() {
        return sysTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public String getUpFlag() {
        return upFlag;
    }

    public int getBannerType() {
        return bannerType;
    }

    public boolean isTvNews() {
        return tvNews;
    }
}
