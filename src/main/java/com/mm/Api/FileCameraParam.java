package com.mm.Api;

/**
 * The local file a FileCamera plays.
 */
public class FileCameraParam {

    /**
     * Path of the local record file, e.g. a .dav or .mp4. It stays null until set.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
