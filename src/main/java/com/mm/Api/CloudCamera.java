package com.mm.Api;

/**
 * A camera for playback of a cloud record (a TS stream). This library plays only DPS cameras
 * (DPSRTCamera, DPSPBCamera); the other kinds are known by type, so their results and times map
 * correctly.
 */
public class CloudCamera extends Camera {

    public CloudCamera() {
        // The kind name the player reads from the JSON.
        className = "CloudCamera";
    }
}
