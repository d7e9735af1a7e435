package com.android.business.entity;

/**
 * Video-input part of a channel (the camera behind it).
 */
public class ChannelVideoInputInfo {

    /**
     * Starts as UNKNOW, so getCameraType returns null only after an explicit set to null.
     */
    private ChannelInfo.CameraType cameraType = ChannelInfo.CameraType.UNKNOW;

    public ChannelInfo.CameraType getCameraType() {
        return cameraType;
    }

    public void setCameraType(ChannelInfo.CameraType cameraType) {
        this.cameraType = cameraType;
    }
}
