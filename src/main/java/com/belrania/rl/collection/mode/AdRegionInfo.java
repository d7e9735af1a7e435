/*
 * Region record that can be passed between Android components as a Parcelable, holding a code,
 * level, parent flag, name and nested child regions. The Parcel constructor and writeToParcel must
 * read and write fields in the same order, and children go through the same CREATOR recursively.
 * equals is not overridden, so lists and adapters compare instances by identity.
 */
package com.belrania.rl.collection.mode;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 行政区域信息
 */
public class AdRegionInfo implements Parcelable {

    private String adcd;

    /**
     * Stays 0 until set; the repository leaves it at 0 for a wrapper with no children.
     */
    private int adcdLevel;

    private int isParent;

    private String name;

    private List<AdRegionInfo> children;

    public AdRegionInfo() {

    }

    protected AdRegionInfo(Parcel in) {
        adcd = in.readString();
        adcdLevel = in.readInt();
        isParent = in.readInt();
        name = in.readString();
        // Reads the children recursively with this class's CREATOR; a null list written by
        // writeTypedList reads back as null.
        children = in.createTypedArrayList(AdRegionInfo.CREATOR);
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public int getAdcdLevel() {
        return adcdLevel;
    }

    public void setAdcdLevel(int adcdLevel) {
        this.adcdLevel = adcdLevel;
    }

    public int getIsParent() {
        return isParent;
    }

    public void setIsParent(int isParent) {
        this.isParent = isParent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AdRegionInfo> getChildren() {
        return children;
    }

    public void setChildren(List<AdRegionInfo> children) {
        this.children = children;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adcd);
        dest.writeInt(adcdLevel);
        dest.writeInt(isParent);
        dest.writeString(name);
        dest.writeTypedList(children);
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the child count instead of the children, and 0 when the list is null.
        return "AdRegionInfo{" +
                "adcd='" + adcd + '\'' +
                ", adcdLevel=" + adcdLevel +
                ", isParent=" + isParent +
                ", name='" + name + '\'' +
                ", children.size=" + (children == null ? 0 : children.size()) +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdRegionInfo> CREATOR = new Creator<AdRegionInfo>() {

        @Override
        public AdRegionInfo createFromParcel(Parcel source) {
            return new AdRegionInfo(source);
        }

        @Override
        public AdRegionInfo[] newArray(int size) {
            return new AdRegionInfo[size];
        }
    };
}
