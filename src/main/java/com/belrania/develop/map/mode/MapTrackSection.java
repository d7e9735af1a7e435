/*
 * Holds one continuous stretch of a track: its points as TrackPoint copies, the first and latest
 * MapDotPoint, and the summed distance. MapTrack opens a section with a start point and then feeds
 * it points together with distance increments it has already measured.
 */
package com.belrania.develop.map.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  轨迹一段
 */
public class MapTrackSection implements Parcelable {

    /**
     * 开始点
     */
    private MapDotPoint                 begin;

    /**
     * 结束点
     */
    private MapDotPoint                 end;

    /**
     * 本段轨迹的距离，单位米
     */
    private double                      distance;

    /**
     * 本段的轨迹点
     */
    private List<TrackPoint>            points;

    /**
     * begin must not be null because its fields are copied into the first TrackPoint; a new
     * section therefore holds one point and zero distance.
     */
    public MapTrackSection (MapDotPoint begin) {
        this.begin      = begin;
        this.end        = begin;
        this.distance   = 0d;
        this.points     = new ArrayList<>();
        /**
         * 添加起始点
         */
        this.points.add(new TrackPoint(begin.getLatitude(), begin.getLongitude(), begin.getAltitude(), begin.getBearing(), begin.getSpeed(), begin.getCreateTime()));
    }

    /**
     * Reads distance then points, matching writeToParcel; begin and end are not in the parcel, so
     * they come back null.
     */
    protected MapTrackSection(Parcel in) {
        distance = in.readDouble();
        points   = in.createTypedArrayList(TrackPoint.CREATOR);
    }

    private MapTrackSection () {

    }

    /**
     * 添加点
     * @param point     点，二维地图的
     * @param distance  点添加后所带来的距离增量，单位米
     */
    public void addPoint (MapDotPoint point, double distance) {
        // The distance argument is added as given, unchecked, so the section total is only as
        // right as the caller's increments.
        this.end        = point;
        this.distance   += distance;
        // Recreates the list if it is null, which the seeding constructor never leaves it.
        if (null == points) {
            points = new ArrayList<>();
        }

        this.points.add(new TrackPoint(point.getLatitude(), point.getLongitude(), point.getAltitude(), point.getBearing(), point.getSpeed(), point.getCreateTime()));
    }

    public MapDotPoint getBegin () {
        return begin;
    }

    public MapDotPoint getEnd () {
        return end;
    }

    public double getDistance () {
        return distance;
    }

    public List<TrackPoint> getPoints () {
        return points;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(distance);
        dest.writeTypedList(points);
    }

    public static final Creator<MapTrackSection> CREATOR = new Creator<MapTrackSection>() {
        @Override
        public MapTrackSection createFromParcel(Parcel in) {
            return new MapTrackSection(in);
        }

        @Override
        public MapTrackSection[] newArray(int size) {
            return new MapTrackSection[size];
        }
    };

    /**
     * Copies original into a new list, so original must not be null; the TrackPoints and the given
     * distance are taken as they are, with no recount.
     */
    public static MapTrackSection createSection (MapDotPoint begin, MapDotPoint end, List<TrackPoint> original, double distance) {
        MapTrackSection section = new MapTrackSection();
        section.begin = begin;
        section.end = end;
        section.points = new ArrayList<>();
        section.points.addAll(original);
        section.distance = distance;
        return section;
    }
}
