/*
 * A plain bean describing one record file: the camera, its time span and length, the ssId, diskId
 * and fileHandle numbers as the query gave them, and enums for its source, trigger and stream.
 */
package com.android.business.entity;

/**
 * One record file of a channel, as the record queries return it. Times are epoch seconds.
 */
public class RecordInfo {

    /**
     * All sits beside Device and Platform, so a field of this type may hold it as well as a single
     * source.
     */
    public enum RecordResource {
        All,
        Device,
        Platform
    }

    /**
     * All and All_Day appear alongside the single triggers, so code switching on this type must
     * handle them as well.
     */
    public enum RecordEventType {
        All,
        Manual,
        Alarm,
        Motion_Detect,
        Video_Lost,
        Video_Shelter,
        Timer,
        All_Day
    }

    /**
     * All_Type sits beside the main and assist values, so a field of this type need not name one
     * stream.
     */
    public enum StreamType {
        All_Type,
        Main_Type,
        Assist_Type
    }

    private String cameraId;
    /**
     * Epoch seconds, so endTime minus startTime gives the length in seconds; for example, 1000 to
     * 4600 is 3600 seconds.
     */
    private long startTime;
    private long endTime;
    private String fileName;
    /**
     * A long, so lengths past the int range still fit; the unit is whatever the query reported.
     */
    private long fileLength;
    private int ssId;
    private int diskId;
    private int fileHandle;
    /**
     * The three enum fields stay null until set, so readers must allow for null.
     */
    private RecordResource recordResource;
    private RecordEventType eventType;
    private StreamType streamType;

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileLength() {
        return fileLength;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public int getSsId() {
        return ssId;
    }

    public void setSsId(int ssId) {
        this.ssId = ssId;
    }

    public int getDiskId() {
        return diskId;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public int getFileHandle() {
        return fileHandle;
    }

    public void setFileHandle(int fileHandle) {
        this.fileHandle = fileHandle;
    }

    public RecordResource getRecordResource() {
        return recordResource;
    }

    public void setRecordResource(RecordResource recordResource) {
        this.recordResource = recordResource;
    }

    public RecordEventType getEventType() {
        return eventType;
    }

    public void setEventType(RecordEventType eventType) {
        this.eventType = eventType;
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public void setStreamType(StreamType streamType) {
        this.streamType = streamType;
    }
}
