/*
 * Captures a video, or a photo when the "takePicture" argument is true, and hands the result back
 * to the host activity. onResume checks camera and audio permissions, then preview() builds a
 * Camera1 or Camera2 controller behind the CameraController interface, or restarts an existing
 * one. Record-button callbacks start or stop recording or take a picture; their success callbacks
 * run on the UI thread, store the file as mMediaResult and swap the live preview for a picture or
 * video preview. Cancel clears the result and restarts the camera, while OK returns it through
 * setResult.
 */
package com.belrania.module.camera.recorder;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belrania.module.camera.recorder.camera1.Camera1Controller;
import com.belrania.module.camera.recorder.camera2.Camera2Controller;
import com.belrania.module.camera.recorder.controller.CameraController;
import com.belrania.module.camera.recorder.controller.ICameraController;
import com.belrania.module.camera.recorder.model.MediaResult;
import com.belrania.module.camera.recorder.util.VideoPlayerHelper;
import com.belrania.module.camera.recorder.widget.AutoFitTextureView;
import com.belrania.module.camera.recorder.widget.VideoRecorderButton;

import java.io.File;

public class CameraFragment extends Fragment
    implements View.OnClickListener, VideoRecorderButton.OnVideoRecorderListener {

  private static final String TAG = "CameraFragment";

  /**
   * Request code shared by requestVideoPermissions and ConfirmationDialog, and matched in
   * onRequestPermissionsResult.
   */
  private static final int REQUEST_VIDEO_PERMISSIONS = 1;
  private static final String FRAGMENT_DIALOG = "dialog";

  private static final String[] VIDEO_PERMISSIONS = {
      Manifest.permission.CAMERA,
      Manifest.permission.RECORD_AUDIO,
  };

  /**
   * False unless the arguments set "takePicture"; while it is false, onTakePicture does nothing
   * and only video is captured.
   */
  private boolean isTakePicture = false;
  private VideoRecorderButton mButtonVideo;

  private AutoFitTextureView mCameraPreview;

  private ImageView previewPicture;
  private AutoFitTextureView previewVideo;

  private View btnSwitchCamera;
  private View btnCancel;
  private View btnOk;
  private View btnClose;

  private CameraController mCamera;//由于Camera1和Camera2不同，这里使用一个统一接口管理

  private MediaResult mMediaResult;//记录拍摄拿到的媒体数据（路径）

  public static CameraFragment newInstance() {
    //采用工厂方法构建fragment对象
    return new CameraFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      isTakePicture = getArguments().getBoolean("takePicture", false);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_camera_video, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {//UI相关的的处理放在这里,事件响应，如按钮点击，回调监听
    mCameraPreview = view.findViewById(R.id.texture);
    mButtonVideo = view.findViewById(R.id.video);

    previewVideo = view.findViewById(R.id.preview_video);
    previewPicture = view.findViewById(R.id.preview_picture);

    btnSwitchCamera = view.findViewById(R.id.switch_camera);
    btnCancel = view.findViewById(R.id.cancel);
    btnOk = view.findViewById(R.id.ok);
    btnClose = view.findViewById(R.id.close);

    btnClose.setOnClickListener(this);
    btnCancel.setOnClickListener(this);
    btnOk.setOnClickListener(this);
    btnSwitchCamera.setOnClickListener(this);

    mButtonVideo.setOnVideoRecorderListener(this);
    // 设置最长视频时长,单位毫秒
    mButtonVideo.setMaxDuration(60 * 1000L);

    previewVideo.setDrawingCacheEnabled(false);
    // Drives playback of the recorded video: a new surface texture starts playVideo, and a
    // destroyed one releases the player.
    previewVideo.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
      @Override public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Every new surface replaces the stored texture and starts playback when a video exists.
        mVideoTexture = surface;
        playVideo();
      }

      @Override public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mVideoPlayer != null) {
          mVideoPlayer.release();
        }
        return false;
      }

      @Override public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

      }

      @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {
      }
    });
  }

  @Override public void onResume() {
    super.onResume();
    // Without both permissions, nothing starts here; preview() then runs from
    // onRequestPermissionsResult once both are granted.
    if (!hasPermissionsGranted(VIDEO_PERMISSIONS)) {
      requestVideoPermissions();
    } else {
      preview();
      // Replays the preview video that onPause stopped; playVideo does nothing unless a video
      // result and a texture exist.
      if (isPause) {
        playVideo();
      }
      isPause = false;
    }
  }
  /**
   * Set in onPause and cleared by the next onResume that has permissions.
   */
  private boolean isPause;
  @Override public void onPause() {
    isPause = true;
    if (mCamera != null) {
      // The camera and player are stopped before super.onPause, so neither keeps running while the
      // fragment is paused.
      mCamera.stop();
    }
    if (mVideoPlayer != null) {
      mVideoPlayer.stop();
    }

    super.onPause();
  }

  @Override public void onDetach() {
    super.onDetach();
    // Stops the camera again and releases the player, not only stopping it as onPause does.
    if (mCamera != null) {
      mCamera.stop();
    }

    if (mVideoPlayer != null) {
      mVideoPlayer.release();
    }
  }



  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.switch_camera) {
      // Assumes preview() has already created mCamera.
      mCamera.switchCamera();
    } else if (id == R.id.close) {
      // Closing reports RESULT_CANCELED and leaves through the activity's back handling.
      getActivity().setResult(Activity.RESULT_CANCELED);
      getActivity().onBackPressed();
    } else if (id == R.id.cancel) {
      onClickCancel();
    } else if (id == R.id.ok) {
      // Pressing OK with no result, for example before any capture, also cancels; either way the
      // activity finishes.
      if (mMediaResult != null) {
        Intent intent = new Intent();
        intent.putExtra(Intent.EXTRA_RETURN_RESULT, mMediaResult);
        getActivity().setResult(Activity.RESULT_OK, intent);
      } else {
        getActivity().setResult(Activity.RESULT_CANCELED);
      }
      getActivity().finish();

    }
  }

  private void preview() {
      // The first call only constructs the controller; later calls restart it unless a captured
      // result is being shown.
      if (mCamera == null) {
        // Devices below API 23 use Camera1Controller; API 22, for example, takes this branch, and
        // API 23 and above take Camera2Controller.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          mCamera = new Camera1Controller(mCameraPreview);
        } else {
          mCamera = new Camera2Controller(mCameraPreview);
        }
      } else if (!isCloseCamera) {
        mCamera.start();
      }
  }

  private boolean shouldShowRequestPermissionRationale(String[] permissions) {
    // Returns true as soon as any one permission needs a rationale.
    for (String permission : permissions) {
      if (shouldShowRequestPermissionRationale(permission)) {
        return true;
      }
    }
    return false;
  }

  private void requestVideoPermissions() {
    // When a rationale is due, ConfirmationDialog explains the request and asks again on OK;
    // otherwise the system request is made directly.
    if (shouldShowRequestPermissionRationale(VIDEO_PERMISSIONS)) {
      new ConfirmationDialog().show(getChildFragmentManager(), FRAGMENT_DIALOG);
    } else {
      requestPermissions(VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode,
      String[] permissions, int[] grantResults) {
    Log.d(TAG, "onRequestPermissionsResult");
    if (requestCode == REQUEST_VIDEO_PERMISSIONS) {
      // Both permissions must come back; a result of any other length, such as an empty one, shows
      // the error dialog.
      if (grantResults.length == VIDEO_PERMISSIONS.length) {
        boolean allGranted = true;
        // The first denied permission shows the error dialog and stops the loop, so preview() runs
        // only when both are granted.
        for (int result : grantResults) {
          if (result != PackageManager.PERMISSION_GRANTED) {
            ErrorDialog.newInstance("需要录音和相机权限")
                .show(getChildFragmentManager(), FRAGMENT_DIALOG);
            allGranted = false;
            break;
          }
        }
        if(allGranted) {
          preview();
        }
      } else {
        ErrorDialog.newInstance("需要录音和相机权限")
            .show(getChildFragmentManager(), FRAGMENT_DIALOG);
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  private boolean hasPermissionsGranted(String[] permissions) {
    for (String permission : permissions) {
      // Returns false at the first permission that is not granted.
      if (ActivityCompat.checkSelfPermission(getActivity(), permission)
          != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private void showPreviewPicture(File file) {
    // Set before stopping the camera so that preview() in onResume will not restart it while the
    // picture is shown.
    isCloseCamera = true;
    mCamera.stop();
    btnCancel.setVisibility(View.VISIBLE);
    btnOk.setVisibility(View.VISIBLE);
    btnClose.setVisibility(View.INVISIBLE);
    mButtonVideo.setVisibility(View.INVISIBLE);

    previewPicture.setVisibility(View.VISIBLE);
    mCameraPreview.setVisibility(View.INVISIBLE);
    previewPicture.setImageURI(Uri.fromFile(file));
  }

  private void showPreviewVideo() {
    isCloseCamera = true;
    mCamera.stop();
    btnCancel.setVisibility(View.VISIBLE);
    btnOk.setVisibility(View.VISIBLE);
    btnClose.setVisibility(View.INVISIBLE);
    mButtonVideo.setVisibility(View.INVISIBLE);
    previewVideo.setVisibility(View.VISIBLE);
    mCameraPreview.setVisibility(View.INVISIBLE);
    btnSwitchCamera.setVisibility(View.INVISIBLE);

    // If the texture is already available, onSurfaceTextureAvailable will not fire for it, so
    // playback starts here; otherwise the listener starts playback when the texture appears.
    if (previewVideo.isAvailable()) {
      mVideoTexture = previewVideo.getSurfaceTexture();
      playVideo();
    }
  }

  private void onClickCancel() {
    // Clears the result so that OK would now cancel, then restores the capture controls.
    mMediaResult = null;
    btnCancel.setVisibility(View.INVISIBLE);
    btnOk.setVisibility(View.INVISIBLE);
    btnClose.setVisibility(View.VISIBLE);
    mButtonVideo.setVisibility(View.VISIBLE);
    previewVideo.setVisibility(View.GONE);
    previewPicture.setVisibility(View.GONE);
    mCameraPreview.setVisibility(View.VISIBLE);
    btnSwitchCamera.setVisibility(View.VISIBLE);
    // Cleared before the camera restarts, so later onResume calls restart the camera too.
    isCloseCamera = false;
    if (mVideoPlayer != null) {
      mVideoPlayer.stop();
    }
    // Releases the Surface made by playVideo; a later playVideo call creates a new one.
    if (mVideoSurface != null) {
      mVideoSurface.release();
      mVideoSurface = null;
    }
    mCamera.start();
    // Re-enables the button that onTakePicture disabled.
    mButtonVideo.setEnabled(true);
  }

  private void playVideo() {
    // The player is created lazily and kept across previews.
    if (mVideoPlayer == null) {
      mVideoPlayer = new VideoPlayerHelper();
    }
    // Plays only with a ready texture and a video result; a picture result or a missing texture
    // leaves nothing playing.
    if (mVideoTexture != null && mMediaResult != null && mMediaResult.isVideo()) {
      mVideoSurface = new Surface(mVideoTexture);
      mVideoPlayer.start(mVideoSurface, mMediaResult.getPath());
      mVideoPlayer.setOnPreparedListener(mediaPlayer -> {
        // The prepared callback can arrive after the fragment has detached; in that case it skips
        // resizing the view.
        if (getActivity() != null) {
          previewVideo.setAspectRatio(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
        }
      });
    }
  }
  /**
   * Surface texture of previewVideo, set by the listener or by showPreviewVideo and read by
   * playVideo.
   */
  private SurfaceTexture mVideoTexture;
  private VideoPlayerHelper mVideoPlayer;
  /**
   * Surface that wraps mVideoTexture for the player; it is released in onClickCancel.
   */
  private Surface mVideoSurface;
  /**
   * True while a captured result is shown and the camera is stopped.
   */
  private boolean isCloseCamera;

  @Override public void onStartRecord() {
    // Ignored while already recording, so a repeated start event does not begin a second
    // recording.
    if (!mCamera.isRecordingVideo()) {
      mCamera.startRecordingVideo(new ICameraController.OnCameraListener() {
        @Override public void onSuccess(File result) {
          // A null or missing file is ignored, and the capture screen stays as it is.
          if (result != null && result.exists()) {
            getActivity().runOnUiThread(() -> {
              mMediaResult = MediaResult.createVideoResult(result.getPath());
              showPreviewVideo();
              //更新相册
              Uri uri = Uri.fromFile(result);
              Intent intentBroadcast = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
              getContext().sendBroadcast(intentBroadcast);
            });
          }

        }

        @Override public void onError() {
          Toast.makeText(getContext().getApplicationContext(), "视频录制失败", Toast.LENGTH_SHORT)
              .show();
        }
      });
    }
  }

  @Override public void onStopRecord() {
    // Acts only while recording; the controls switch to OK and cancel at once, and the video
    // preview appears when startRecordingVideo's onSuccess delivers the file.
    if (mCamera.isRecordingVideo()) {
      mCamera.stopRecordingVideo();
      btnCancel.setVisibility(View.VISIBLE);
      btnOk.setVisibility(View.VISIBLE);
      btnClose.setVisibility(View.INVISIBLE);
      mButtonVideo.setVisibility(View.INVISIBLE);
    }

  }

  @Override public void onTakePicture() {
    if (!isTakePicture) {
      return;
    }
    // Disabled to block a second capture; after success it stays off until cancel, and on error it
    // is re-enabled.
    mButtonVideo.setEnabled(false);
    mCamera.takePicture(new ICameraController.OnCameraListener() {

      @Override public void onSuccess(File result) {
        if (result != null && result.exists()) {
          getActivity().runOnUiThread(() -> {
            mMediaResult = MediaResult.createImageResult(result.getPath());
            showPreviewPicture(result);
          });
        }
      }

      @Override public void onError() {
        getActivity().runOnUiThread(() -> mButtonVideo.setEnabled(true));
        Toast.makeText(getContext().getApplicationContext(), "拍照失败", Toast.LENGTH_SHORT)
            .show();
      }
    });

  }

  /**
   * Shows a message passed through its arguments, so the message survives recreation, and finishes
   * the host activity on OK.
   */
  public static class ErrorDialog extends DialogFragment {

    private static final String ARG_MESSAGE = "message";

    public static ErrorDialog newInstance(String message) {
      ErrorDialog dialog = new ErrorDialog();
      Bundle args = new Bundle();
      args.putString(ARG_MESSAGE, message);
      dialog.setArguments(args);
      return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      final Activity activity = getActivity();
      return new AlertDialog.Builder(activity)
          .setMessage(getArguments().getString(ARG_MESSAGE))
          .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> activity.finish())
          .create();
    }

  }

  /**
   * Explains why camera and audio access are needed; OK requests them again, and cancel finishes
   * the activity.
   */
  public static class ConfirmationDialog extends DialogFragment {

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      final Fragment parent = getParentFragment();
      return new AlertDialog.Builder(getActivity())
          .setMessage("需要录音和相机权限")
          .setPositiveButton(android.R.string.ok, (dialog, which) -> {
            // Called on the parent fragment, so the permission result is delivered to
            // CameraFragment.
            parent.requestPermissions(VIDEO_PERMISSIONS,
                REQUEST_VIDEO_PERMISSIONS);
          })
          .setNegativeButton(android.R.string.cancel, (dialog, which) -> getActivity().finish())
          .create();
    }

  }

}
