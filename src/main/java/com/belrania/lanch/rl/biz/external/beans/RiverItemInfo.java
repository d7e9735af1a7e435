/*
 * A river or lake with its chief, passed between screens as a Parcelable. The fields are public
 * and also have getters and setters, so both ways of access read the same values.
 */
package com.belrania.lanch.rl.biz.external.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 河湖及其河长
 */
public class RiverItemInfo implements Parcelable {
    public String id;
    public String name;
    public int chiefId;
    public String chiefName;

    public RiverItemInfo() {
    }

    /**
     * Reads in the same order that writeToParcel writes: id, name, chiefId, chiefName. Changing
     * one order without the other would mix up the fields.
     */
    protected RiverItemInfo(Parcel in) {
        id = in.readString();
        name = in.readString();
        chiefId = in.readInt();
        chiefName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(chiefId);
        dest.writeString(chiefName);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    /**
     * Parcelable requires this CREATOR; Android uses it to rebuild single items and arrays from a
     * Parcel.
     */
    public static final Creator<RiverItemInfo> CREATOR = new Creator<RiverItemInfo>() {
        @Override
        public RiverItemInfo createFromParcel(Parcel in) {
            return new RiverItemInfo(in);
        }

        @Override
        public RiverItemInfo[] newArray(int size) {
            return new RiverItemInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChiefId() {
        return chiefId;
    }

    public void setChiefId(int chiefId) {
        this.chiefId = chiefId;
    }

    public String getChiefName() {
        return chiefName;
    }

    public void setChiefName(String chiefName) {
        this.chiefName = chiefName;
    }

    /**
     * Leaves chiefId at 0 and chiefName null.
     */
    public RiverItemInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        // new RiverItemInfo("r1", "A") prints RiverItemInfo{id=r1, name=A, chiefId=0,
        // chiefName=null}.
        return "RiverItemInfo{id=" + id + ", name=" + name + ", chiefId=" + chiefId + ", chiefName=" + chiefName + "}";
    }
}
