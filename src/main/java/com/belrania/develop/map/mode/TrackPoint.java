/*
 * Extends WgsLocation with a creation time kept as a string, which MapTrackSection fills from each
 * recorded point. The Parcel form is the WgsLocation fields followed by the time, and this class's
 * own CREATOR makes typed lists rebuild TrackPoint objects rather than plain WgsLocation.
 */
package com.belrania.develop.map.mode;

import android.os.Parcel;

public class TrackPoint extends WgsLocation {


    /**
     * 创建时间
     */
    private String time;

    protected TrackPoint(Parcel in) {
        // super reads the five location fields first, so the time string must come after them, as
        // writeToParcel writes it.
        super(in);
        time = in.readString();
    }

    /**
     * Constructors without a time argument leave time null.
     */
    public TrackPoint (double lat, double lng) {
        super(lat, lng);
    }

    public TrackPoint (double lat, double lng, double altitude) {
        super(lat, lng, altitude);
    }

    public TrackPoint (double lat, double lng, double altitude, float bearing) {
        super(lat, lng, altitude, bearing);
    }

    public TrackPoint (double lat, double lng, double altitude, float bearing, float speed) {
        super(lat, lng, altitude, bearing, speed);
    }

    public TrackPoint (double lat, double lng, double altitude, float bearing, float speed, String time) {
        super(lat, lng, altitude, bearing, speed);
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.time);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrackPoint> CREATOR = new Creator<TrackPoint>() {
        @Override
        public TrackPoint createFromParcel(Parcel in) {
            return new TrackPoint(in);
        }

        @Override
        public TrackPoint[] newArray(int size) {
            return new TrackPoint[size];
        }
    };
}
