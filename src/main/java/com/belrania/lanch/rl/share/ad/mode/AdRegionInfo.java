/*
 * Node of a region tree holding a code, a level, a parent flag, a name and child nodes of the same
 * type. It can be passed between components as a Parcelable. The field order written in
 * writeToParcel (code, level, parent flag, name, children) must match the order read in the Parcel
 * constructor, or every later field is read wrong. Children travel recursively through CREATOR,
 * one node at a time.
 */
package com.belrania.lanch.rl.share.ad.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * desc: 行政区域信息
 */
public class AdRegionInfo implements Parcelable {

    private String adcd;
    /**
     * isParent is kept as an int, not a boolean, and is carried through the parcel as it is.
     */
    private int adcdLevel; private int isParent;
    private String name;
    private List<AdRegionInfo> children;

    public AdRegionInfo() {

    }

    protected AdRegionInfo(Parcel in) {
        adcd = in.readString();
        adcdLevel = in.readInt();
        isParent = in.readInt();
        name = in.readString();
        // createTypedArrayList calls CREATOR for each child, which runs this constructor again, so
        // the whole subtree is rebuilt.
        children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<AdRegionInfo> CREATOR = new Creator<AdRegionInfo>() {
        @Override
        public AdRegionInfo createFromParcel(Parcel in) {
            return new AdRegionInfo(in);
        }

        @Override
        public AdRegionInfo[] newArray(int size) {
            return new AdRegionInfo[size];
        }
    };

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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adcd);
        dest.writeInt(adcdLevel);
        dest.writeInt(isParent);
        dest.writeString(name);
        // writeTypedList marks a null list, and createTypedArrayList reads that marker back as
        // null, so a null children list stays null after the round trip.
        dest.writeTypedList(children);
    }

    @Override
    public String toString() {
        // Prints the child count instead of the children, with 0 for a null list.
        return "AdRegionInfo{" +
                "adcd='" + adcd + '\'' +
                ", adcdLevel=" + adcdLevel +
                ", isParent=" + isParent +
                ", name='" + name + '\'' +
                ", children.size=" + (children == null ? 0 : children.size()) +
                '}';
    }
}
