/*
 * Records a route as a series of sections: the constructor or nextSection opens a current section,
 * addPoint appends to it only after a 15-metre movement filter, and pause or finish closes it into
 * the sections list. While no section is open addPoint does nothing, so after pause a caller must
 * call nextSection to resume. distance sums every accepted increment across all sections, and end
 * follows the newest accepted or section-start point. The whole track, open section included, can
 * travel through a Parcel.
 */
package com.belrania.develop.map.mode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description  轨迹线类
 */
public class MapTrack implements Parcelable {

    /**
     * 开始点
     */
    private MapDotPoint                         begin;

    /**
     * 结束点
     */
    private MapDotPoint                         end;

    /**
     * 已经记录的所有有效轨迹距离距离，单位米
     */
    private double                              distance;

    /**
     * 已经记录的有效轨迹
     */
    private List<MapTrackSection>               sections;

    /**
     * 已经记录的无效点
     */
    private List<MapDotPoint>                   recorders;

    /**
     * 正在记录的当前轨迹，如果轨迹已经结束，则值为空
     */
    private MapTrackSection                     currentSection;

    public MapTrack (MapDotPoint begin) {
        this.begin          = begin;
        this.end            = begin;
        this.sections       = null;
        this.recorders      = null;
        this.distance       = 0d;
        // The section seeds its point list with begin, so lastPoint has a reference from the first
        // addPoint on.
        this.currentSection = new MapTrackSection(begin);
    }

    private MapTrack () {

    }

    protected MapTrack(Parcel in) {
        begin          = in.readParcelable(MapDotPoint.class.getClassLoader());
        end            = in.readParcelable(MapDotPoint.class.getClassLoader());
        distance       = in.readDouble();
        sections       = in.createTypedArrayList(MapTrackSection.CREATOR);
        recorders      = in.createTypedArrayList(MapDotPoint.CREATOR);
        currentSection = in.readParcelable(MapTrackSection.class.getClassLoader());
    }

    /**
     * 添加一个点
     * @param point 点，二维地图的
     */
    public void addPoint (MapDotPoint point) {
        /**
         * 当前没有正在记录的轨迹时不添加
         */
        if (null == currentSection) {
            return;
        }

        /**
         * 获取上一个点
         */
        TrackPoint last = lastPoint();

        // If there is no last point the increment stays 0 and the filter below drops the point.
        double increment = 0d;

        if (null != last) {
            increment = MapLocation.distanceBetween(point, last);
        }

        /**
         * 如果空间距离小于15米则忽略
         */
        if (increment < 15) {
            return;
        }

        // Rejected points never become the last point, so with 10 m steps the second step measures
        // 20 m from the last accepted point and is added in full.
        distance = distance + increment;


        end = point;

        /**
         * 添加后更新状态
         */
        this.currentSection.addPoint(point, increment);
    }


    /**
     * Stores points outside the distance filter and the sections; the list is created on first use
     * and stays null until then.
     */
    public void addRecorder (MapDotPoint point) {
        if (null == recorders) {
            recorders = new ArrayList<>();
        }

        recorders.add(point);
    }


    /**
     * 暂停记录，将当前轨迹放入记录中
     */
    public void pause () {
        if (null == currentSection) {
            return;
        }

        if (null == sections) {
            sections = new ArrayList<>();
        }

        // A second pause finds no current section and returns, so a section is never added twice.
        sections.add(currentSection);
        currentSection = null;
    }

    /**
     * 结束记录轨迹，将当前轨迹放入记录中
     */
    public void finish () {
        pause();
    }

    /**
     * 开始新的一段轨迹，从新的点开始记录
     * @param newBegin 新的有效起点
     */
    public void nextSection (MapDotPoint newBegin) {
        if (null == newBegin) {
            begin = newBegin;
        }

        // newBegin must not be null, as the section constructor reads its coordinates. The gap
        // from the old end to newBegin is not added to distance.
        this.end            = newBegin;

        currentSection      = new MapTrackSection(newBegin);
    }

    /**
     * 获取该轨迹的上一个点
     * @return 上一个点，如果当前没有点则返回null
     */
    private TrackPoint lastPoint () {
        if (null == currentSection || currentSection.getPoints().size() == 0) {
            return null;
        }

        // Returns the stored TrackPoint copy, not the MapDotPoint that was passed to addPoint.
        return currentSection.getPoints().get(currentSection.getPoints().size() - 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly, since values are read back by
        // position.
        dest.writeParcelable(begin, flags);
        dest.writeParcelable(end, flags);
        dest.writeDouble(distance);
        dest.writeTypedList(sections);
        dest.writeTypedList(recorders);
        dest.writeParcelable(currentSection, flags);
    }

    public static final Creator<MapTrack> CREATOR = new Creator<MapTrack>() {
        @Override
        public MapTrack createFromParcel(Parcel in) {
            return new MapTrack(in);
        }

        @Override
        public MapTrack[] newArray(int size) {
            return new MapTrack[size];
        }
    };

    public MapDotPoint getBegin () {
        return begin;
    }

    public MapDotPoint getEnd () {
        return end;
    }

    public double getDistance () {
        return distance;
    }

    public List<MapTrackSection> getSections () {
        return sections;
    }

    public List<MapDotPoint> getRecorders () {
        return recorders;
    }

    public MapTrackSection getCurrentSection () {
        return currentSection;
    }

    /**
     * Builds a closed track: with no current section, addPoint ignores points until nextSection,
     * and recorders stay null. The section list is copied into a new list, so sections must not be
     * null, while the section objects themselves are shared.
     */
    public static MapTrack createTrack (MapDotPoint begin, MapDotPoint end, List<MapTrackSection> sections, double distance) {
        MapTrack track = new MapTrack();
        track.begin = begin;
        track.end = end;
        track.currentSection = null;
        track.sections = new ArrayList<>();
        track.sections.addAll(sections);
        track.distance = distance;
        return track;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
