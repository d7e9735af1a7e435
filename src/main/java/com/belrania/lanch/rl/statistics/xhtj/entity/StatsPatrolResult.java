/*
 * Parcelable, Gson-filled statistics for one group: its id, name and level, plus one item list per
 * administrative level and an hzxhData list. The adapters pass a whole result to StatsXHUtil with
 * the option's level to pick the items to show, and use groupId and groupNm for the row title and
 * detail navigation. writeToParcel and the Parcel constructor must stay in the same field order.
 */
package com.belrania.lanch.rl.statistics.xhtj.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list field left null by Gson or never set stays null after a parcel round trip, because
 * writeTypedList and createTypedArrayList carry null as null.
 */
public class StatsPatrolResult implements Parcelable {

    @SerializedName("groupid")
    private String groupId;
    @SerializedName("groupnm")
    private String groupNm;

    /**
     * Used by StatsXHAdapter for the level name shown when tabPosition is negative.
     */
    private int level;

    private List<StatsPatrolItem> province;
    private List<StatsPatrolItem> city;
    private List<StatsPatrolItem> county;
    private List<StatsPatrolItem> town;


    /**
     * Extra list alongside the level lists; it is parcelled last, after town.
     */
    private List<StatsPatrolItem> hzxhData;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupNm() {
        return groupNm;
    }

    public void setGroupNm(String groupNm) {
        this.groupNm = groupNm;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<StatsPatrolItem> getProvince() {
        return province;
    }

    public void setProvince(List<StatsPatrolItem> province) {
        this.province = province;
    }

    public List<StatsPatrolItem> getCity() {
        return city;
    }

    public void setCity(List<StatsPatrolItem> city) {
        this.city = city;
    }

    public List<StatsPatrolItem> getCounty() {
        return county;
    }

    public void setCounty(List<StatsPatrolItem> county) {
        this.county = county;
    }

    public List<StatsPatrolItem> getTown() {
        return town;
    }

    public void setTown(List<StatsPatrolItem> town) {
        this.town = town;
    }

    public List<StatsPatrolItem> getHzxhData() {
        return hzxhData;
    }

    public void setHzxhData(List<StatsPatrolItem> hzxhData) {
        this.hzxhData = hzxhData;
    }

    public StatsPatrolResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: id, name, level, the four level lists from province to town, then hzxhData;
        // the constructor reads back in exactly this order.
        dest.writeString(this.groupId);
        dest.writeString(this.groupNm);
        dest.writeInt(this.level);
        dest.writeTypedList(this.province);
        dest.writeTypedList(this.city);
        dest.writeTypedList(this.county);
        dest.writeTypedList(this.town);
        dest.writeTypedList(this.hzxhData);
    }

    protected StatsPatrolResult(Parcel in) {
        this.groupId = in.readString();
        this.groupNm = in.readString();
        this.level = in.readInt();
        // Each list is rebuilt through StatsPatrolItem.CREATOR, so the items come back as new
        // objects rather than shared references.
        this.province = in.createTypedArrayList(StatsPatrolItem.CREATOR);
        this.city = in.createTypedArrayList(StatsPatrolItem.CREATOR);
        this.county = in.createTypedArrayList(StatsPatrolItem.CREATOR);
        this.town = in.createTypedArrayList(StatsPatrolItem.CREATOR);
        this.hzxhData = in.createTypedArrayList(StatsPatrolItem.CREATOR);
    }

    public static final Parcelable.Creator<StatsPatrolResult> CREATOR = new Parcelable.Creator<StatsPatrolResult>() {
        @Override
        public StatsPatrolResult createFromParcel(Parcel source) {
            return new StatsPatrolResult(source);
        }

        @Override
        public StatsPatrolResult[] newArray(int size) {
            return new StatsPatrolResult[size];
        }
    };
}
