package com.mm.Api;

/**
 * A camera for a stream at an RTSP address. This library plays only DPS cameras (DPSRTCamera,
 * DPSPBCamera); the other kinds are known by type, so their results and times map correctly.
 */
public class RTSPCamera extends Camera {

    public RTSPCamera() {
        className = "RTSPCamera";
    }
}
