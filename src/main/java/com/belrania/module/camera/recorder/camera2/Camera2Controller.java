/*
 * Drives one camera through the camera2 API. start opens the camera on a background thread; once
 * the device opens, a repeating preview runs on the texture view in a session that also holds a
 * JPEG ImageReader, and takePicture captures into that reader, whose listener saves the bytes.
 * Recording replaces this with a session feeding both the view and a MediaRecorder surface, and
 * stopping the recording returns to the preview session. A one-permit semaphore keeps opening and
 * closing from overlapping, and switchCamera flips the lens facing and restarts everything.
 */
package com.belrania.module.camera.recorder.camera2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.Surface;

import com.belrania.module.camera.recorder.camera1.ImageSaver;
import com.belrania.module.camera.recorder.controller.CameraController;
import com.belrania.module.camera.recorder.controller.ICameraController;
import com.belrania.module.camera.recorder.controller.VideoSaver;
import com.belrania.module.camera.recorder.util.Size;
import com.belrania.module.camera.recorder.widget.AutoFitTextureView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Camera2 (API 21+, used from 23 on) version of the controller: a repeating preview on the
 * texture view, still pictures through a JPEG ImageReader and video through a MediaRecorder
 * surface in its own session.
 */
public class Camera2Controller extends CameraController {

    private static final String TAG = "Camera2Controller";

    /**
     * The permit is held from openCamera until the state callback reports opened, disconnected or
     * error, and stop holds it while tearing down, so a close cannot run in the middle of an open.
     */
    private final Semaphore mCameraOpenCloseLock = new Semaphore(1);
    private CameraDevice mCameraDevice;
    private CameraCaptureSession mSession;
    private CaptureRequest.Builder mPreviewBuilder;
    private ImageReader mImageReader;
    private MediaRecorder mMediaRecorder;
    private String mRecordingPath;
    /**
     * The lens facing that chooseCamera looks for; it starts at the back camera and is toggled by
     * switchCamera.
     */
    private int mFacing = CameraCharacteristics.LENS_FACING_BACK;
    /**
     * The last picture or video path handed out, returned by getOutputFile.
     */
    private File mOutputFile;

    public Camera2Controller(AutoFitTextureView textureView) {
        super(textureView);
    }

    @Override
    public void start() {
        // Without an available surface there is nothing to preview into; CameraController's
        // surface listener calls start once the surface appears.
        if (mTextureView == null || !mTextureView.isAvailable()) {
            return;
        }
        // The thread must exist first, because the open callbacks and the image listener run on
        // its handler.
        startBackgroundThread();
        openCamera(mTextureView.getWidth(), mTextureView.getHeight());
    }

    @Override
    public void stop() {
        try {
            // Waits for any open in progress, whose permit the state callback releases, before
            // closing.
            mCameraOpenCloseLock.acquire();
            closeSession();
            if (mCameraDevice != null) {
                mCameraDevice.close();
                mCameraDevice = null;
            }
            if (mImageReader != null) {
                mImageReader.close();
                mImageReader = null;
            }
            // Releasing the recorder also clears the recording flag, so isRecordingVideo reads
            // false after a stop in the middle of a recording.
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
                mIsRecordingVideo = false;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.");
        } finally {
            mCameraOpenCloseLock.release();
        }
        // This runs after the permit is released. stopBackgroundThread joins the thread, so saves
        // already posted finish first.
        stopBackgroundThread();
    }

    @SuppressLint("MissingPermission")
    private void openCamera(int width, int height) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            // Waits up to 2.5 seconds for a close in progress and throws a RuntimeException on
            // timeout.
            if (!mCameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                throw new RuntimeException("Time out waiting to lock camera opening.");
            }
            String cameraId = chooseCamera(manager);
            // No state callback will follow when no camera has the wanted facing, so the permit is
            // given back here.
            if (cameraId == null) {
                mCameraOpenCloseLock.release();
                Log.w(TAG, "no camera facing " + mFacing);
                return;
            }
            CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            // Falls back to 90 degrees when the characteristics carry no sensor orientation.
            mSensorOrientation = orientation == null ? 90 : orientation;
            if (map != null) {
                mPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture.class), width, height);
                android.util.Size[] jpegSizes = map.getOutputSizes(ImageFormat.JPEG);
                // Takes the first JPEG size listed, or the preview size when none is listed.
                android.util.Size largest = jpegSizes != null && jpegSizes.length > 0
                        ? jpegSizes[0] : new android.util.Size(mPreviewSize.getWidth(), mPreviewSize.getHeight());
                // The reader holds at most two images, and the listener copies out and closes each
                // one at once.
                mImageReader = ImageReader.newInstance(largest.getWidth(), largest.getHeight(), ImageFormat.JPEG, 2);
                mImageReader.setOnImageAvailableListener(reader -> {
                    // The JPEG bytes sit in a single plane. They are copied into an array so the
                    // image can be closed, freeing its slot in the reader, before the save runs.
                    Image image = reader.acquireNextImage();
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] bytes = new byte[buffer.remaining()];
                    buffer.get(bytes);
                    image.close();
                    String path = getPictureFilePath(getContext());
                    mOutputFile = new File(path);
                    // The save runs on the background thread and reports to the listener set by
                    // the last takePicture.
                    mBackgroundHandler.post(new ImageSaver(bytes, path, mCameraPictureListener));
                }, mBackgroundHandler);
            } else {
                // Without a configuration map the view size becomes the preview size and no
                // ImageReader is made, so takePicture then reports an error.
                mPreviewSize = new Size(width, height);
            }
            // Camera sizes are landscape, so in portrait the width and height are swapped to give
            // the view the upright aspect ratio.
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mTextureView.setAspectRatio(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            } else {
                mTextureView.setAspectRatio(mPreviewSize.getHeight(), mPreviewSize.getWidth());
            }
            configureTransform(width, height);
            // The permit stays held here; mStateCallback releases it when the device opens or
            // fails.
            manager.openCamera(cameraId, mStateCallback, mBackgroundHandler);
        } catch (CameraAccessException | SecurityException e) {
            // The open failed before any callback could run, so the permit is released here.
            mCameraOpenCloseLock.release();
            Log.w(TAG, "openCamera", e);
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera opening.");
        }
    }

    private String chooseCamera(CameraManager manager) throws CameraAccessException {
        for (String id : manager.getCameraIdList()) {
            Integer facing = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
            if (facing != null && facing == mFacing) {
                return id;
            }
        }
        return null;
    }

    /**
     * The size closest in aspect ratio to the view (sensor sizes are landscape, so the view's
     * height/width is compared), then closest in width.
     */
    private Size chooseOptimalSize(android.util.Size[] choices, int width, int height) {
        if (choices == null || choices.length == 0) {
            return new Size(Math.max(width, 1), Math.max(height, 1));
        }
        // The target is height/width because the choices are landscape sizes. A 1080×1920 portrait
        // view gives 1920/1080 ≈ 1.78, the ratio of a 1920×1080 output.
        float target = width == 0 ? 0 : (float) height / width;
        android.util.Size best = choices[0];
        float bestDiff = Float.MAX_VALUE;
        for (android.util.Size size : choices) {
            float diff = Math.abs((float) size.getWidth() / size.getHeight() - target);
            // A tie in ratio goes to the size whose width is closest to the view height. With a
            // height of 1920, 1920×1080 beats 1280×720, which has the same ratio.
            if (diff < bestDiff || (diff == bestDiff && Math.abs(height - size.getWidth()) < Math.abs(height - best.getWidth()))) {
                best = size;
                bestDiff = diff;
            }
        }
        return new Size(best.getWidth(), best.getHeight());
    }

    private final CameraDevice.StateCallback mStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // The device is stored before the permit is released, so a stop waiting on the lock
            // finds it and closes it.
            mCameraDevice = cameraDevice;
            mCameraOpenCloseLock.release();
            startPreview();
        }

        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // After a disconnect or error the device is closed and cleared. From then on
            // startPreview does nothing and takePicture reports an error.
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            mCameraOpenCloseLock.release();
            cameraDevice.close();
            mCameraDevice = null;
            Log.w(TAG, "camera error " + error);
        }
    };

    private Surface previewSurface() {
        SurfaceTexture texture = mTextureView.getSurfaceTexture();
        // Sets the texture's buffer to the chosen preview size, so the camera writes frames into
        // it at that resolution.
        texture.setDefaultBufferSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
        return new Surface(texture);
    }

    private void startPreview() {
        if (mCameraDevice == null || !mTextureView.isAvailable() || mPreviewSize == null) {
            return;
        }
        try {
            // Any earlier session is closed before the new one is created.
            closeSession();
            Surface surface = previewSurface();
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            mPreviewBuilder.addTarget(surface);
            List<Surface> surfaces = new ArrayList<>();
            surfaces.add(surface);
            // The reader's surface has to be part of the session so that the still capture in
            // takePicture can target it.
            if (mImageReader != null) {
                surfaces.add(mImageReader.getSurface());
            }
            mCameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    mSession = session;
                    repeatPreview();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.w(TAG, "preview session failed");
                }
            }, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Log.w(TAG, "startPreview", e);
        }
    }

    private void repeatPreview() {
        if (mSession == null) {
            return;
        }
        try {
            // CONTROL_MODE_AUTO lets the device run its own exposure, focus and white-balance
            // routines during the preview.
            mPreviewBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            // The request repeats until the session closes or another repeating request replaces
            // it; no result callback is needed.
            mSession.setRepeatingRequest(mPreviewBuilder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            Log.w(TAG, "repeatPreview", e);
        }
    }

    private void closeSession() {
        if (mSession != null) {
            mSession.close();
            mSession = null;
        }
    }

    @Override
    public void takePicture(ICameraController.OnCameraListener listener) {
        // The listener is stored before the checks, so the ImageReader listener reports to the
        // caller of this capture.
        mCameraPictureListener = listener;
        if (mCameraDevice == null || mSession == null || mImageReader == null) {
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        try {
            CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            builder.addTarget(mImageReader.getSurface());
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            // The JPEG carries the sensor orientation, the same value the recorder receives as its
            // orientation hint.
            builder.set(CaptureRequest.JPEG_ORIENTATION, mSensorOrientation);
            mSession.capture(builder.build(), null, mBackgroundHandler);
        } catch (CameraAccessException e) {
            Log.w(TAG, "takePicture", e);
            listener.onError();
        }
    }

    @Override
    public void startRecordingVideo(ICameraController.OnCameraListener listener) {
        // Returns without calling the listener when the camera, the surface or the preview size is
        // not ready.
        if (mCameraDevice == null || !mTextureView.isAvailable() || mPreviewSize == null) {
            return;
        }
        mCameraVideoListener = listener;
        try {
            // The preview session is closed because the recorder surface needs a session of its
            // own.
            closeSession();
            // The recording goes to a temporary file in the cache; stopRecordingVideo hands it to
            // VideoSaver along with the final path.
            mRecordingPath = new File(getContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4").getPath();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setOutputFile(mRecordingPath);
            // 3 × 1024 × 1024 = 3,145,728 bits per second.
            mMediaRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
            mMediaRecorder.setVideoFrameRate(30);
            mMediaRecorder.setVideoSize(mPreviewSize.getWidth(), mPreviewSize.getHeight());
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setOrientationHint(mSensorOrientation);
            // prepare must come before getSurface, because the recorder's surface is only
            // available after prepare.
            mMediaRecorder.prepare();

            Surface preview = previewSurface();
            Surface recorder = mMediaRecorder.getSurface();
            mPreviewBuilder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
            mPreviewBuilder.addTarget(preview);
            mPreviewBuilder.addTarget(recorder);
            // One TEMPLATE_RECORD request targets both surfaces, so the view keeps showing frames
            // while they also go to the recorder.
            mCameraDevice.createCaptureSession(Arrays.asList(preview, recorder), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    mSession = session;
                    repeatPreview();
                    // The recorder starts only once the session is configured and the repeating
                    // request is running.
                    mMediaRecorder.start();
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    mIsRecordingVideo = false;
                    if (mCameraVideoListener != null) {
                        mCameraVideoListener.onError();
                    }
                }
            }, mBackgroundHandler);
            // The flag is set as soon as the session is requested, before onConfigured runs;
            // onConfigureFailed clears it again.
            mIsRecordingVideo = true;
        } catch (Exception e) {
            Log.w(TAG, "startRecordingVideo", e);
            mIsRecordingVideo = false;
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @Override
    public void stopRecordingVideo() {
        if (!mIsRecordingVideo || mMediaRecorder == null) {
            return;
        }
        // Cleared first, so a second call returns at the check above.
        mIsRecordingVideo = false;
        try {
            // stop throws when no valid data was recorded, for example right after starting. The
            // exception is logged and reset still runs.
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stopRecordingVideo", e);
        }
        // reset returns the recorder to its idle state; it is only released in stop.
        mMediaRecorder.reset();
        String target = getVideoFilePath(getContext());
        mOutputFile = new File(target);
        // VideoSaver runs on the background thread with the temporary path, the final path and the
        // listener given to startRecordingVideo.
        mBackgroundHandler.post(new VideoSaver(mRecordingPath, target, mCameraVideoListener));
        // A fresh preview session, with the ImageReader again, replaces the recording session.
        startPreview();
    }

    @Override
    public void switchCamera() {
        mFacing = mFacing == CameraCharacteristics.LENS_FACING_BACK
                ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
        // A full stop and start: the camera closes, the background thread ends, and the camera
        // with the other facing opens at the current view size.
        stop();
        start();
    }

    @Override
    public File getOutputFile() {
        return mOutputFile;
    }
}
