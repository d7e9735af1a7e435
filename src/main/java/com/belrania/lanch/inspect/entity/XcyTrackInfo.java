/*
 * Describes one inspection track in the shape Gson writes for upload. transform builds it from an
 * InspectRecord. Organisation and inspector fields come from the current account, and hz and river
 * fields come from the record, with RiverHelper's river as a fallback. Addresses, times, distance
 * and duration also come from the record. Each non-null LocationPart becomes a PathSegmentsBean
 * with its own addresses, times, distance and duration, holding one GpsPointsBean per recorded
 * location. Segments without points are left out.
 */
package com.belrania.lanch.inspect.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.inspect.helper.RiverHelper;
import com.belrania.lanch.inspect.repository.ExportRepository;
import com.belrania.lanch.inspect.repository.TrackRepository;
import com.belrania.lanch.inspect.util.DateUtils;
import com.belrania.lanch.inspect.util.InspectUtils;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUser;

import java.util.ArrayList;
import java.util.List;

public class XcyTrackInfo {
    /**
     * 本地轨迹ID
     */
    @SerializedName("localID")
    private String localId;
    /**
     * 所属组织ID
     */
    private String adcd;
    /**
     * 所属组织名称
     */
    @SerializedName("adcdnm")
    private String adcdName;
    /**
     * 巡查员编码
     */
    @SerializedName("gpsid")
    private String gpsId;
    /**
     * 巡查员名称
     */
    @SerializedName("gpsnm")
    private String gpsName;
    /**
     * 护龄记录ID
     */
    @SerializedName("hzid")
    private String hzId;
    /**
     * 护龄记录名称
     */
    @SerializedName("hznm")
    private String hzName;
    /**
     * 河段ID
     */
    @SerializedName("groupid")
    private String groupId;
    /**
     * 河段名称
     */
    @SerializedName("groupnm")
    private String groupName;
    /**
     * 部门ID
     */
    @SerializedName("deptid")
    private String deptId;
    /**
     * 部门名称
     */
    @SerializedName("deptnm")
    private String deptName;
    /**
     * 巡查开始时间
     */
    @SerializedName("starttm")
    private String startTm;
    /**
     * 巡查结束时间
     */
    @SerializedName("endtm")
    private String endTm;
    /**
     * 巡查开始地址
     */
    @SerializedName("startaddr")
    private String startAddr;
    /**
     * 巡查结束地址
     */
    @SerializedName("endaddr")
    private String endAddr;
    /**
     * 总线段
     */
    private double km;
    /**
     * 巡查总时长
     */
    private int tm;

    /**
     * Written as xcyXcpathSegments. transform leaves it null when the record has no parts. It sets
     * an empty list when parts exist but each one is null or has no locations.
     */
    @SerializedName("xcyXcpathSegments")
    private List<PathSegmentsBean> pathSegments;

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getAdcdName() {
        return adcdName;
    }

    public void setAdcdName(String adcdName) {
        this.adcdName = adcdName;
    }

    /**
     * transform does not set deptId or deptName, so both stay null unless a caller sets them.
     */
    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getEndAddr() {
        return endAddr;
    }

    public void setEndAddr(String endAddr) {
        this.endAddr = endAddr;
    }

    public String getEndTm() {
        return endTm;
    }

    public void setEndTm(String endTm) {
        this.endTm = endTm;
    }

    public String getGpsId() {
        return gpsId;
    }

    public void setGpsId(String gpsId) {
        this.gpsId = gpsId;
    }

    public String getGpsName() {
        return gpsName;
    }

    public void setGpsName(String gpsName) {
        this.gpsName = gpsName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHzId() {
        return hzId;
    }

    public void setHzId(String hzId) {
        this.hzId = hzId;
    }

    public String getHzName() {
        return hzName;
    }

    public void setHzName(String hzName) {
        this.hzName = hzName;
    }

    /**
     * Copied straight from the record's distance, in whatever unit InspectRecord stores.
     */
    public double getKm() {
        return km;
    }

    public void setKm(double km) {
        this.km = km;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public List<PathSegmentsBean> getPathSegments() {
        return pathSegments;
    }

    public void setPathSegments(List<PathSegmentsBean> pathSegments) {
        this.pathSegments = pathSegments;
    }

    public String getStartAddr() {
        return startAddr;
    }

    public void setStartAddr(String startAddr) {
        this.startAddr = startAddr;
    }

    public String getStartTm() {
        return startTm;
    }

    public void setStartTm(String startTm) {
        this.startTm = startTm;
    }

    /**
     * Whole seconds: transform divides InspectUtils.getTotalDuration by 1000 and truncates, so
     * 125999 becomes 125.
     */
    public int getTm() {
        return tm;
    }

    public void setTm(int tm) {
        this.tm = tm;
    }

    /**
     * One stretch of the track. Only endTm, startTm and startAddr carry annotations. endaddr, km,
     * tm and gpsPoints are written under their field names, which give the same keys the outer
     * class uses for its own totals.
     */
    public static class PathSegmentsBean {
        /**
         * 巡查结束时间
         */
        @SerializedName("endtm")
        private String endTm;
        /**
         * 巡查开始时间
         */
        @SerializedName("starttm")
        private String startTm;
        /**
         * 巡查开始地址
         */
        @SerializedName("startaddr")
        private String startAddr;
        /**
         * 巡查结束地址
         */
        private String endaddr;
        /**
         * 总线段
         */
        private double km;
        /**
         * 巡查总时长
         */
        private int tm;
        /**
         * Has no annotation, so it is written as gpsPoints. It stays null for a part without
         * locations, and such a segment is then dropped.
         */
        private List<GpsPointsBean> gpsPoints;

        public String getEndaddr() {
            return endaddr;
        }

        public void setEndaddr(String endaddr) {
            this.endaddr = endaddr;
        }

        public String getEndTm() {
            return endTm;
        }

        public void setEndTm(String endTm) {
            this.endTm = endTm;
        }

        public double getKm() {
            return km;
        }

        public void setKm(double km) {
            this.km = km;
        }

        public String getStartAddr() {
            return startAddr;
        }

        public void setStartAddr(String startAddr) {
            this.startAddr = startAddr;
        }

        public String getStartTm() {
            return startTm;
        }

        public void setStartTm(String startTm) {
            this.startTm = startTm;
        }

        public int getTm() {
            return tm;
        }

        public void setTm(int tm) {
            this.tm = tm;
        }

        public List<GpsPointsBean> getGpsPoints() {
            return gpsPoints;
        }

        public void setGpsPoints(List<GpsPointsBean> gpsPoints) {
            this.gpsPoints = gpsPoints;
        }
    }

    /**
     * One GPS fix. No field is annotated, so the keys are latitude, longitude, acc and systm,
     * unlike the x and y used for issues. Here systm is a long from DateUtils.parseServer rather
     * than a formatted string.
     */
    public static class GpsPointsBean {
        /**
         * 纬度
         */
        private double latitude;
        /**
         * 经度
         */
        private double longitude;
        /**
         * 精度
         */
        private String acc;
        /**
         * 巡查时间
         */
        private long systm;

        /**
         * The location's accuracy as text, produced by String.valueOf.
         */
        public String getAcc() {
            return acc;
        }

        public void setAcc(String acc) {
            this.acc = acc;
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

        public long getSystm() {
            return systm;
        }

        public void setSystm(long systm) {
            this.systm = systm;
        }
    }

    /**
     * Builds the upload form of an InspectRecord; the record is only read. Addresses are looked up
     * only for locations that TrackRepository.isLocation accepts, so startAddr, endAddr and a
     * segment's addresses may stay null.
     */
    public static XcyTrackInfo transform(InspectRecord record) {
        XcyTrackInfo info = new XcyTrackInfo();
        info.setLocalId(record.getId());

        // As with issues, the inspector and organisation fields come from the account at call
        // time, not from the record.
        AccountUser currentUser = Share.getAccountManager().getCurrentUser();
        info.setAdcd(currentUser.getAdCode());
        info.setAdcdName(currentUser.getAdName());

        info.setGpsId(currentUser.getGpsId());
        info.setGpsName(currentUser.getName());

        info.setHzId(record.getHzId());
        info.setHzName(record.getHzName());

        info.setGroupId(record.getRiverId());
        info.setGroupName(record.getRiverName());

        RiverHelper.RiverInfo riverInfo = RiverHelper.getRiverInfo();
        if (riverInfo != null) {
            // As in XcyIssueInfo.transform, an empty id causes the id and the name to be replaced
            // together, and only when riverInfo is present.
            if (TextUtils.isEmpty(record.getHzId())) {
                info.setHzId(riverInfo.hzId);
                info.setHzName(riverInfo.hzName);
            }
            if (TextUtils.isEmpty(record.getRiverId())) {
                info.setGroupId(riverInfo.riverId);
                info.setGroupName(riverInfo.riverName);
            }
        }


        InspectLocation endLocation = record.getEndLocation();
        // The end address is resolved before the start one. The two lookups do not depend on each
        // other, so their order has no effect.
        if (TrackRepository.isLocation(endLocation)) {
            info.setEndAddr(ExportRepository.getAddress(endLocation));
        }

        InspectLocation startLocation = record.getStartLocation();
        if (TrackRepository.isLocation(startLocation)) {
            info.setStartAddr(ExportRepository.getAddress(startLocation));
        }

        info.setKm(record.getDistance());
        // Both times are formatted strings from DateUtils.formatTime.
        info.setStartTm(DateUtils.formatTime(record.getStartTime()));
        info.setEndTm(DateUtils.formatTime(record.getEndTime()));

        long totalDuration = InspectUtils.getTotalDuration(record);
        info.setTm((int) (totalDuration / 1000));

        List<LocationPart> parts = record.getParts();
        // pathSegments is created only when there is at least one part; otherwise it stays null.
        if (parts != null && parts.size() > 0) {
            List<XcyTrackInfo.PathSegmentsBean> segments = new ArrayList<>();
            // The list is attached before the loop, so skipped parts still leave an empty list in
            // place.
            info.setPathSegments(segments);
            for (LocationPart part : parts) {
                // Null entries in parts are skipped rather than causing a failure.
                if (part == null) {
                    continue;
                }
                XcyTrackInfo.PathSegmentsBean segmentsBean = new XcyTrackInfo.PathSegmentsBean();
                if (TrackRepository.isLocation(part.getEndLocation())) {
                    String address = ExportRepository.getAddress(part.getEndLocation());
                    segmentsBean.setEndaddr(address);
                }
                if (TrackRepository.isLocation(part.getStartLocation())) {
                    String address = ExportRepository.getAddress(part.getStartLocation());
                    segmentsBean.setStartAddr(address);
                }
                segmentsBean.setKm(part.getDistance());
                segmentsBean.setEndTm(DateUtils.formatTime(part.getEndTime()));
                segmentsBean.setStartTm(DateUtils.formatTime(part.getStartTime()));

                // The segment duration comes from the parsed end and start times rather than from
                // InspectUtils. For example, a difference of 330000 gives a tm of 330.
                long tm = DateUtils.parseServer(part.getEndTime()) - DateUtils.parseServer(part
                        .getStartTime());
                segmentsBean.setTm((int) (tm / 1000));
                List<InspectLocation> locations = part.getLocations();
                // gpsPoints is created only for a part that has locations, and the check below
                // depends on that.
                if (locations != null && locations.size() > 0) {
                    List<XcyTrackInfo.GpsPointsBean> points = new ArrayList<>();
                    segmentsBean.setGpsPoints(points);
                    for (InspectLocation location : locations) {
                        XcyTrackInfo.GpsPointsBean pointsBean = new XcyTrackInfo.GpsPointsBean();
                        pointsBean.setLongitude(location.getLongitude());
                        pointsBean.setLatitude(location.getLatitude());
                        pointsBean.setAcc(String.valueOf(location.getAccuracy()));
                        // Each point's time is stored as the parsed long, while the segment itself
                        // keeps formatted time strings.
                        pointsBean.setSystm(DateUtils.parseServer(location.getTime()));
                        points.add(pointsBean);
                    }
                }
                // Only segments with at least one point are kept, so a part without locations adds
                // nothing, even though its segment was built above.
                if (!ArrayUtil.isEmpty(segmentsBean.getGpsPoints())) {
                    segments.add(segmentsBean);
                }
            }
        }

        return info;
    }
}
