/*
 * Holds one mission statistics result as plain fields: four task counters, progress values,
 * several untyped fields and a list of SubsticlistBean rows that repeat the same counters per
 * group. Nothing here computes or checks values, and each getter returns what its setter stored.
 * The fragment in this document receives an instance from the FIND_TASKTARGETB_STIC_BY_ORDER query
 * and hands it to its list adapter. When an item is clicked, it copies the counters of either this
 * summary or one row into a MissionCountInfo.
 */
package com.belrania.lanch.rl.statistics.mission.mode;

import java.util.List;

/**
 * 汇总(我下发的任务)
 */
public class MissionStatisticsInfo {

    /**
     * On a count click the four counters become strings in MissionCountInfo: allNum becomes total,
     * endNum done, runNum doing and delayNum delay. A counter that was never set reads as 0.
     */
    private int allNum;
    private int endNum;
    private int runNum;
    private int delayNum;
    /**
     * These fields are typed Object, so a caller must check the runtime type before casting; the
     * row bean types groupnm and groupid as String instead.
     */
    private Object groupnm;
    private Object groupid;
    private Object adcd;
    private Object adnm;
    /**
     * prgpercent and perprg are stored independently, and no code here keeps the text and the
     * number in agreement.
     */
    private String prgpercent;
    private Object sumnum;
    private double perprg;
    private Object ttType;
    /**
     * Stays null until setSubsticlist is called, so readers must allow for a null list as well as
     * an empty one.
     */
    private List<SubsticlistBean> substiclist;

    public Object getTtType() {
        return ttType;
    }

    public void setTtType(Object ttType) {
        this.ttType = ttType;
    }

    public int getAllNum() {
        return allNum;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public int getEndNum() {
        return endNum;
    }

    public void setEndNum(int endNum) {
        this.endNum = endNum;
    }

    public int getRunNum() {
        return runNum;
    }

    public void setRunNum(int runNum) {
        this.runNum = runNum;
    }

    public int getDelayNum() {
        return delayNum;
    }

    public void setDelayNum(int delayNum) {
        this.delayNum = delayNum;
    }

    public Object getGroupnm() {
        return groupnm;
    }

    public void setGroupnm(Object groupnm) {
        this.groupnm = groupnm;
    }

    public Object getGroupid() {
        return groupid;
    }

    public void setGroupid(Object groupid) {
        this.groupid = groupid;
    }

    public Object getAdcd() {
        return adcd;
    }

    public void setAdcd(Object adcd) {
        this.adcd = adcd;
    }

    public Object getAdnm() {
        return adnm;
    }

    public void setAdnm(Object adnm) {
        this.adnm = adnm;
    }

    public String getPrgpercent() {
        return prgpercent;
    }

    public void setPrgpercent(String prgpercent) {
        this.prgpercent = prgpercent;
    }

    public Object getSumnum() {
        return sumnum;
    }

    public void setSumnum(Object sumnum) {
        this.sumnum = sumnum;
    }

    public double getPerprg() {
        return perprg;
    }

    public void setPerprg(double perprg) {
        this.perprg = perprg;
    }

    public List<SubsticlistBean> getSubsticlist() {
        return substiclist;
    }

    public void setSubsticlist(List<SubsticlistBean> substiclist) {
        this.substiclist = substiclist;
    }

    /**
     * One per-group row of the summary. The fragment copies its counters into the mission list and
     * passes getGroupid to it as the group to open.
     */
    public static class SubsticlistBean {

        private int allNum;
        private int endNum;
        private int runNum;
        private int delayNum;
        private String groupnm;
        private String groupid;
        private Object adcd;
        private Object adnm;
        private String prgpercent;
        /**
         * Here sumnum is an int that defaults to 0, while the summary holds it as Object.
         */
        private int sumnum;
        private double perprg;
        private Object ttType;
        /**
         * Typed as Object rather than a list, so a row gives no typed access to deeper rows.
         */
        private Object substiclist;

        public Object getTtType() {
            return ttType;
        }

        public void setTtType(Object ttType) {
            this.ttType = ttType;
        }

        public int getAllNum() {
            return allNum;
        }

        public void setAllNum(int allNum) {
            this.allNum = allNum;
        }

        public int getEndNum() {
            return endNum;
        }

        public void setEndNum(int endNum) {
            this.endNum = endNum;
        }

        public int getRunNum() {
            return runNum;
        }

        public void setRunNum(int runNum) {
            this.runNum = runNum;
        }

        public int getDelayNum() {
            return delayNum;
        }

        public void setDelayNum(int delayNum) {
            this.delayNum = delayNum;
        }

        public String getGroupnm() {
            return groupnm;
        }

        public void setGroupnm(String groupnm) {
            this.groupnm = groupnm;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public Object getAdcd() {
            return adcd;
        }

        public void setAdcd(Object adcd) {
            this.adcd = adcd;
        }

        public Object getAdnm() {
            return adnm;
        }

        public void setAdnm(Object adnm) {
            this.adnm = adnm;
        }

        public String getPrgpercent() {
            return prgpercent;
        }

        public void setPrgpercent(String prgpercent) {
            this.prgpercent = prgpercent;
        }

        public int getSumnum() {
            return sumnum;
        }

        public void setSumnum(int sumnum) {
            this.sumnum = sumnum;
        }

        public double getPerprg() {
            return perprg;
        }

        public void setPerprg(double perprg) {
            this.perprg = perprg;
        }

        public Object getSubsticlist() {
            return substiclist;
        }

        public void setSubsticlist(Object substiclist) {
            this.substiclist = substiclist;
        }
    }
}
