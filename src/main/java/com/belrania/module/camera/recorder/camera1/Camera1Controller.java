/*
 * Runs the legacy android.hardware.Camera API behind CameraController. start opens the camera that
 * matches mFacing, sets the preview size, JPEG rotation and focus mode, and then binds the preview
 * to the texture view's SurfaceTexture, so openCamera must run before startPreview. A still
 * capture waits for an autofocus pass, and its JPEG bytes go to an ImageSaver on
 * mBackgroundHandler. Video goes through a Camera1MediaRecorderHelper, which needs the camera
 * unlocked while it records and locked again afterwards; a VideoSaver then runs on the same
 * handler. A one-permit semaphore is held around opening and closing.
 */
package com.belrania.module.camera.recorder.camera1;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.belrania.module.camera.recorder.controller.CameraController;
import com.belrania.module.camera.recorder.controller.ICameraController;
import com.belrania.module.camera.recorder.controller.VideoSaver;
import com.belrania.module.camera.recorder.helper.Camera1MediaRecorderHelper;
import com.belrania.module.camera.recorder.util.Size;
import com.belrania.module.camera.recorder.widget.AutoFitTextureView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Camera1Controller extends CameraController {

    private static final String TAG = "Camera1Controller";

    /**
     * The default rotation in degrees of the camera sensor.
     */
    private static final int SENSOR_ORIENTATION_DEFAULT_DEGREES = 90;
    /**
     * The inverse rotation in degrees of the camera sensor.
     */
    private static final int SENSOR_ORIENTATION_INVERSE_DEGREES = 270;


    /**
     * A {@link Semaphore} guarding opening and closing of the camera.
     */
    private Semaphore mCameraOpenCloseLock = new Semaphore(1);


    private Camera mCamera;
    private Camera1MediaRecorderHelper mCameraRecorder;

    /**
     * Claimed with getAndSet in takePictureInternal and cleared in the JPEG callback, so a capture
     * request made while one is pending is dropped.
     */
    private final AtomicBoolean isPictureCaptureInProgress = new AtomicBoolean(false);

    /**
     * Shared scratch object: chooseCamera overwrites it for each id it scans, and openCamera
     * refills it for the chosen id, so the rotation helpers read the facing and orientation of the
     * open camera.
     */
    private Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();

    private Camera.Parameters mCameraParameters;
    /**
     * Kept so setAutoFocusInternal can pick a focus mode each time a camera is opened.
     */
    private boolean mAutoFocus = true; // 是否自动对焦
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set to -1 by chooseCamera when no camera has the requested facing.
     */
    private int mCameraId;

    public Camera1Controller(AutoFitTextureView textureView) {
        super(textureView);
    }

    @Override
    public void start() {
        if (mTextureView == null) {
            return;
        }
        // Capture and recording post their saver tasks to mBackgroundHandler, so the background
        // thread is started before the camera can produce anything.
        startBackgroundThread();
        openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        startPreview();
    }

    @Override
    public void stop() {
        stopBackgroundThread();
        try {
            // Waits with no timeout, unlike the 2500 ms limit when opening, so the recorder stop
            // and camera release are never interleaved with an open.
            mCameraOpenCloseLock.acquire();
            if (null != mCameraRecorder) {
                mCameraRecorder.stop();
            }
            releaseCamera();
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }

    }

    @Override
    public void takePicture(ICameraController.OnCameraListener listener) {
        mCameraPictureListener = listener;
        // The focus result is ignored, and capture starts in the callback whether or not focus
        // succeeded.
        mCamera.cancelAutoFocus();
        mCamera.autoFocus((success, camera) -> takePictureInternal());
    }

    @Override
    public void startRecordingVideo(ICameraController.OnCameraListener listener) {
        if (mCamera == null) {
            return;
        }
        this.mCameraVideoListener = listener;
        try {
            if (mCameraRecorder == null) {
                mCameraRecorder = new Camera1MediaRecorderHelper(this);
            }
            // Camera.unlock hands the camera to the media recorder and must come before prepare.
            // If prepare or start throws IOException, mIsRecordingVideo stays false.
            mCamera.unlock();
            mCameraRecorder.prepare();
            mCameraRecorder.start();
            mIsRecordingVideo = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopRecordingVideo() {
        // Stop recording
        if (mCameraRecorder != null) {
            mCameraRecorder.stop();
            mCameraRecorder.release();
            // Relocks after the recorder is released so this process regains the camera for
            // preview and capture.
            mCamera.lock();
            mIsRecordingVideo = false;
            // The recorded file is moved from the helper's path to getVideoFilePath on the
            // background thread, not on the caller's.
            mBackgroundHandler.post(new VideoSaver(mCameraRecorder.getVideoPath(),
                    getVideoFilePath(getContext()), mCameraVideoListener));
        }
    }

    @Override
    public void switchCamera() {
        // Toggles only between back and front; any other value is left as it is. openCamera then
        // releases the current camera before opening the new one.
        if (mFacing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            mFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else if (mFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        openCamera(mTextureView.getWidth(), mTextureView.getHeight());
        startPreview();
    }

    @Override
    public File getOutputFile() {
        return null;
    }

    /**
     * Initiate a still image capture.
     */
    private void takePictureInternal() {
        // getAndSet returns the previous value, so only the caller that flips false to true starts
        // a capture.
        if (!isPictureCaptureInProgress.getAndSet(true)) {
            // Only the JPEG callback is given; the shutter, raw and postview callbacks are null.
            mCamera.takePicture(null, null, null, (data, camera1) -> {
                isPictureCaptureInProgress.set(false);
                camera1.cancelAutoFocus();
                // The file path is taken now, and the write is done off the camera callback
                // thread.
                mBackgroundHandler.post(new ImageSaver(data, getPictureFilePath(getContext()), mCameraPictureListener));
            });
        }
    }

    /**
     * Opens the camera specified by {@link Camera1Controller#mFacing}.
     */
    @SuppressWarnings("MissingPermission")
    private void openCamera(int width, int height) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            // Releases any held camera first so that switching facing never opens a second camera
            // while the first is still held.
            if (null != mCamera) {
                releaseCamera();
            }
            Log.d(TAG, "tryAcquire");
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            chooseCamera();
            // If chooseCamera found no match the id is -1 and no camera is opened.
            if (mCameraId == -1) {
                return;
            }
            mCamera = Camera.open(mCameraId);
            Camera.getCameraInfo(mCameraId, mCameraInfo);
            mSensorOrientation = mCameraInfo.orientation;
            mCameraParameters = mCamera.getParameters();
            // Picks the supported preview size whose ratio best matches the view's current width
            // and height; see getOptimalSize.
            mPreviewSize = getOptimalSize(mCameraParameters.getSupportedPreviewSizes(), width, height);
            mCamera.enableShutterSound(false);

            int orientation = getContext().getResources().getConfiguration().orientation;
            // getRotation returns 0 to 3 for ROTATION_0 to ROTATION_270, so multiplying by 90
            // gives degrees, e.g. ROTATION_90 (1) becomes 90.
            int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
            // Preview sizes are landscape, so in portrait the ratio is swapped; for example, a
            // 1280x720 preview gives the view a 720:1280 ratio.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }
            mCameraParameters.setPreviewSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mCameraParameters.setRotation(calcCameraRotation(displayRotation));
            mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            // Replaces the FOCUS_MODE_AUTO set just above with a mode chosen from the supported
            // list.
            setAutoFocusInternal(mAutoFocus);
            // All parameter changes are committed in this one setParameters call.
            mCamera.setParameters(mCameraParameters);
            mCamera.setDisplayOrientation(calcDisplayOrientation(displayRotation));
            configureTransform(width, height);
        } catch (NullPointerException e) {
            // Ignored: the camera could not be opened.
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        } finally {
            mCameraOpenCloseLock.release();
        }
    }

    private void startPreview() {
        // Returns without error when the surface is not ready yet or openCamera did not finish,
        // for example when no camera matches the facing.
        if (mCamera == null || !mTextureView.isAvailable() || mPreviewSize == null) {
            return;
        }
        try {
            SurfaceTexture texture = mTextureView.getSurfaceTexture();
            // Matches the texture buffer to the chosen preview size.
            texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mCamera.setPreviewTexture(texture);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Closes the current {@link Camera}.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Get the angle the Camera1Controller image needs to be rotated clockwise so it shows correctly on
     * the display in its current orientation.
     */
    private int calcDisplayOrientation(int screenOrientationDegrees) {
        // Front example: orientation 270 at screen 0 gives (360 - 270) % 360 = 90; the subtraction
        // undoes the front camera's mirroring. Back example: orientation 90 at screen 0 gives 90,
        // and at screen 90 gives 0.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (mCameraInfo.orientation + screenOrientationDegrees) % 360) % 360;
        } else {
            return (mCameraInfo.orientation - screenOrientationDegrees + 360) % 360;
        }
    }

    /**
     * Calculate the camera rotation required, in degrees. This rotation is applied to the JPEG
     * and also added to the Exif data.
     */
    private int calcCameraRotation(int screenOrientationDegrees) {
        // Front example: orientation 270 at screen 90 gives (270 + 90) % 360 = 0.
        if (mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (mCameraInfo.orientation + screenOrientationDegrees) % 360;
        } else { // back-facing
            // Back example: orientation 90 at screen 90 is landscape, so 180 is added: (90 + 90 +
            // 180) % 360 = 0; at screen 0 the result is 90.
            int landscapeFlip = isLandscape(screenOrientationDegrees) ? 180 : 0;
            return (mCameraInfo.orientation + screenOrientationDegrees + landscapeFlip) % 360;
        }
    }

    private boolean setAutoFocusInternal(boolean autoFocus) {
        mAutoFocus = autoFocus;
        if (mCamera != null) {
            // Reads from mCameraParameters, so openCamera must have fetched the parameters before
            // this call.
            List<String> modes = mCameraParameters.getSupportedFocusModes();
            // Continuous-picture focus is used only when autofocus is wanted and supported;
            // otherwise fixed, then infinity, then the first supported mode. The list must not be
            // empty.
            if (autoFocus && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_FIXED)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_INFINITY)) {
                mCameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
            } else {
                mCameraParameters.setFocusMode(modes.get(0));
            }
            return true;
        } else {
            return false;
        }
    }

    private void chooseCamera() {
        // The first camera id whose facing matches wins, and the scan stops there.
        for (int i = 0, count = Camera.getNumberOfCameras(); i < count; i++) {
            Camera.getCameraInfo(i, mCameraInfo);
            if (mCameraInfo.facing == mFacing) {
                mCameraId = i;
                return;
            }
        }
        mCameraId = -1;
    }

    /**
     * Return the current Camera1Controller instance.
     */
    public Camera getCamera() {
        return mCamera;
    }


    // Whether the given rotation in degrees is a landscape one.
    private boolean isLandscape(int orientationDegrees) {
        // 90 and 270 count as landscape; 0 and 180 do not.
        return (orientationDegrees == SENSOR_ORIENTATION_DEFAULT_DEGREES ||
                orientationDegrees == SENSOR_ORIENTATION_INVERSE_DEGREES);
    }

    private Size getOptimalSize(List<Camera.Size> sizes, int w, int h) {
        // Camera sizes are width over height in landscape, so they are compared with h/w. For a
        // 1080x1920 portrait view, a 1920x1080 size has a ratio difference of 0.
        float targetRatio = (float) h / w;

        Camera.Size optimalSize = null;
        int minDiffWidth = Integer.MAX_VALUE;
        float minDiffRatio = Float.MAX_VALUE;

        // Pick the size closest in aspect ratio, then closest in width
        for (Camera.Size size : sizes) {
            float ratio = Math.abs((float) size.width / size.height - targetRatio);
            if (ratio < minDiffRatio) {
                optimalSize = size;
                minDiffRatio = ratio;
                // A new best ratio resets the tie-break distance to this size's width difference
                // from h.
                minDiffWidth = Math.abs(h - size.width);
            } else if (ratio == minDiffRatio) {
                // Among sizes with the same ratio difference, the one whose width is closest to h
                // wins.
                int diffWidth = Math.abs(h - size.width);
                if (diffWidth < minDiffWidth) {
                    optimalSize = size;
                    minDiffWidth = diffWidth;
                }
            }
        }
        // An empty size list leaves optimalSize null, and this line throws NullPointerException,
        // which openCamera catches.
        return new Size(optimalSize.width, optimalSize.height);
    }
}
