/*
 * Holds the reply to a track import: it extends BaseInfo and adds one data field whose DataBean
 * carries the stored track's values. DataBean repeats most of the import parameters (ids, names,
 * area code, times, addresses, km, localID) and adds the ids gcjlid and gjid plus the int fields
 * archiveflag, neatenflag, opened and status. It is a plain mutable bean with no logic; getters
 * return what was last set.
 */
package com.belrania.lanch.rl.biz.external.beans;

/**
 * desc   : 巡查管理轨迹导入结果信息
 */
public class TrackImportResultInfo extends BaseInfo {

    /**
     * Null until setData is called, so readers of getData must handle a reply that carries no
     * data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors the field names of TrackImportParam, including localID, but has no segment list, so
     * the result carries no GPS points.
     */
    public static class DataBean {
        private String adcd;
        private String adcdnm;
        /**
         * The four int fields archiveflag, neatenflag, opened and status read 0 until set, which
         * cannot be told apart from an explicit 0.
         */
        private int archiveflag;
        private String endaddr;
        private String endtm;
        /**
         * gcjlid and gjid have no counterpart in TrackImportParam; among these beans they appear
         * only in this result.
         */
        private String gcjlid;
        private String gjid;
        /**
         * Stored as a String here, while TrackImportParam keeps gpsid as an int, so comparing the
         * two needs a conversion.
         */
        private String gpsid;
        private String gpsnm;
        private String groupid;
        private String groupnm;
        private String hzid;
        private String hznm;
        private String km;
        /**
         * Same name and type as TrackImportParam.localID, so a result's value can be compared
         * directly with the one that was sent.
         */
        private String localID;
        private int neatenflag;
        private int opened;
        private String startaddr;
        private String starttm;
        private int status;
        private String tm;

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

        public int getArchiveflag() {
            return archiveflag;
        }

        public void setArchiveflag(int archiveflag) {
            this.archiveflag = archiveflag;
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

        public String getGcjlid() {
            return gcjlid;
        }

        public void setGcjlid(String gcjlid) {
            this.gcjlid = gcjlid;
        }

        public String getGjid() {
            return gjid;
        }

        public void setGjid(String gjid) {
            this.gjid = gjid;
        }

        public String getGpsid() {
            return gpsid;
        }

        public void setGpsid(String gpsid) {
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

        public String getKm() {
            return km;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public int getNeatenflag() {
            return neatenflag;
        }

        public void setNeatenflag(int neatenflag) {
            this.neatenflag = neatenflag;
        }

        public int getOpened() {
            return opened;
        }

        public void setOpened(int opened) {
            this.opened = opened;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTm() {
            return tm;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }
    }
}
