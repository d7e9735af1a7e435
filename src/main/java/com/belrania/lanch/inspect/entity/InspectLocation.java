/*
 * Holds one tracked location fix with its address parts, accuracy and motion data, and passes it
 * between Android components as a Parcelable. It extends MapLocation and overrides its coordinate,
 * speed, bearing and altitude accessors to use this class's own fields, so code working through
 * MapLocation sees the stored values. Fields with @Expose are those Gson carries when set to
 * honour that annotation; gpsAccuracyStatus and altitude have none. The parcel writes and reads
 * seventeen fields in one fixed order, and altitude is not among them.
 */
package com.belrania.lanch.inspect.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.belrania.develop.map.mode.MapLocation;

import java.util.UUID;

/**
 * One point of an inspection track (table inspect_location). Coordinates are WGS-84 as the
 * location client delivers them; time is yyyyMMddHHmmss.
 */
public class InspectLocation extends MapLocation implements Parcelable
{
    /**
     * Set by the three-argument constructor; the no-arg constructor leaves it null until setId.
     */
    @Expose
    private String id;
    @Expose
    private double latitude;
    @Expose
    private double longitude;
    @Expose
    private String address;
    /**
     * 所属轨迹段
     */
    @Expose
    private String partId;
    @Expose
    private String time;
    @Expose
    private String city;
    @Expose
    private String district;
    @Expose
    private String province;
    @Expose
    private String aioName;
    /**
     * 更新标志
     */
    @Expose
    private int update;
    @Expose
    private float accuracy;
    @Expose
    private int locationType;
    @Expose
    private int trustedLevel;
    @Expose
    private float speed;
    @Expose
    private float bearing;

    /**
     * GPS signal state of the fix; only kept in memory, not stored.
     */
    private int gpsAccuracyStatus;
    /**
     * Not stored (the table has no altitude column).
     */
    private double altitude;

    /**
     * Leaves every field at its default (null strings, zero numbers) for code that fills the point
     * field by field.
     */
    public InspectLocation() {
    }

    /**
     * Creates a new point with a 32-character hex id.
     */
    public InspectLocation(double latitude, double longitude, String time) {
        // A random UUID string has 36 characters, 32 hex digits in five groups joined by four
        // hyphens; removing the hyphens leaves the 32 digits.
        this.id = UUID.randomUUID().toString().replace("-", "");
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Overrides MapLocation so map code reading the point gets this field.
     */
    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getAioName() {
        return aioName;
    }

    public void setAioName(String aioName) {
        this.aioName = aioName;
    }

    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getTrustedLevel() {
        return trustedLevel;
    }

    public void setTrustedLevel(int trustedLevel) {
        this.trustedLevel = trustedLevel;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    /**
     * The parcel does not carry altitude, so a point rebuilt from a parcel reports 0.0.
     */
    @Override
    public double getAltitude() {
        return altitude;
    }

    @Override
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    /**
     * The address text of the point, as far as it was resolved.
     */
    public String getDetailAddress() {
        // Same field as getAddress; there is no separate detail-address field.
        return address;
    }

    public int getGpsAccuracyStatus() {
        return gpsAccuracyStatus;
    }

    public void setGpsAccuracyStatus(int gpsAccuracyStatus) {
        this.gpsAccuracyStatus = gpsAccuracyStatus;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is a contract with the Parcel constructor. Adding, removing or moving a
        // field on one side only shifts every later value. gpsAccuracyStatus is carried here
        // although it is not stored in the table.
        dest.writeString(this.id);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.address);
        dest.writeString(this.partId);
        dest.writeString(this.time);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.province);
        dest.writeString(this.aioName);
        dest.writeInt(this.update);
        dest.writeFloat(this.accuracy);
        dest.writeInt(this.locationType);
        dest.writeInt(this.trustedLevel);
        dest.writeFloat(this.speed);
        dest.writeFloat(this.bearing);
        dest.writeInt(this.gpsAccuracyStatus);
    }

    /**
     * Reads the seventeen values in write order. MapLocation's own state comes from its no-arg
     * constructor, not from the parcel.
     */
    protected InspectLocation(Parcel in) {
        this.id = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.address = in.readString();
        this.partId = in.readString();
        this.time = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.province = in.readString();
        this.aioName = in.readString();
        this.update = in.readInt();
        this.accuracy = in.readFloat();
        this.locationType = in.readInt();
        this.trustedLevel = in.readInt();
        this.speed = in.readFloat();
        this.bearing = in.readFloat();
        this.gpsAccuracyStatus = in.readInt();
    }

    /**
     * Unparcelling looks up this public static CREATOR. createFromParcel uses the Parcel
     * constructor, and newArray returns an array of null entries.
     */
    public static final Creator<InspectLocation> CREATOR = new Creator<InspectLocation>() {
        @Override
        public InspectLocation createFromParcel(Parcel source) {
            return new InspectLocation(source);
        }

        @Override
        public InspectLocation[] newArray(int size) {
            return new InspectLocation[size];
        }
    };
}
