package com.belrania.module.camera.recorder.controller;

import java.io.File;

/**
 * One interface over the Camera1 and Camera2 implementations.
 */
public interface ICameraController {

    /**
     * Opens the camera and starts the preview.
     */
    void start();

    /**
     * Closes the camera and its background thread.
     */
    void stop();

    /**
     * The listener receives either the saved picture file or a call to onError.
     */
    void takePicture(OnCameraListener listener);

    void startRecordingVideo(OnCameraListener listener);

    void stopRecordingVideo();

    void switchCamera();

    File getOutputFile();

    boolean isRecordingVideo();

    /**
     * Result of a capture; may be called on the camera's background thread.
     */
    interface OnCameraListener {
        /**
         * Receives the file the capture ended up in.
         */
        void onSuccess(File result);

        /**
         * Carries no cause, so failure detail can only be logged where it happens.
         */
        void onError();
    }
}
