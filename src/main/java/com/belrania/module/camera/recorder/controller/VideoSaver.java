/*
 * Moves a finished recording to its final path as a Runnable, so the move can run off the calling
 * thread, and reports the outcome once to the listener given at construction. The source must be a
 * non-empty regular file. A rename is tried first, and if it fails a byte copy followed by
 * deleting the source is used. Any exception along the way is logged and turned into onError.
 */
package com.belrania.module.camera.recorder.controller;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves a finished recording from its temporary path to the final video path and reports the
 * result.
 */
public class VideoSaver implements Runnable {

    private final String mSource;
    private final String mTarget;
    private ICameraController.OnCameraListener mCameraListener;

    public VideoSaver(String source, String target, ICameraController.OnCameraListener listener) {
        mSource = source;
        mTarget = target;
        mCameraListener = listener;
    }

    @Override
    public void run() {
        File source = new File(mSource);
        File target = new File(mTarget);
        try {
            // A missing, non-file or zero-length source counts as a failure, so the listener gets
            // onError rather than an empty video.
            if (!source.isFile() || source.length() == 0) {
                throw new IOException("no video at " + mSource);
            }
            // A rename fails across file systems; the copy then does the move.
            if (!source.renameTo(target)) {
                try (InputStream in = new FileInputStream(source);
                     OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                source.delete();
            }
            if (mCameraListener != null) {
                mCameraListener.onSuccess(target);
            }
        } catch (Exception e) {
            Log.w("VideoSaver", "Cannot save video to " + mTarget, e);
            if (mCameraListener != null) {
                mCameraListener.onError();
            }
        } finally {
            // The listener is dropped after the first run, so running the same instance again
            // reports to nobody.
            mCameraListener = null;
        }
    }
}
