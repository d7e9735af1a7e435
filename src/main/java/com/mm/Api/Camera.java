package com.mm.Api;

import com.google.gson.Gson;

/**
 * What a play window plays: a camera description that the player receives as JSON.
 * className names the concrete kind (see CameraFactory).
 */
public abstract class Camera {

    protected String className;

    public String getClassName() {
        return className;
    }

    public String toJsonString() {
        // Serializing by the runtime class includes the subclass fields, such as dpsPBCamera, as
        // well as className.
        return new Gson().toJson(this, this.getClass());
    }
}
