/*
 * Carries every setting of a live DPS camera in one flat bean. It holds the shared fields of
 * BaseInnerParam, the DPSDK stream fields of DPSRTCameraInnerParam and the REST fields of
 * DPRESTRTCameraInnerParam, all under the same names. The accessors only store and return values,
 * and nothing checks that the group matching dpHandle is filled. Unset fields stay null, 0 or
 * false.
 */
package com.mm.Api;

/**
 * What a live DPS camera is opened with. dpHandle is the DPSDK entity handle as text: "0" selects
 * the REST variant (token, server, region ...), any other handle the DPSDK stream (channel index,
 * split, track).
 */
public class DPSRTCameraParam {

    private String cameraID;
    /**
     * Kept as a String, so a numeric handle has to be turned into text with String.valueOf before
     * it is set.
     */
    private String dpHandle;
    private int streamType;
    private int mediaType;
    private boolean checkPermission;
    /**
     * Belongs to the DPSDK stream group together with separateNum, trackID and checkPermission.
     * Those fields are left at their defaults when dpHandle is "0".
     */
    private int startChannleIndex;
    private int separateNum;
    private String trackID;
    /**
     * This field and the ones down to isroute form the REST group, used when dpHandle is "0". On a
     * DPSDK stream they stay null, 0 or false.
     */
    private String dpRestToken;
    private String serverIp;
    /**
     * Stored as int with no range check, and it stays 0 when never set.
     */
    private int serverPort;
    private boolean isCloudBase;
    private String userId;
    private String regionId;
    private String domainId;
    private int isroute;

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

    public int getStreamType() {
        return streamType;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isCheckPermission() {
        return checkPermission;
    }

    public void setCheckPermission(boolean checkPermission) {
        this.checkPermission = checkPermission;
    }

    public int getStartChannleIndex() {
        return startChannleIndex;
    }

    public void setStartChannleIndex(int startChannleIndex) {
        this.startChannleIndex = startChannleIndex;
    }

    public int getSeparateNum() {
        return separateNum;
    }

    public void setSeparateNum(int separateNum) {
        this.separateNum = separateNum;
    }

    public String getTrackID() {
        return trackID;
    }

    public void setTrackID(String trackID) {
        this.trackID = trackID;
    }

    public String getDpRestToken() {
        return dpRestToken;
    }

    public void setDpRestToken(String dpRestToken) {
        this.dpRestToken = dpRestToken;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    public void setServerPort(int serverPort) {
        this.serverPort = serverPort;
    }

    public boolean isCloudBase() {
        return isCloudBase;
    }

    /**
     * The setter keeps the Is prefix while the getter is isCloudBase(); DPRESTRTCameraInnerParam
     * uses the same pairing.
     */
    public void setIsCloudBase(boolean isCloudBase) {
        this.isCloudBase = isCloudBase;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getDomainId() {
        return domainId;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public int getIsroute() {
        return isroute;
    }

    public void setIsroute(int isroute) {
        this.isroute = isroute;
    }
}
