/*
 * Holds the answer of a record query, with a status code and the file list the platform reported.
 * DSSRecordInfo is a plain bean per file, whose int codes for source, record type and stream type
 * line up with the record query's parameters. Callers read records only after testing result for
 * 0.
 */
package com.android.business.dpsdk.entity;

import java.util.List;

/**
 * Answer of a record query: result 0 means success, and records then holds the files found.
 */
public class QueryRecordResp {
    public int result;
    /**
     * Null unless the answer filled it, and meaningful only when result is 0.
     */
    public List<DSSRecordInfo> records;

    /**
     * A record file as the platform reports it. Times are epoch seconds; source, recordType and
     * streamType are the codes the record query takes (see RecordAdapterImpl).
     */
    public static class DSSRecordInfo {
        private String name;
        /**
         * Start and end are epoch seconds; for example, a ten-minute file has endTime - startTime
         * = 600.
         */
        private long startTime;
        private long endTime;
        private long length;
        private int source;
        private int recordType;
        private int streamType;
        private int ssId;
        private int diskId;
        private int fileHandle;
        private String devId;
        /**
         * Starts at -1, unlike the other int fields that default to 0, so a record with no channel
         * number set stays distinct from channel 0.
         */
        private int channelNo = -1;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public long getLength() {
            return length;
        }

        public void setLength(long length) {
            this.length = length;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public int getStreamType() {
            return streamType;
        }

        public void setStreamType(int streamType) {
            this.streamType = streamType;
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

        public String getDevId() {
            return devId;
        }

        public void setDevId(String devId) {
            this.devId = devId;
        }

        public int getChannelNo() {
            return channelNo;
        }

        public void setChannelNo(int channelNo) {
            this.channelNo = channelNo;
        }
    }
}
