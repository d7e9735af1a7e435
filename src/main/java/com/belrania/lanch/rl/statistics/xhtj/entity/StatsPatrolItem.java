/*
 * Parcelable, Gson-filled row of patrol figures for one person or group. All counts and the
 * percentage are kept as strings, exactly as received, and the adapters replace empty ones with
 * "0" when displaying. Identity in equals and hashCode rests only on hzId and hzNm, so two rows
 * with the same person but different figures compare equal. The Parcel constructor must read
 * fields in the order writeToParcel writes them, which differs from the order in which they are
 * declared.
 */
package com.belrania.lanch.rl.statistics.xhtj.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class StatsPatrolItem implements Parcelable {

    @SerializedName("hzid")
    private String hzId;
    @SerializedName("hznm")
    private String hzNm;
    @SerializedName("hznum")
    private String hzNum;
    @SerializedName("oknum")
    private String okNum;
    @SerializedName("allnum")
    private String allNum;
    @SerializedName("nonum")
    private String noNum;
    /**
     * Carried as text; display code appends the percent sign and uses "0.0" when it is empty.
     */
    private String percentage;
    /**
     * The three group fields have no SerializedName, so Gson matches their field names as written.
     * groupids is passed on as the river id list when opening the town detail screen.
     */
    private List<String> groupids;

    private String groupid;
    private String groupnm;

    public String getHzId() {
        return hzId;
    }

    public void setHzId(String hzId) {
        this.hzId = hzId;
    }

    public String getHzNm() {
        return hzNm;
    }

    public void setHzNm(String hzNm) {
        this.hzNm = hzNm;
    }

    public String getHzNum() {
        return hzNum;
    }

    public void setHzNum(String hzNum) {
        this.hzNum = hzNum;
    }

    public String getOkNum() {
        return okNum;
    }

    public void setOkNum(String okNum) {
        this.okNum = okNum;
    }

    public String getAllNum() {
        return allNum;
    }

    public void setAllNum(String allNum) {
        this.allNum = allNum;
    }

    public String getNoNum() {
        return noNum;
    }

    public void setNoNum(String noNum) {
        this.noNum = noNum;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public List<String> getGroupids() {
        return groupids;
    }

    public void setGroupids(List<String> groupids) {
        this.groupids = groupids;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(String groupnm) {
        this.groupnm = groupnm;
    }

    public StatsPatrolItem() {
    }

    /**
     * Only hzId and hzNm take part, so an item still matches another copy of the same person whose
     * counts differ, e.g. in a contains or indexOf lookup.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (!(o instanceof StatsPatrolItem)) {
            return false;
        }

        StatsPatrolItem item = (StatsPatrolItem) o;

        if (!Objects.equals(hzId, item.hzId)) return false;

        return Objects.equals(hzNm, item.hzNm);
    }

    @Override
    public int hashCode() {
        // Consistent with equals over the same two fields, with a null field counting as 0.
        // Example: hzId null and hzNm "a" give 31 * 0 + 97 = 97.
        int result = hzId != null ? hzId.hashCode() : 0;
        result = 31 * result + (hzNm != null ? hzNm.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hzId);
        dest.writeString(this.hzNm);
        dest.writeString(this.hzNum);
        dest.writeString(this.okNum);
        dest.writeString(this.allNum);
        dest.writeString(this.noNum);
        dest.writeString(this.percentage);
        // groupid is written before groupids, unlike the declaration order, and the constructor
        // mirrors that order; new fields must be added in both places at the same position.
        dest.writeString(this.groupid);
        dest.writeStringList(this.groupids);
        dest.writeString(this.groupnm);
    }

    protected StatsPatrolItem(Parcel in) {
        this.hzId = in.readString();
        this.hzNm = in.readString();
        this.hzNum = in.readString();
        this.okNum = in.readString();
        this.allNum = in.readString();
        this.noNum = in.readString();
        this.percentage = in.readString();
        this.groupid = in.readString();
        this.groupids = in.createStringArrayList();
        this.groupnm = in.readString();
    }

    public static final Parcelable.Creator<StatsPatrolItem> CREATOR = new Parcelable.Creator<StatsPatrolItem>() {
        @Override
        public StatsPatrolItem createFromParcel(Parcel source) {
            return new StatsPatrolItem(source);
        }

        @Override
        public StatsPatrolItem[] newArray(int size) {
            return new StatsPatrolItem[size];
        }
    };
}
