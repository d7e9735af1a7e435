package com.mm.Api;

/**
 * A camera for live video through a DSS server. This library plays only DPS cameras (DPSRTCamera,
 * DPSPBCamera); the other kinds are known by type, so their results and times map correctly.
 */
public class DSSRTCamera extends Camera {

    public DSSRTCamera() {
        // className names the type; keep it equal to the class name.
        className = "DSSRTCamera";
    }
}
