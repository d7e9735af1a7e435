/*
 * Concrete WGS84 position that stores all five MapLocation values and adds conversions from GCJ02
 * and BD09 positions. transform applies MapLocation's offset series to a point inside the bounding
 * box, and fromGcj02 reverses it approximately by reflecting the point about its own offset;
 * fromBd09 first goes to GCJ02 through GcjLocation. TrackPoint extends the Parcel layout written
 * here, so the field order is shared with that subclass.
 */
package com.belrania.develop.map.mode;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description  WGS84坐标系下的位置
 * @see MapLocation
 */
public class WgsLocation extends MapLocation implements Parcelable {
    private double latitude;
    private double longitude;
    /**
     * Unset optional fields stay zero through the constructor chain below.
     */
    private double altitude   = 0D;
    private float bearing    = 0F;
    private float speed      = 0F;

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

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public WgsLocation () {

    }

    /**
     * Each shorter constructor fills the missing trailing values with 0 and ends in the
     * five-argument form.
     */
    public WgsLocation (double lat, double lng) {
        this(lat, lng, 0D);
    }

    public WgsLocation (double lat, double lng, double altitude) {
        this(lat, lng, altitude, 0f);
    }

    public WgsLocation (double lat, double lng, double altitude, float bearing) {
        this(lat, lng, altitude, bearing, 0f);
    }

    public WgsLocation (double lat, double lng, double altitude, float bearing, float speed) {
        this.latitude   = lat;
        this.longitude  = lng;
        this.altitude   = altitude;
        this.bearing    = bearing;
        this.speed      = speed;
    }

    /**
     * 从GCJ02坐标系创建
     * @param gcjLocation 坐标
     * @return wgs84坐标
     */
    public static WgsLocation fromGcj02 (GcjLocation gcjLocation) {
        // One-step inverse: the offset is evaluated at the GCJ02 point rather than at the unknown
        // WGS84 point, then subtracted. If transform moves latitude 39.9 to 39.9013, the result is
        // 2 × 39.9 − 39.9013 = 39.8987. Outside the box transform returns the point unchanged, so
        // the result equals the input.
        MapLocation transform = transform(gcjLocation);
        double lon = (gcjLocation.getLongitude() * 2) - transform.getLongitude();
        double lat = (gcjLocation.getLatitude() * 2) - transform.getLatitude();

        // Only altitude is carried over; bearing and speed fall back to 0.
        return new WgsLocation(lat, lon, gcjLocation.getAltitude());
    }

    public static WgsLocation fromBd09 (BdLocation bdLocation) {
        GcjLocation gcj02 = GcjLocation.fromBd09(bdLocation);
        return fromGcj02(gcj02);
    }

    /**
     * 对坐标施加GCJ02偏移，中国范围外的坐标原样返回
     */
    public static WgsLocation transform (GcjLocation location) {
        if (outOfChina(location)) {
            return from(location);
        }
        // Offsets are taken from latitude 35 and longitude 105 before the series are evaluated.
        final double tmpLat = location.getLatitude() - 35.0;
        final double tmpLon = location.getLongitude() - 105.0;
        double vLat = transformLat(tmpLon, tmpLat);
        double vLon = transformLon(tmpLon, tmpLat);
        final double radLat = location.getLatitude() / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 − ee·sin²(lat) and feeds the two radii of curvature below.
        magic = 1 - ee * magic * magic;
        final double sqrtMagic = Math.sqrt(magic);
        // The series values are treated as metres and turned into degrees: latitude divides by the
        // meridian radius a(1−ee)/magic^1.5, longitude by the parallel radius a·cos(lat)/√magic,
        // each times π/180.
        vLat = (vLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        vLon = (vLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        final double mgLat = location.getLatitude() + vLat;
        final double mgLon = location.getLongitude() + vLon;

        return new WgsLocation(mgLat, mgLon, location.getAltitude(), location.getBearing(), location.getSpeed());
    }

    /**
     * Copies all five fields; points outside the box leave transform through here unshifted.
     */
    private static WgsLocation from (MapLocation location) {
        return new WgsLocation(location.getLatitude(), location.getLongitude(), location.getAltitude(), location.getBearing(), location.getSpeed());
    }

    @Override
    public String toString() {
        return "WgsLocation{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", altitude=" + altitude +
                ", bearing=" + bearing +
                ", speed=" + speed +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match readFromParcel; TrackPoint appends its time after these five values.
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
        dest.writeFloat(this.bearing);
        dest.writeFloat(this.speed);
    }

    public void readFromParcel(Parcel source) {
        this.latitude = source.readDouble();
        this.longitude = source.readDouble();
        this.altitude = source.readDouble();
        this.bearing = source.readFloat();
        this.speed = source.readFloat();
    }

    protected WgsLocation(Parcel in) {
        this.readFromParcel(in);
    }

    public static final Creator<WgsLocation> CREATOR = new Creator<WgsLocation>() {
        @Override
        public WgsLocation createFromParcel(Parcel source) {
            return new WgsLocation(source);
        }

        @Override
        public WgsLocation[] newArray(int size) {
            return new WgsLocation[size];
        }
    };
}
