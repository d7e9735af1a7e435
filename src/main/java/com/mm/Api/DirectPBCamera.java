package com.mm.Api;

/**
 * A camera for playback straight from a device. This library plays only DPS cameras (DPSRTCamera,
 * DPSPBCamera); the other kinds are known by type, so their results and times map correctly.
 */
public class DirectPBCamera extends Camera {

    public DirectPBCamera() {
        // className names the type; keep it equal to the class name.
        className = "DirectPBCamera";
    }
}
