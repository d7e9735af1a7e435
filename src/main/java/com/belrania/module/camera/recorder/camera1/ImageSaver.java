/*
 * Writes a captured JPEG byte array to the given path on whatever thread runs it. It then passes
 * the File to the listener's onSuccess, or calls onError if any exception occurs. Either way, it
 * closes the stream and drops its references.
 */
package com.belrania.module.camera.recorder.camera1;

import android.util.Log;

import com.belrania.module.camera.recorder.controller.ICameraController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves JPEG data into the file at the given path.
 */
public class ImageSaver implements Runnable {


    private byte[] mData;
    /**
     * The JPEG image path.
     */
    private final String mPath;


    private ICameraController.OnCameraListener mCameraListener;

    public ImageSaver(byte[] data, String path, ICameraController.OnCameraListener listener) {
        mData = data;
        mPath = path;
        mCameraListener = listener;
    }

    @Override
    public void run() {
        File file = new File(mPath);
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(file);
            output.write(mData);
            // The listener is optional; with null the write still happens silently.
            if (mCameraListener != null) {
                mCameraListener.onSuccess(file);
            }
        } catch (Exception e) {
            if (mCameraListener != null) {
                mCameraListener.onError();
            }
            Log.w("", "Cannot write to " + file, e);
        } finally {
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            // Drops the image bytes and the listener after the write, whether it succeeded or
            // failed.
            mCameraListener = null;
            mData = null;
        }
    }
}
