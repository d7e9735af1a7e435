/*
 * Holds a banner's id, name and show-banner id, filled by Gson from the annotated JSON keys or
 * through the constructors and setters. It implements Parcelable so it can travel between Android
 * components, and the Parcel constructor reads the three strings in the same order that
 * writeToParcel writes them.
 */
package com.belrania.rl.info.river.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RiverBanner implements Parcelable {
    @SerializedName("bannerid")
    private String id;
    @SerializedName("bannernm")
    private String name;//名称
    @SerializedName("showbannerid")
    private String showBannerId;

    public RiverBanner() {

    }

    /**
     * Leaves showBannerId null; callers that need it must call setShowBannerId.
     */
    public RiverBanner(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getShowBannerId() {
        return showBannerId;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(showBannerId);
    }

    protected RiverBanner(Parcel in) {
        id = in.readString();
        name = in.readString();
        showBannerId = in.readString();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShowBannerId(String showBannerId) {
        this.showBannerId = showBannerId;
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns an array of
     * nulls.
     */
    public static final Creator<RiverBanner> CREATOR = new Creator<RiverBanner>() {
        @Override
        public RiverBanner createFromParcel(Parcel in) {
            return new RiverBanner(in);
        }

        @Override
        public RiverBanner[] newArray(int size) {
            return new RiverBanner[size];
        }
    };
}
