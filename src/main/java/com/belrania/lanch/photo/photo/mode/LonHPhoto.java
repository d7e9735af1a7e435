/*
 * Serializable wrapper of one picture path, set once in the constructor and read back through
 * getPath.
 */
package com.belrania.lanch.photo.photo.mode;

import java.io.Serializable;

/**
 * A picked picture.
 */
public class LonHPhoto implements Serializable {

    private static final long serialVersionUID = 1L;

    private String path;

    public LonHPhoto(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
