/*
 * Holds an adcd string, a name and an integer level. They are either set through setters after the
 * no-argument constructor or restored from a Parcel. writeToParcel and the parcel constructor
 * handle the fields in the order adcd, name, level.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行政区划
 */
public class District implements Parcelable {

    private String adcd;
    private String name;
    private int level;

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adcd);
        dest.writeString(name);
        dest.writeInt(level);
    }

    /**
     * Until the setters are called, adcd and name are null and level is 0.
     */
    public District() {
    }

    /**
     * Must read in the same order that writeToParcel writes; otherwise adcd and name would be
     * swapped.
     */
    protected District(Parcel in) {
        adcd = in.readString();
        name = in.readString();
        level = in.readInt();
    }

    public static final Creator<District> CREATOR = new Creator<District>() {
        @Override
        public District createFromParcel(Parcel source) {
            return new District(source);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };
}
