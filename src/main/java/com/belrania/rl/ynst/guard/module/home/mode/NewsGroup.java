/*
 * Holds one banner's group of articles: Gson parses it from bannerid, bannernm, showbannerid and
 * data, and it passes between components as a Parcelable. The getters for showBannerId and
 * contents replace null with an empty value and store it, so callers of those getters never get
 * null. isMedia has no JSON annotation and is not written to the parcel, so it resets to false
 * after a round trip.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsGroup implements Parcelable{

    @SerializedName("bannerid")
    private String bannerId;
    @SerializedName("bannernm")
    private String bannerName;
    @SerializedName("showbannerid")
    private String showBannerId;
    @SerializedName("data")
    private List<NewsContent> contents;

    private boolean isMedia = false;

    public NewsGroup(){
        contents = new ArrayList<>();
    }

    protected NewsGroup(Parcel in) {
        bannerId = in.readString();
        bannerName = in.readString();
        showBannerId = in.readString();
        // createTypedArrayList returns null when a null list was written. getContents later turns
        // that null into an empty list.
        contents = in.createTypedArrayList(NewsContent.CREATOR);
    }

    public static final Creator<NewsGroup> CREATOR = new Creator<NewsGroup>() {
        @Override
        public NewsGroup createFromParcel(Parcel in) {
            return new NewsGroup(in);
        }

        @Override
        public NewsGroup[] newArray(int size) {
            return new NewsGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bannerId);
        dest.writeString(bannerName);
        dest.writeString(showBannerId);
        dest.writeTypedList(contents);
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    /**
     * The first call on a null value stores "", so this getter changes the object as well as
     * reading it.
     */
    public String getShowBannerId() {

        if ( showBannerId == null ) {
            showBannerId = "";
        }
        return showBannerId;
    }

    public void setShowBannerId(String showBannerId) {
        this.showBannerId = showBannerId;
    }

    /**
     * Stores a fresh empty list in place of null, so anything the caller adds to the returned list
     * stays in this group. setContents(null) undoes this until the next call.
     */
    public List<NewsContent> getContents() {

        if ( contents == null ){
            contents = new ArrayList<>();
        }
        return contents;
    }

    public void setContents(List<NewsContent> contents) {
        this.contents = contents;
    }

    public boolean isMedia() {
        return isMedia;
    }

    public void setMedia(boolean media) {
        isMedia = media;
    }
}
