package com.mm.Api;

/**
 * A camera that plays a local record file (e.g. a downloaded .dav or .mp4).
 */
public class FileCamera extends Camera {

    private FileCameraParam fileCameraParam;

    public FileCamera(FileCameraParam param) {
        className = "FileCamera";
        // Keeps the given object itself, so later changes to it show here. A null param is stored
        // as is.
        fileCameraParam = param;
    }

    public FileCameraParam getFileCameraParam() {
        return fileCameraParam;
    }
}
