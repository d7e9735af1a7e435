/*
 * Holds a GCJ-02 position with altitude, bearing and speed, and derives one from BD-09 or WGS-84.
 * Altitude, bearing and speed pass through both conversions unchanged. Parceling writes and reads
 * the five fields in one fixed order.
 */
package com.belrania.develop.map.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 中国国测局坐标系 (GCJ-02) 坐标实现类
 */
public class GcjLocation extends MapLocation implements Parcelable {
    public static final Creator<GcjLocation> CREATOR = new Creator<GcjLocation>() {
        @Override
        public GcjLocation createFromParcel(Parcel in) {
            return new GcjLocation(in);
        }

        @Override
        public GcjLocation[] newArray(int size) {
            return new GcjLocation[size];
        }
    };

    /**
     * 纬度（单位：度）
     */
    private double latitude;
    /**
     * 经度（单位：度）
     */
    private double longitude;
    /**
     * 海拔（单位：米）
     */
    private double altitude;
    /**
     * 方位角（单位：度）
     */
    private float bearing;
    /**
     * 速度（单位：米/秒）
     */
    private float speed;

    /**
     * Reads latitude, longitude, altitude, bearing and speed in the order writeToParcel writes
     * them, so both must change together.
     */
    protected GcjLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        bearing = in.readFloat();
        speed = in.readFloat();
    }

    /**
     * Shorter constructors chain down, setting any missing altitude, bearing and speed to 0.
     */
    public GcjLocation(double latitude, double longitude) {
        this(latitude, longitude, 0);
    }

    public GcjLocation(double latitude, double longitude, double altitude) {
        this(latitude, longitude, altitude, 0);
    }

    public GcjLocation(double latitude, double longitude, double altitude, float bearing) {
        this(latitude, longitude, altitude, bearing, 0);
    }

    public GcjLocation(double latitude, double longitude, double altitude, float bearing, float speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.bearing = bearing;
        this.speed = speed;
    }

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

    @Override
    public double getAltitude() {
        return altitude;
    }

    @Override
    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    @Override
    public float getBearing() {
        return bearing;
    }

    @Override
    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    @Override
    public float getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /**
     * Mirrors BdLocation.fromGcj02. It first removes the 0.0065 longitude and 0.006 latitude
     * offsets, then subtracts the sine and cosine nudges from radius and angle, and converts back.
     * Example: BD latitude 0.006 and longitude 0.0065 give x = 0, y = 0 and z = 0, so the result
     * is GCJ (0, 0).
     */
    public static GcjLocation fromBd09(BdLocation bdLocation) {
        double x = bdLocation.getLongitude() - 0.0065, y = bdLocation.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * MapLocation.X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * MapLocation.X_PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new GcjLocation(gg_lat, gg_lng,
                bdLocation.getAltitude(), bdLocation.getBearing(), bdLocation.getSpeed());
    }

    /**
     * Points for which outOfChina holds are copied with no shift. Otherwise, raw offsets come from
     * transformLat and transformLon applied to the point measured from longitude 105 and latitude
     * 35. They are then scaled using the latitude in radians: magic = 1 - a_ee*sin²(lat). dLat is
     * multiplied by 180 and divided by a*(1 - a_ee)/(magic*√magic)*PI, and dLon is multiplied by
     * 180 and divided by a/√magic*cos(lat)*PI. The result adds these deltas to the input.
     */
    public static GcjLocation fromWgs84(WgsLocation wgsLocation) {
        if (outOfChina(wgsLocation)) {
            return new GcjLocation(wgsLocation.getLatitude(), wgsLocation.getLongitude(),
                    wgsLocation.getAltitude(), wgsLocation.getBearing(), wgsLocation.getSpeed());
        }
        double wgLat = wgsLocation.getLatitude(), wgsLon = wgsLocation.getLongitude();
        double dLat = transformLat(wgsLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgsLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - MapLocation.a_ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - MapLocation.a_ee)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * PI);
        return new GcjLocation(wgLat + dLat, wgsLon + dLon,
                wgsLocation.getAltitude(), wgsLocation.getBearing(), wgsLocation.getSpeed());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(altitude);
        dest.writeFloat(bearing);
        dest.writeFloat(speed);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
