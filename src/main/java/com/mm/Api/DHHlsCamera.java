package com.mm.Api;

/**
 * A camera for an HLS stream. This library plays only DPS cameras (DPSRTCamera, DPSPBCamera); the
 * other kinds are known by type, so their results and times map correctly.
 */
public class DHHlsCamera extends Camera {

    public DHHlsCamera() {
        // The kind name is "DHHLSCamera", spelled differently from the class name.
        className = "DHHLSCamera";
    }
}
