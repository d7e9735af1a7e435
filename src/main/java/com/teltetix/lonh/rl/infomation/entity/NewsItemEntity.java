/*
 * Represents one news article that Gson fills from server JSON through the SerializedName keys,
 * and that implements Parcelable so it can travel in Intents and Bundles. The Parcel constructor
 * and writeToParcel must read and write the same fields in the same order. tvNews is not part of
 * that pair.
 */
package com.teltetix.lonh.rl.infomation.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsItemEntity implements Parcelable {
    /**
     * Each SerializedName maps a lowercase server key such as articleid onto a camel-case field,
     * so the field may be renamed freely but the annotation value must still match the JSON.
     */
    @SerializedName("articleid")
    private String articleId;//文章编号
    @SerializedName("articlenm")
    private String articleName;//文章名称
    @SerializedName("modifytm")
    private String modifyTime;//修改时间
    @SerializedName("systm")
    private String sysTime;//系统时间
    @SerializedName("thumbnailurl")
    private String thumbUrl;
    @SerializedName("articlecontent")
    private String articleContent;
    @SerializedName("upflag")
    private String upFlag;
    @SerializedName("bannertype")
    private int bannerType = 0;

    /**
     * Android uses CREATOR to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<NewsItemEntity> CREATOR = new Creator<NewsItemEntity>() {
        @Override
        public NewsItemEntity createFromParcel(Parcel in) {
            return new NewsItemEntity(in);
        }

        @Override
        public NewsItemEntity[] newArray(int size) {
            return new NewsItemEntity[size];
        }
    };

    /**
     * Not written to the Parcel, so a copy rebuilt through CREATOR starts with false whatever the
     * source held.
     */
    private boolean tvNews = false;

    protected NewsItemEntity(Parcel in) {
        articleId = in.readString();
        articleName = in.readString();
        modifyTime = in.readString();
        sysTime = in.readString();
        thumbUrl = in.readString();
        articleContent = in.readString();
        upFlag = in.readString();
        bannerType = in.readInt();
    }

    /**
     * The order here mirrors the Parcel constructor exactly, seven strings then the int. A new
     * field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(articleId);
        dest.writeString(articleName);
        dest.writeString(modifyTime);
        dest.writeString(sysTime);
        dest.writeString(thumbUrl);
        dest.writeString(articleContent);
        dest.writeString(upFlag);
        dest.writeInt(bannerType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
    }

    public String getUpFlag() {
        return upFlag;
    }

    public void setUpFlag(String upFlag) {
        this.upFlag = upFlag;
    }

    public boolean isTvNews() {
        return tvNews;
    }

    public void setTvNews(boolean tvNews) {
        this.tvNews = tvNews;
    }

    /**
     * There is no setter, so bannerType changes only through JSON parsing or unparcelling.
     */
    public int getBannerType() {
        return bannerType;
    }
}
