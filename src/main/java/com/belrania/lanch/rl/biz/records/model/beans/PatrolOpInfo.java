/*
 * Wraps a single Data object in data on top of BaseBizInfo. Data has the same scalar fields as
 * PatrolInfo.DataBean but no segment or quest lists, and it keeps starttm and endtm as Strings
 * instead of Date. The accessors only store and return values, with no checks or conversion.
 */
package com.belrania.lanch.rl.biz.records.model.beans;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;

public class PatrolOpInfo extends BaseBizInfo {

    /**
     * A single object that stays null until set, so callers reading getData must handle null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested with an implicit no-argument constructor, so it can be created without an
     * enclosing PatrolOpInfo; its fields are PatrolInfo.DataBean's minus the two lists, so moving
     * a record between the two types only needs starttm and endtm converted between String and
     * Date.
     */
    public static class Data {
        private String gjid;
        private String gcjlid;
        private String gpsid;
        private String gpsnm;
        /**
         * Plain text, unlike the Date in PatrolInfo.DataBean; no format is checked, so whatever
         * string is set is returned unchanged.
         */
        private String starttm;
        private String endtm;
        /**
         * Kept as text, so a caller needing a number must parse it and handle a null or
         * non-numeric value.
         */
        private String km;
        private String tm;
        private String startaddr;
        private String endaddr;
        private String groupid;
        private String groupnm;
        /**
         * status, neatenflag, opened and archiveflag are primitive ints that start at 0 and accept
         * any int; 0 is also what a never-set field returns.
         */
        private int status;
        private int neatenflag;
        private int opened;
        private String adcd;
        private String adcdnm;
        private String hzid;
        private String hznm;
        private int archiveflag;

        public void setGjid(String gjid) {
            this.gjid = gjid;
        }

        public String getGjid() {
            return gjid;
        }

        public void setGcjlid(String gcjlid) {
            this.gcjlid = gcjlid;
        }

        public String getGcjlid() {
            return gcjlid;
        }

        public void setGpsid(String gpsid) {
            this.gpsid = gpsid;
        }

        public String getGpsid() {
            return gpsid;
        }

        public void setGpsnm(String gpsnm) {
            this.gpsnm = gpsnm;
        }

        public String getGpsnm() {
            return gpsnm;
        }

        public void setStarttm(String starttm) {
            this.starttm = starttm;
        }

        public String getStarttm() {
            return starttm;
        }

        public void setEndtm(String endtm) {
            this.endtm = endtm;
        }

        public String getEndtm() {
            return endtm;
        }

        public void setKm(String km) {
            this.km = km;
        }

        public String getKm() {
            return km;
        }

        public void setTm(String tm) {
            this.tm = tm;
        }

        public String getTm() {
            return tm;
        }

        public void setStartaddr(String startaddr) {
            this.startaddr = startaddr;
        }

        public String getStartaddr() {
            return startaddr;
        }

        public void setEndaddr(String endaddr) {
            this.endaddr = endaddr;
        }

        public String getEndaddr() {
            return endaddr;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupnm(String groupnm) {
            this.groupnm = groupnm;
        }

        public String getGroupnm() {
            return groupnm;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setNeatenflag(int neatenflag) {
            this.neatenflag = neatenflag;
        }

        public int getNeatenflag() {
            return neatenflag;
        }

        public void setOpened(int opened) {
            this.opened = opened;
        }

        public int getOpened() {
            return opened;
        }

        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        public String getAdcd() {
            return adcd;
        }

        public void setAdcdnm(String adcdnm) {
            this.adcdnm = adcdnm;
        }

        public String getAdcdnm() {
            return adcdnm;
        }

        public void setHzid(String hzid) {
            this.hzid = hzid;
        }

        public String getHzid() {
            return hzid;
        }

        public void setHznm(String hznm) {
            this.hznm = hznm;
        }

        public String getHznm() {
            return hznm;
        }

        public void setArchiveflag(int archiveflag) {
            this.archiveflag = archiveflag;
        }

        public int getArchiveflag() {
            return archiveflag;
        }
    }
}
