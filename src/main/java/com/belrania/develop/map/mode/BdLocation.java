/*
 * Holds a BD-09 position with altitude, bearing and speed, and builds one from GCJ-02 directly or
 * from WGS-84 by way of GCJ-02. The fields go to and from a Parcel in one fixed order, so CREATOR
 * can rebuild the same values.
 */
package com.belrania.develop.map.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 百度坐标系 (BD-09) 坐标实现类
 */
public class BdLocation extends MapLocation implements Parcelable {
    public static final Creator<BdLocation> CREATOR = new Creator<BdLocation>() {
        @Override
        public BdLocation createFromParcel(Parcel in) {
            return new BdLocation(in);
        }

        @Override
        public BdLocation[] newArray(int size) {
            return new BdLocation[size];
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
     * Must read in the order writeToParcel writes: latitude, longitude, altitude, bearing, speed.
     * Changing one side alone shifts every later field.
     */
    protected BdLocation(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        altitude = in.readDouble();
        bearing = in.readFloat();
        speed = in.readFloat();
    }

    /**
     * Each shorter constructor chains to the next, setting any missing altitude, bearing and speed
     * to 0.
     */
    public BdLocation(double latitude, double longitude) {
        this(latitude, longitude, 0);
    }

    public BdLocation(double latitude, double longitude, double altitude) {
        this(latitude, longitude, altitude, 0);
    }

    public BdLocation(double latitude, double longitude, double altitude, float bearing) {
        this(latitude, longitude, altitude, bearing, 0);
    }

    public BdLocation(double latitude, double longitude, double altitude, float bearing, float speed) {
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
     * Treats longitude as x and latitude as y, turns them into radius z and angle theta, and
     * nudges each by a small sine or cosine term scaled by MapLocation.X_PI. It then converts
     * back, adding 0.0065 to longitude and 0.006 to latitude. Example: GCJ (0, 0) gives z = 0 and
     * theta = 0.000003, so the BD longitude is 0.0065 and the latitude 0.006. Altitude, bearing
     * and speed pass through unchanged.
     */
    public static BdLocation fromGcj02(GcjLocation gcjLocation) {
        double x = gcjLocation.getLongitude(), y = gcjLocation.getLatitude();
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * MapLocation.X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * MapLocation.X_PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new BdLocation(bd_lat, bd_lng,
                gcjLocation.getAltitude(), gcjLocation.getBearing(), gcjLocation.getSpeed());
    }

    /**
     * Goes through GCJ-02 first, so points for which outOfChina holds are left unshifted by that
     * step but still receive the BD-09 offset here.
     */
    public static BdLocation fromWgs84(WgsLocation wgsLocation) {
        return fromGcj02(GcjLocation.fromWgs84(wgsLocation));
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
