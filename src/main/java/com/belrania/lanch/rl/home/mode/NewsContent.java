/*
 * One article in a banner, with ids, times and a thumbnail address as strings, reporting home kind
 * 1.
 */
package com.belrania.lanch.rl.home.mode;

import com.google.gson.annotations.SerializedName;

public class NewsContent extends HomeType {

    @SerializedName(value = "articleid")
    private String id;
    @SerializedName(value = "articlenm")
    private String name;
    /**
     * Times are kept as the raw strings from the server, without parsing.
     */
    @SerializedName(value = "systm")
    private String systemTime;
    @SerializedName(value = "modifytm")
    private String modifyTime;
    @SerializedName(value = "articlesummary")
    private String description;
    @SerializedName(value = "thumbnailurl")
    private String thumbUrl;
    /**
     * Neither flag has a SerializedName, so Gson fills them only from keys named isTv and last;
     * otherwise isTv stays false, and last changes only through setLast.
     */
    private boolean isTv = false;
    private boolean last = false;

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public String getName() {
        return name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isTv() {
        return isTv;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    public boolean isLast() {
        return last;
    }

    @Override
    public int homeType() {
        return 1;
    }
}
