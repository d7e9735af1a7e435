/*
 * Describes one track to be imported as a tree of plain mutable beans: top-level route data
 * (person, group and area ids and names, start and end times and addresses, total distance, a
 * local id) holding a list of segments, each with its own times, addresses, distance and list of
 * GPS points. None of the classes is Parcelable and none has logic; each getter returns the stored
 * value or reference unchanged. Times and distances are kept as Strings and are not parsed here.
 */
package com.belrania.lanch.rl.biz.external.beans;

import java.util.List;

public class TrackImportParam {

    private String hzid;
    private String hznm;
    private String roleCode;
    /**
     * gpsid is an int here while the other ids are Strings; unset, it reads 0.
     */
    private int gpsid;
    private String groupid;
    private String endtm;
    private String adcd;
    private String groupnm;
    private String starttm;
    private String tm;
    private String adcdnm;
    /**
     * Distance kept as text; a caller that sums segments has to parse each km string itself.
     */
    private String km;
    private String startaddr;
    private String endaddr;
    /**
     * TrackImportResultInfo.DataBean has a localID field with the same name and type.
     */
    private String localID;
    private String gpsnm;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<XcpathTempSegmentBean> xcpathTempSegment;

    public String getHzid() {
        return hzid;
    }

    public void setHzid(String hzid) {
        this.hzid = hzid;
    }

    public String getHznm() {
        return hznm;
    }

    public void setHznm(String hznm) {
        this.hznm = hznm;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getLocalID() {
        return localID;
    }

    public void setLocalID(String localID) {
        this.localID = localID;
    }

    public String getAdcd() {
        return adcd;
    }

    public void setAdcd(String adcd) {
        this.adcd = adcd;
    }

    public String getAdcdnm() {
        return adcdnm;
    }

    public void setAdcdnm(String adcdnm) {
        this.adcdnm = adcdnm;
    }

    public String getEndaddr() {
        return endaddr;
    }

    public void setEndaddr(String endaddr) {
        this.endaddr = endaddr;
    }

    public String getEndtm() {
        return endtm;
    }

    public void setEndtm(String endtm) {
        this.endtm = endtm;
    }

    public int getGpsid() {
        return gpsid;
    }

    public void setGpsid(int gpsid) {
        this.gpsid = gpsid;
    }

    public String getGpsnm() {
        return gpsnm;
    }

    public void setGpsnm(String gpsnm) {
        this.gpsnm = gpsnm;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(String groupnm) {
        this.groupnm = groupnm;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getStartaddr() {
        return startaddr;
    }

    public void setStartaddr(String startaddr) {
        this.startaddr = startaddr;
    }

    public String getStarttm() {
        return starttm;
    }

    public void setStarttm(String starttm) {
        this.starttm = starttm;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public List<XcpathTempSegmentBean> getXcpathTempSegment() {
        return xcpathTempSegment;
    }

    public void setXcpathTempSegment(List<XcpathTempSegmentBean> xcpathTempSegment) {
        this.xcpathTempSegment = xcpathTempSegment;
    }

    /**
     * One stretch of the track; it repeats the top level's time, address and distance fields for
     * that stretch and adds the raw points. Nothing here checks that segment values add up to the
     * totals above.
     */
    public static class XcpathTempSegmentBean {

        private String endaddr;
        private String endtm;
        private String km;
        private String startaddr;
        private String starttm;
        private String tm;
        /**
         * Null until set; each segment carries its own separate point list.
         */
        private List<GpsPointsBean> gpsPoints;

        public String getEndaddr() {
            return endaddr;
        }

        public void setEndaddr(String endaddr) {
            this.endaddr = endaddr;
        }

        public String getEndtm() {
            return endtm;
        }

        public void setEndtm(String endtm) {
            this.endtm = endtm;
        }

        public String getKm() {
            return km;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public String getStartaddr() {
            return startaddr;
        }

        public void setStartaddr(String startaddr) {
            this.startaddr = startaddr;
        }

        public String getStarttm() {
            return starttm;
        }

        public void setStarttm(String starttm) {
            this.starttm = starttm;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public List<GpsPointsBean> getGpsPoints() {
            return gpsPoints;
        }

        public void setGpsPoints(List<GpsPointsBean> gpsPoints) {
            this.gpsPoints = gpsPoints;
        }

        /**
         * One sampled position; all four fields are primitives, so a point never set reads as
         * latitude 0, longitude 0, accuracy 0 and time 0.
         */
        public static class GpsPointsBean {

            private double acc;
            private double latitude;
            private double longitude;
            private long systm;

            public long getSystm() {
                return systm;
            }

            public void setSystm(long systm) {
                this.systm = systm;
            }

            public double getAcc() {
                return acc;
            }

            public void setAcc(double acc) {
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
        }
    }
}
