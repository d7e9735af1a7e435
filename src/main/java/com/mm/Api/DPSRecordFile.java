/*
 * Describes one record file as plain fields with no checks. A list of these fills
 * DPSPBCameraParam's DPSRecordFiles, and that list is serialised with Gson along with its camera,
 * so these field names are JSON keys too.
 */
package com.mm.Api;

/**
 * One platform record file to play back; times are epoch seconds, recordSource is the record
 * query's source code (3 = platform).
 */
public class DPSRecordFile {

    private int ssId;
    private int fileHandler;
    private int diskId;
    private String fileName;
    private int recordSource;
    /**
     * Same epoch-second scale as DPSPBCameraParam's range. For example, a file with beginTime 3600
     * and endTime 7200 covers one hour.
     */
    private int beginTime;
    private int endTime;

    public int getSsId() {
        return ssId;
    }

    public void setSsId(int ssId) {
        this.ssId = ssId;
    }

    public int getFileHandler() {
        return fileHandler;
    }

    public void setFileHandler(int fileHandler) {
        this.fileHandler = fileHandler;
    }

    public int getDiskId() {
        return diskId;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getRecordSource() {
        return recordSource;
    }

    public void setRecordSource(int recordSource) {
        this.recordSource = recordSource;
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
}
