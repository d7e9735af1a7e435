package com.belrania.module.camera.recorder.util;

/**
 * Width and height of a preview or picture, in pixels.
 */
public class Size {
    /**
     * Both sides are fixed at construction. toString gives the form "640x480".
     */
    private final int mWidth;
    private final int mHeight;

    public Size(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
