/*
 * Records video from the controller's Camera1 camera with MediaRecorder into a fresh file in the
 * app cache directory. Calls go prepare, then start, then stop, then release. start and stop do
 * nothing while no recorder exists, and release returns the helper to that state. getVideoPath
 * gives the file of the last prepare, so the caller can move the recording to its final location.
 */
package com.belrania.module.camera.recorder.helper;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;

import com.belrania.module.camera.recorder.camera1.Camera1Controller;

import java.io.File;
import java.io.IOException;

/**
 * Records video from the Camera1 camera of a controller into a temporary file; VideoSaver then
 * moves it to its final place.
 */
public class Camera1MediaRecorderHelper {

    private static final String TAG = "Camera1MediaRecorder";

    private final Camera1Controller mController;
    private MediaRecorder mMediaRecorder;
    private String mVideoPath;

    public Camera1MediaRecorderHelper(Camera1Controller controller) {
        mController = controller;
    }

    /**
     * The camera must already be unlocked.
     */
    public void prepare() throws IOException {
        Camera camera = mController.getCamera();
        if (camera == null) {
            throw new IOException("camera not open");
        }
        // Each prepare makes a new file name from the current time in milliseconds, and later
        // calls of getVideoPath return that name.
        mVideoPath = new File(mController.getContext().getCacheDir(),
                "record_" + System.currentTimeMillis() + ".mp4").getPath();
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setCamera(camera);
        // MediaRecorder needs the sources set before setProfile. setProfile sets the output
        // format, encoders and frame size in one call, and all of these must come before
        // setOutputFile and prepare.
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        // Uses the 480p camcorder profile when the device has one, otherwise the lowest profile.
        mMediaRecorder.setProfile(CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)
                ? CamcorderProfile.get(CamcorderProfile.QUALITY_480P)
                : CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
        mMediaRecorder.setOutputFile(mVideoPath);
        // The rotation hint is fixed at 90 degrees whatever camera is in use; players read it from
        // the file to rotate the picture.
        mMediaRecorder.setOrientationHint(90);
        mMediaRecorder.prepare();
    }

    public void start() {
        if (mMediaRecorder != null) {
            mMediaRecorder.start();
        }
    }

    /**
     * A recording stopped right after its start has no frames; the recorder then throws, which is
     * only logged.
     */
    public void stop() {
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                Log.w(TAG, "stop", e);
            }
        }
    }

    public void release() {
        if (mMediaRecorder != null) {
            // reset before release returns the recorder to its idle state. Nulling the field makes
            // later start and stop calls no-ops until the next prepare.
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    public String getVideoPath() {
        return mVideoPath;
    }
}
