package com.mm.Api;

/**
 * Playback of a channel's DPS records, by time range or by record files.
 */
public class DPSPBCamera extends Camera {

    /**
     * Gson writes this under the field name, so renaming the field changes the JSON key.
     */
    private DPSPBCameraParam dpsPBCamera;

    public DPSPBCamera(DPSPBCameraParam param) {
        className = "DPSPBCamera";
        dpsPBCamera = param;
    }

    public DPSPBCameraParam getCameraParam() {
        return dpsPBCamera;
    }
}
