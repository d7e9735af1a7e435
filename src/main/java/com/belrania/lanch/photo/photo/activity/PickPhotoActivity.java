/*
 * Shows the gallery's pictures in a four-column grid, one folder at a time, and lets the user tick
 * pictures into the shared LonHPhotoCord. PhotoLoader supplies the folders asynchronously, and the
 * first folder is shown with a camera entry at its head. A tap opens PickPhotoBrowserActivity on
 * the same list through PhotosReference, and when it returns the ticks and the done button are
 * redrawn. done confirms the selection and fires the shared callback once, then finishes; a camera
 * shot is ticked and finished the same way.
 */
package com.belrania.lanch.photo.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.photo.R;
import com.belrania.lanch.photo.helper.LonHDisplayHelper;
import com.belrania.lanch.photo.helper.LonHResHelper;
import com.belrania.lanch.photo.helper.ToastHelper;
import com.belrania.lanch.photo.photo.adapter.PhotoPickListAdapter;
import com.belrania.lanch.photo.photo.call.PhotoLoader;
import com.belrania.lanch.photo.photo.mode.LonHPhotoCord;
import com.belrania.lanch.photo.photo.mode.OnPickPhotoCall;
import com.belrania.lanch.photo.photo.mode.PhotoFolder;
import com.belrania.lanch.photo.photo.mode.PhotosReference;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: a grid of the gallery's pictures by folder (the camera first in "所有图片"); ticks
 * select up to the caller's maximum, a tap opens the browser, "完成" hands the pictures back.
 */
public class PickPhotoActivity extends BaseActivity implements PhotoPickListAdapter.PhotoPickListItemListener {

    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_BROWSER = 2;

    private PhotoPickListAdapter mAdapter;
    private TextView tvFolder;
    private TextView btnDone;
    /**
     * Kept in loader order. The index doubles as the popup item id, and index 0 is the folder that
     * gets the camera entry.
     */
    private final List<PhotoFolder> mFolders = new ArrayList<>();
    private PhotoFolder mFolder;
    /**
     * The adapter's data: picture paths, led by the camera flag string when the first folder is
     * shown. Adapter positions index into it.
     */
    private List<String> mItems = new ArrayList<>();
    private Disposable mDisposable;
    /**
     * Target file of a camera shot. It is saved in onSaveInstanceState and restored in onCreate,
     * so the result can still be found if the activity is recreated while the camera app runs.
     */
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String cameraPath = savedInstanceState != null ? savedInstanceState.getString("camera_file") : null;
        if (cameraPath != null) {
            mCameraFile = new File(cameraPath);
        }
        setContentView(R.layout.activity_photo_pick_photo);
        setTitle(R.string.title_lon_h_pick_photo);
        tvFolder = findViewById(R.id.tv_folder);
        btnDone = findViewById(R.id.btn_done);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        int columns = 4;
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
        // Cell size is the screen width divided by the column count, for example 1080 / 4 = 270
        // px.
        mAdapter = new PhotoPickListAdapter(this, LonHDisplayHelper.getScreenWidth(this) / columns);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);

        tvFolder.setOnClickListener(v -> showFolders());
        btnDone.setOnClickListener(v -> done());
        // Reads the shared cord, which is the default cord with a maximum of 9 unless pickPhoto
        // set another.
        updateDone();

        // The result is observed on the main thread before views are touched. Errors are only
        // printed, and an empty folder list leaves the grid empty.
        mDisposable = PhotoLoader.loadFolder(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(folders -> {
                    mFolders.clear();
                    mFolders.addAll(folders);
                    if (!folders.isEmpty()) {
                        showFolder(folders.get(0));
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    protected void onDestroy() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString("camera_file", mCameraFile.getAbsolutePath());
        }
    }

    private void showFolders() {
        PopupMenu menu = new PopupMenu(this, tvFolder);
        for (int i = 0; i < mFolders.size(); i++) {
            PhotoFolder folder = mFolders.get(i);
            // The item id is the folder's index, so the click handler can look the folder up in
            // mFolders. The title reads as name(count).
            menu.getMenu().add(0, i, i, folder.getName() + "(" + folder.getCount() + ")");
        }
        menu.setOnMenuItemClickListener(item -> {
            showFolder(mFolders.get(item.getItemId()));
            return true;
        });
        menu.show();
    }

    private void showFolder(PhotoFolder folder) {
        for (PhotoFolder f : mFolders) {
            f.setSelected(f == folder);
        }
        mFolder = folder;
        tvFolder.setText(folder.getName());
        mItems = new ArrayList<>();
        // The identity check means only the first folder starts with the camera cell, so a grid
        // position there is one ahead of its picture index.
        if (folder == mFolders.get(0)) {
            mItems.add(LonHResHelper.stringFrom(R.string.flag_lon_h_photo_camera));
        }
        mItems.addAll(folder.getPhotoPaths());
        mAdapter.setData(mItems);
    }

    private boolean isCamera(String item) {
        return item.equals(LonHResHelper.stringFrom(R.string.flag_lon_h_photo_camera));
    }

    private void updateDone() {
        LonHPhotoCord cord = PhotosReference.getPhotoCord();
        // Shows the selected count against the maximum, for example 2 of 9, and enables done only
        // when at least one picture is ticked.
        btnDone.setText(getString(R.string.btn_lon_h_photo_done, cord.getSelectedCount(), cord.getMax()));
        btnDone.setEnabled(cord.getSelectedCount() > 0);
    }

    @Override
    public void onPickItemCheckChanged(int position) {
        updateDone();
    }

    @Override
    public void onPickItemCheckError(String message) {
        ToastHelper.showToast(this, message);
    }

    @Override
    public void onPickItemClick(int position) {
        String item = mItems.get(position);
        if (isCamera(item)) {
            takePicture();
            return;
        }
        // The browser gets the list without the camera entry, so the index shifts by one: grid
        // position 3 in the first folder becomes picture 2.
        List<String> photos = new ArrayList<>(mItems);
        int current = position;
        if (!photos.isEmpty() && isCamera(photos.get(0))) {
            photos.remove(0);
            current--;
        }
        PhotosReference.setPreviewPhotos(photos);
        Intent intent = new Intent(this, PickPhotoBrowserActivity.class);
        intent.putExtra("photo_current", current);
        startActivityForResult(intent, REQUEST_BROWSER);
    }

    private void takePicture() {
        // A shot is added to the selection, so the camera is refused once the maximum is reached.
        if (!PhotosReference.getPhotoCord().isCanSelected()) {
            ToastHelper.showToast(this, String.format(LonHResHelper.stringFrom(R.string.tip_lon_h_photo_then_max),
                    PhotosReference.getPhotoCord().getMax()));
            return;
        }
        // Shots go to a photo folder in the external cache, or in the internal cache when there is
        // none, under a millisecond-time name.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "photo");
        dir.mkdirs();
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app receives the file through this FileProvider authority (package name plus
        // .im.fileprovider), with write permission granted on the intent.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".im.fileprovider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            ToastHelper.showToast(this, getString(R.string.tip_lon_h_no_camera));
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BROWSER) {
            // The browser may have changed ticks on the shared cord, so the grid and the counter
            // are redrawn whatever the result code.
            mAdapter.notifyDataSetChanged();
            updateDone();
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK
                && mCameraFile != null && mCameraFile.length() > 0) {
            // A shot counts only when the camera returns OK and writes a non-empty file. It is
            // then ticked and the pick ends at once.
            PhotosReference.getPhotoCord().toggleSelected(mCameraFile.getAbsolutePath());
            done();
        }
    }

    private void done() {
        LonHPhotoCord cord = PhotosReference.getPhotoCord();
        cord.confirm();
        OnPickPhotoCall call = PhotosReference.getCall();
        // The shared callback is cleared before it is called, so a later done cannot deliver
        // again. origin is always false here.
        PhotosReference.setCall(null);
        if (call != null) {
            call.onPicked(cord, false);
        }
        finish();
    }
}
