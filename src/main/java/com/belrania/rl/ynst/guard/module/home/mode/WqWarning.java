/*
 * Holds one warning row that Gson parses from the JSON keys in its annotations and that passes
 * between components as a Parcelable. Thirteen fields go through the parcel in a fixed order, with
 * isRed packed into a byte; warnData stays out of it. Two getters normalise lazily: getPoliceDate
 * stores "" in place of null, and getWarnData stores the cleaned string.
 */
package com.belrania.rl.ynst.guard.module.home.mode;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.belrania.develop.design.helper.Helper;

public class WqWarning implements Parcelable {


    @SerializedName("cjrq")
    private String policeDate;//数据时间
    @SerializedName("currentwq")
    private String currentWq;
    @SerializedName("cutiswarn")
    private String cutIsWarn;
    @SerializedName("gpsid")
    private String gpsId;//水质站点id
    @SerializedName("hhid")
    private String hhId;//河湖id
    @SerializedName("hhnm")
    private String hhName;//河湖名称
    /**
     * Read from a JSON boolean. In the parcel it is stored as byte 1 for true and 0 for false.
     */
    @SerializedName("isred")
    private boolean isRed;
    @SerializedName("resultinfor")
    private String resultInFor;
    @SerializedName("rivercut")
    private String riverCut;
    @SerializedName("rsvrqlevel")
    private String rsvRqLevel;
    @SerializedName("showinfor")
    private String showInFor;
    @SerializedName("usedefaltstand")
    private int useDefaultStand;
    @SerializedName("warnwq")
    private int warnWq;

    //不写入Parcel
    private String warnData;

    /**
     * Mirrors writeToParcel field for field, and any non-zero byte reads back as true. warnData is
     * not read, so it is null after unparceling and getWarnData then returns null.
     */
    protected WqWarning(Parcel in) {
        policeDate = in.readString();
        currentWq = in.readString();
        cutIsWarn = in.readString();
        gpsId = in.readString();
        hhId = in.readString();
        hhName = in.readString();
        isRed = in.readByte() != 0;
        resultInFor = in.readString();
        riverCut = in.readString();
        rsvRqLevel = in.readString();
        showInFor = in.readString();
        useDefaultStand = in.readInt();
        warnWq = in.readInt();
    }

    public static final Creator<WqWarning> CREATOR = new Creator<WqWarning>() {
        @Override
        public WqWarning createFromParcel(Parcel in) {
            return new WqWarning(in);
        }

        @Override
        public WqWarning[] newArray(int size) {
            return new WqWarning[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format shared with the Parcel constructor. A new field has to go in
     * at the same position in both, or later fields read shifted values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(policeDate);
        dest.writeString(currentWq);
        dest.writeString(cutIsWarn);
        dest.writeString(gpsId);
        dest.writeString(hhId);
        dest.writeString(hhName);
        dest.writeByte((byte) (isRed ? 1 : 0));
        dest.writeString(resultInFor);
        dest.writeString(riverCut);
        dest.writeString(rsvRqLevel);
        dest.writeString(showInFor);
        dest.writeInt(useDefaultStand);
        dest.writeInt(warnWq);
    }

    /**
     * Replaces null with "" and keeps it, so this getter never returns null and later calls skip
     * the check.
     */
    public String getPoliceDate() {

        if (policeDate == null){
            policeDate = "";
        }

        return policeDate;
    }

    public String getCurrentWq() {
        return currentWq;
    }

    public String getCutIsWarn() {
        return cutIsWarn;
    }

    public String getGpsId() {
        return gpsId;
    }

    public String getHhId() {
        return hhId;
    }

    public String getHhName() {
        return hhName;
    }

    public boolean isRed() {
        return isRed;
    }

    public String getResultInFor() {
        return resultInFor;
    }

    public String getRiverCut() {
        return riverCut;
    }

    public String getRsvRqLevel() {
        return rsvRqLevel;
    }

    public String getShowInFor() {
        return showInFor;
    }

    public int getUseDefaultStand() {
        return useDefaultStand;
    }

    public int getWarnWq() {
        return warnWq;
    }

    /**
     * Strips every "&nbsp;" and stores the result, so later calls return the already cleaned
     * value. Null and empty values are returned unchanged.
     */
    public String getWarnData(){

        // For example, "a&nbsp;&nbsp;b" is stored as "ab", so the next call finds nothing left to
        // replace.
        if (!Helper.isEmpty(warnData)) {
            //除去字符串中的&nbsp;空格
            warnData = warnData.replace("&nbsp;","");
        }
        return warnData;
    }

}
