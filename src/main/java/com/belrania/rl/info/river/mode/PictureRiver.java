/*
 * Carries a river's name, ids, codes, coordinates, type and icon id, and implements Parcelable so
 * it can be passed between Android components. writeToParcel and the Parcel constructor must
 * handle the same ten fields in the same order and with the same types, because a Parcel is read
 * back in sequence with no field names.
 */
package com.belrania.rl.info.river.mode;

import android.os.Parcel;
import android.os.Parcelable;

public class PictureRiver implements Parcelable {
    private String riveName;//	名称
    private String riverId;//	ID
    private String riverCode;//	代码
    private String adCode;
    private double latitude;//	纬度
    private double longitude;//经度
    private String pmid;//	PMID
    private String topicId;//	河流专题ID
    private int type;//	河流类别
    private int poiIconId;

    public String getRiveName() {
        return riveName;
    }

    public void setRiveName(String riveName) {
        this.riveName = riveName;
    }

    public String getRiverId() {
        return riverId;
    }

    public void setRiverId(String riverId) {
        this.riverId = riverId;
    }

    public String getRiverCode() {
        return riverCode;
    }

    public void setRiverCode(String riverCode) {
        this.riverCode = riverCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getPmid() {
        return pmid;
    }

    public void setPmid(String pmid) {
        this.pmid = pmid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPoiIconId() {
        return poiIconId;
    }

    public void setPoiIconId(int poiIconId) {
        this.poiIconId = poiIconId;
    }

    /**
     * A no-argument constructor lets callers build an instance and fill it through the setters;
     * fields start as null or 0.
     */
    public PictureRiver() {

    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings, two doubles, two strings and two ints. A new field must go at the same
     * spot in both this method and the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(riveName);
        dest.writeString(riverId);
        dest.writeString(riverCode);
        dest.writeString(adCode);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(pmid);
        dest.writeString(topicId);
        dest.writeInt(type);
        dest.writeInt(poiIconId);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two reads of the
     * same type would quietly put values in the wrong fields rather than fail.
     */
    protected PictureRiver(Parcel in) {
        riveName = in.readString();
        riverId = in.readString();
        riverCode = in.readString();
        adCode = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();

        pmid = in.readString();
        topicId = in.readString();
        type = in.readInt();
        poiIconId = in.readInt();
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild instances. newArray only
     * allocates the array and leaves every slot null.
     */
    public static final Creator<PictureRiver> CREATOR = new Creator<PictureRiver>() {
        @Override
        public PictureRiver createFromParcel(Parcel in) {
            return new PictureRiver(in);
        }

        @Override
        public PictureRiver[] newArray(int size) {
            return new PictureRiver[size];
        }
    };
}
