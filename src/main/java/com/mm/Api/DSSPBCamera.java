package com.mm.Api;

/**
 * A camera for playback through a DSS server. This library plays only DPS cameras (DPSRTCamera,
 * DPSPBCamera); the other kinds are known by type, so their results and times map correctly.
 */
public class DSSPBCamera extends Camera {

    public DSSPBCamera() {
        // className names the type; keep it equal to the class name.
        className = "DSSPBCamera";
    }
}
