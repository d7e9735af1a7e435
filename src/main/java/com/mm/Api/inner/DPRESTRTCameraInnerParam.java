/*
 * Adds the REST session to the shared BaseInnerParam fields: token, server address and port, cloud
 * flag, user, region and domain IDs, and a route value. The field names match the REST group of
 * DPSRTCameraParam one for one, so values can be copied across one getter and setter pair at a
 * time.
 */
package com.mm.Api.inner;

/**
 * Live REST stream parameters of a DPSRTCamera (entity handle 0).
 */
public class DPRESTRTCameraInnerParam extends BaseInnerParam {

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
     * The setter keeps the Is prefix while the getter is isCloudBase(), matching DPSRTCameraParam.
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
