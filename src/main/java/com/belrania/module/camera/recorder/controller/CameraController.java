package com.belrania.module.camera.recorder.controller;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.belrania.module.camera.recorder.util.Size;
import com.belrania.module.camera.recorder.widget.AutoFitTextureView;

import java.io.File;

/**
 * Shared part of the Camera1 and Camera2 controllers: the preview view, the background thread
 * that saves pictures and videos, and the output paths. The camera is started as soon as the
 * preview surface is there.
 */
public abstract class CameraController implements ICameraController {

    private static final String TAG = "CameraController";

    protected AutoFitTextureView mTextureView;
    protected Handler mBackgroundHandler;
    private HandlerThread mBackgroundThread;
    /**
     * The size of the camera preview, set when the camera is opened.
     */
    protected Size mPreviewSize;
    protected int mSensorOrientation;
    protected ICameraController.OnCameraListener mCameraPictureListener;
    protected ICameraController.OnCameraListener mCameraVideoListener;
    protected boolean mIsRecordingVideo;

    public CameraController(AutoFitTextureView textureView) {
        mTextureView = textureView;
        if (mTextureView.isAvailable()) {
            // Posted so that the subclass is fully built before it opens the camera.
            mTextureView.post(this::start);
        } else {
            mTextureView.setSurfaceTextureListener(mSurfaceTextureListener);
        }
    }

    private final TextureView.SurfaceTextureListener mSurfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            // The camera opens at the texture view's current size.
            start();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            configureTransform(width, height);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
            // not stopped here.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    };

    /**
     * Starts the background thread once; later calls keep the running one.
     */
    protected void startBackgroundThread() {
        // mBackgroundHandler stays null until the first call.
        if (mBackgroundThread == null) {
            mBackgroundThread = new HandlerThread("CameraBackground");
            mBackgroundThread.start();
            mBackgroundHandler = new Handler(mBackgroundThread.getLooper());
        }
    }

    /**
     * Lets the saves already posted finish, then ends the thread.
     */
    protected void stopBackgroundThread() {
        if (mBackgroundThread != null) {
            // Messages already due still run; join waits for them.
            mBackgroundThread.quitSafely();
            try {
                mBackgroundThread.join();
            } catch (InterruptedException e) {
                Log.w(TAG, "stopBackgroundThread", e);
            }
            // Cleared so the next startBackgroundThread creates a fresh thread.
            mBackgroundThread = null;
            mBackgroundHandler = null;
        }
    }

    public Context getContext() {
        return mTextureView.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        // Unwraps wrappers such as ContextThemeWrapper until an Activity is found; gives null when
        // none is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A new JPEG file in the app's pictures folder, named by the time taken.
     */
    public String getPictureFilePath(Context context) {
        return new File(getDir(context, Environment.DIRECTORY_PICTURES),
                "IMG_" + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".jpg").getPath();
    }

    /**
     * A new MP4 file in the app's movies folder, named by the time taken.
     */
    public String getVideoFilePath(Context context) {
        return new File(getDir(context, Environment.DIRECTORY_MOVIES),
                "VID_" + DateFormat.format("yyyyMMdd_HHmmss", System.currentTimeMillis()) + ".mp4").getPath();
    }

    private static File getDir(Context context, String type) {
        // The external dir is null when shared storage is unavailable; the internal files dir is
        // used instead.
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public boolean isRecordingVideo() {
        return mIsRecordingVideo;
    }

    /**
     * Turns the preview to the display's rotation and scales it to fill the view. Needs the
     * preview size, so it does nothing before the camera is opened.
     */
    protected void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (null == mTextureView || null == mPreviewSize || null == activity) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        // The preview size is in landscape sensor order, so width and height swap for the view's
        // frame.
        RectF bufferRect = new RectF(0, 0, mPreviewSize.getHeight(), mPreviewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            // The larger factor makes the preview cover the whole view, cropping the overflow.
            float scale = Math.max(
                    (float) viewHeight / mPreviewSize.getHeight(),
                    (float) viewWidth / mPreviewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            // ROTATION_90 (1) turns by -90 degrees and ROTATION_270 (3) by 90.
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        // At ROTATION_0 the matrix stays identity.
        mTextureView.setTransform(matrix);
    }
}
