package com.belrania.lanch.inspect.module.issue.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.inspect.R;
import com.belrania.lanch.inspect.entity.RecorderPhoto;
import com.belrania.lanch.inspect.entity.RecorderVideo;
import com.belrania.lanch.inspect.module.track.ui.CameraVideoActivity;
import com.belrania.lanch.inspect.util.CameraUtils;
import com.belrania.module.camera.recorder.model.MediaResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加照片/视频: offers taking a photo, recording a video and picking photos from the album for an
 * issue. New photos come back through onPhoto (at most the free slots), a new video through
 * onVideo. The dialog stays added while the camera or album is open, so the result reaches it;
 * after the host is recreated get() finds it again to set the listener.
 */
public class GalleryDialog extends DialogFragment {

    private static final String TAG = "GalleryDialog";
    private static final String KEY_ID = "id";
    private static final String KEY_MAX_COUNT = "maxCount";
    private static final String KEY_TAKE_PICTURE_PATH = "takePicturePath";
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_RECORD_VIDEO = 2;
    private static final int REQUEST_PICK_PHOTOS = 3;

    private OnGalleryListener mListener;
    private int mMaxCount;
    private String mTakePicturePath;

    /**
     * The dialog still added to the manager, or null.
     */
    @Nullable
    public static GalleryDialog get(FragmentManager manager) {
        Fragment fragment = manager.findFragmentByTag(TAG);
        return fragment instanceof GalleryDialog ? (GalleryDialog) fragment : null;
    }

    /**
     * @param id       the issue the media belong to
     * @param photos   photos it already has
     * @param videos   videos it already has
     * @param maxCount how many more photos may be added
     */
    public static GalleryDialog show(FragmentManager manager, String id, List<RecorderPhoto> photos,
                                     List<RecorderVideo> videos, int maxCount) {
        GalleryDialog dialog = new GalleryDialog();
        Bundle args = new Bundle();
        args.putString(KEY_ID, id);
        args.putInt(KEY_MAX_COUNT, maxCount);
        dialog.setArguments(args);
        dialog.show(manager, TAG);
        return dialog;
    }

    public GalleryDialog setOnGalleryListener(OnGalleryListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMaxCount = requireArguments().getInt(KEY_MAX_COUNT, 9);
        if (savedInstanceState != null) {
            mTakePicturePath = savedInstanceState.getString(KEY_TAKE_PICTURE_PATH);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTakePicturePath != null) {
            outState.putString(KEY_TAKE_PICTURE_PATH, mTakePicturePath);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        String[] items = {getString(R.string.gallery_take_photo), getString(R.string.gallery_record_video),
                getString(R.string.gallery_pick_photo)};
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setItems(items, null)
                .setNegativeButton(R.string.dialog_cancel, (d, which) -> dismissAllowingStateLoss())
                .create();
        // A tap on an item only hides the dialog: the fragment has to stay added until the camera
        // or album answers.
        dialog.setOnShowListener(d -> dialog.getListView().setOnItemClickListener((parent, view, which, id) -> {
            dialog.hide();
            switch (which) {
                case 0:
                    takePicture();
                    break;
                case 1:
                    startActivityForResult(CameraVideoActivity.newIntent(requireContext()), REQUEST_RECORD_VIDEO);
                    break;
                default:
                    pickPhotos();
                    break;
            }
        }));
        return dialog;
    }

    private void takePicture() {
        if (mMaxCount <= 0) {
            ToastHelper.showShortToast(requireContext(), getString(R.string.gallery_photo_full));
            dismissAllowingStateLoss();
            return;
        }
        File file = CameraUtils.takePicture(this, REQUEST_TAKE_PICTURE);
        if (file != null) {
            mTakePicturePath = file.getPath();
        }
    }

    private void pickPhotos() {
        if (mMaxCount <= 0) {
            ToastHelper.showShortToast(requireContext(), getString(R.string.gallery_photo_full));
            dismissAllowingStateLoss();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mMaxCount > 1);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.gallery_pick_photo)), REQUEST_PICK_PHOTOS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && mListener != null) {
            switch (requestCode) {
                case REQUEST_TAKE_PICTURE:
                    if (!TextUtils.isEmpty(mTakePicturePath)) {
                        List<String> photos = new ArrayList<>(1);
                        photos.add(mTakePicturePath);
                        mListener.onPhoto(photos);
                    }
                    break;
                case REQUEST_RECORD_VIDEO:
                    MediaResult result = CameraVideoActivity.obtainResult(data);
                    if (result != null && result.isVideo()) {
                        mListener.onVideo(result.getPath());
                    } else if (result != null) {
                        List<String> photos = new ArrayList<>(1);
                        photos.add(result.getPath());
                        mListener.onPhoto(photos);
                    }
                    break;
                case REQUEST_PICK_PHOTOS:
                    List<String> picked = copyPicked(data);
                    if (!picked.isEmpty()) {
                        mListener.onPhoto(picked);
                    }
                    break;
            }
        }
        dismissAllowingStateLoss();
    }

    /**
     * Album picks are content URIs; they are copied into the app's files so the issue keeps a
     * readable path. At most mMaxCount are taken.
     */
    private List<String> copyPicked(@Nullable Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            if (data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        ContentResolver resolver = requireContext().getContentResolver();
        File dir = new File(requireContext().getFilesDir(), "inspect_photos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        for (Uri uri : uris) {
            if (paths.size() >= mMaxCount) {
                break;
            }
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File target = new File(dir, System.currentTimeMillis() + "_" + paths.size() + ".jpg");
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                paths.add(target.getPath());
            } catch (Exception e) {
                android.util.Log.w(TAG, "copy " + uri, e);
            }
        }
        return paths;
    }

    public interface OnGalleryListener {
        void onPhoto(List<String> photos);

        void onVideo(String video);
    }
}
