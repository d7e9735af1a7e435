/*
 * Holds the response to a track import as a single data record describing one patrol track. The
 * record has text fields for region, addresses, times, identifiers and distance, integer flags,
 * and a localID. All members only store and return values, with no computing or validation.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

/**
 * data stays null until set, and getData hands back the same instance, not a copy.
 */
public class ImportTrackResultInfo extends BaseBizInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * endtm, starttm, tm and km are all kept as strings here. Any parsing or arithmetic is
         * left to the caller, and a malformed value is stored without complaint.
         */
        private String adcd;
        private String adcdnm;
        /**
         * The flags are plain ints with no range checks. A flag that is never set reads as 0,
         * which cannot be told apart from an explicit 0.
         */
        private int archiveflag;
        private String endaddr;
        private String endtm;
        private String gcjlid;
        private String gjid;
        private String gpsid;
        private String gpsnm;
        private String groupid;
        private String groupnm;
        private String hzid;
        private String hznm;
        private String km;
        private int neatenflag;
        private int opened;
        private String startaddr;
        private String starttm;
        private int status;
        private String tm;
        /**
         * 本地id
         */
        private String localID;

        /**
         * localID is the only camel-cased field in this record. Gson's default field naming would
         * look for the key localID exactly, case included.
         */
        public String getLocalID() {
            return localID;
        }

        public void setLocalID(String localID) {
            this.localID = localID;
        }


        /**
         * Each accessor maps one-to-one to its field, with no copying, trimming or null handling.
         */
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

        /**
         * The distance comes back as the stored text. A caller parsing it with Double.parseDouble
         * gets an exception for null or non-numeric text.
         */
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
