/*
 * Holds the opening settings of a DPS playback camera as plain fields with no checks. DPSPBCamera
 * keeps one of these, and Camera.toJsonString serialises it with Gson, so these field names become
 * the JSON keys the player receives. Renaming a field changes the JSON.
 */
package com.mm.Api;

import java.util.List;

/**
 * What a DPS playback camera is opened with: either a time range (playBackByTime) or the record
 * files to play. Times are epoch seconds.
 */
public class DPSPBCameraParam {

    private String cameraID;
    private String dpHandle;
    /**
     * Epoch seconds stored as int. Time.toSeconds() returns a long, so a converted Time needs a
     * cast. For example, a one-hour range sets endTime to beginTime + 3600.
     */
    private int beginTime;
    private int endTime;
    /**
     * When true, the range in beginTime and endTime is what gets played; when false,
     * DPSRecordFiles is.
     */
    private boolean playBackByTime;
    /**
     * Stays null unless set. Gson leaves null fields out of the JSON, while unset ints and
     * booleans are still written as 0 and false.
     */
    private List<DPSRecordFile> DPSRecordFiles;
    private boolean backMode;
    private boolean checkPermission;
    private int streamType;
    private int needBeginTime;

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public String getDpHandle() {
        return dpHandle;
    }

    public void setDpHandle(String dpHandle) {
        this.dpHandle = dpHandle;
    }

    public int getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(int beginTime) {
        this.beginTime = beginTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isPlayBackByTime() {
        return playBackByTime;
    }

    public void setPlayBackByTime(boolean playBackByTime) {
        this.playBackByTime = playBackByTime;
    }

    public List<DPSRecordFile> getDPSRecordFiles() {
        return DPSRecordFiles;
    }

    public void setDPSRecordFiles(List<DPSRecordFile> DPSRecordFiles) {
        this.DPSRecordFiles = DPSRecordFiles;
    }

    public boolean isBackMode() {
        return backMode;
    }

    public void setBackMode(boolean backMode) {
        this.backMode = backMode;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getNeedBeginTime() {
        return needBeginTime;
    }

    public void setNeedBeginTime(int needBeginTime) {
        this.needBeginTime = needBeginTime;
    }
}
