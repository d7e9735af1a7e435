/*
 * Holds one river leader entry: a GPS id, a name, an area code and area name, and a sort value.
 * Gson reads it from JSON, where gpsId and name each accept an alternate key, and a Parcel carries
 * all five fields in a fixed order.
 */
package com.belrania.lanch.rl.share.account.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RiverLeader implements Parcelable {

    /**
     * Filled from the key gpsID, or from gpsid when that spelling is sent; a missing key leaves 0.
     */
    @SerializedName(alternate = {"gpsid"}, value = "gpsID")
    private int gpsId;

    /**
     * 河长名字
     */
    @SerializedName(alternate = {"owner"}, value = "name")
    private String name;
    /**
     * This annotation applies to adCode even though a doc comment follows it, so Gson reads adCode
     * from the adcd key.
     */
    @SerializedName(value = "adcd")

    /**
     * 区域代码
     */
    private String adCode;
    /**
     * 区域名称
     */
    private String adName;

    private int sort;

    /**
     * Gives Gson a no-argument constructor to call before it fills the fields.
     */
    public RiverLeader() {
    }

    /**
     * Reads gpsId, name, adCode, adName and sort in the same order writeToParcel writes them.
     */
    protected RiverLeader(Parcel in) {
        gpsId = in.readInt();
        name = in.readString();
        adCode = in.readString();
        adName = in.readString();
        sort = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(gpsId);
        dest.writeString(name);
        dest.writeString(adCode);
        dest.writeString(adName);
        dest.writeInt(sort);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RiverLeader> CREATOR = new Creator<RiverLeader>() {
        @Override
        public RiverLeader createFromParcel(Parcel in) {
            return new RiverLeader(in);
        }

        @Override
        public RiverLeader[] newArray(int size) {
            return new RiverLeader[size];
        }
    };

    public int getGpsId() {
        return gpsId;
    }

    public void setGpsId(int gpsId) {
        this.gpsId = gpsId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "RiverLeader{" +
                "gpsId=" + gpsId +
                ", name='" + name + '\'' +
                ", adCode='" + adCode + '\'' +
                ", adName='" + adName + '\'' +
                ", sort=" + sort +
                '}';
    }
}
