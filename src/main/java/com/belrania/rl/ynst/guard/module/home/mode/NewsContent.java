/*
 * Holds one article item, either filled by Gson from the JSON keys in its annotations or built
 * locally by the four-argument constructor, and passed between components as a Parcelable. The
 * parcel carries every field except tvNews. An item rebuilt from a parcel therefore reports
 * isTvNews false whatever its bannerType. Setters allow every text field and the tvNews flag to be
 * overwritten after parsing, while bannerType has no setter.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NewsContent implements Parcelable {

    @SerializedName("articleid")
    private String articleId;
    @SerializedName("articlenm")
    private String articleName;
    @SerializedName("modifytm")
    private String modifyTime;
    @SerializedName("systm")
    private String sysTime;
    @SerializedName("thumbnailurl")
    private String thumbUrl;
    @SerializedName("articlecontent")
    private String articleContent;
    @SerializedName("upflag")
    private String upFlag;
    /**
     * In this class only the value 2 has a meaning, and it is read only by the constructor. A
     * parsed or unparceled item keeps whatever type it was given without touching tvNews.
     */
    @SerializedName("bannertype")
    private int bannerType = 0; //2:电视新闻
    /**
     * Set only by the four-argument constructor (when type is 2) or by setTvNews. writeToParcel
     * leaves it out.
     */
    private boolean tvNews = false;

    /**
     * Reads seven strings and then bannerType as an int, matching writeToParcel. tvNews keeps its
     * false initializer here, so after a round trip it is false even for TV items.
     */
    protected NewsContent(Parcel in) {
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
     * Builds a local item with no id, times or upFlag. For example, type 2 gives bannerType 2 and
     * tvNews true, while type 0 or any other value leaves tvNews false.
     */
    public NewsContent(String articleContent, String articleName, String thumbUrl, int type) {
        this.articleContent = articleContent;
        this.articleName = articleName;
        this.thumbUrl = thumbUrl;
        this.bannerType = type;
        if (type == 2) {
            tvNews = true;
        }
    }

    public static final Creator<NewsContent> CREATOR = new Creator<NewsContent>() {
        @Override
        public NewsContent createFromParcel(Parcel in) {
            return new NewsContent(in);
        }

        @Override
        public NewsContent[] newArray(int size) {
            return new NewsContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writing order is the format the Parcel constructor expects. A new field must go in at the
     * same position in both places, or every later field reads back shifted values.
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

    public int getBannerType() {
        return bannerType;
    }
}
