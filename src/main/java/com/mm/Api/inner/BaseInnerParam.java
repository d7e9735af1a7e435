/*
 * Holds the camera ID, the entity handle as text and two integer codes shared by the inner camera
 * parameters. DPSRTCameraInnerParam and DPRESTRTCameraInnerParam extend it with their own fields,
 * and no accessor checks its input.
 */
package com.mm.Api.inner;

/**
 * The fields every inner camera parameter carries.
 */
public class BaseInnerParam {

    private String cameraID;
    private String dpHandle;
    private int streamType;
    private int mediaType;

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
}
