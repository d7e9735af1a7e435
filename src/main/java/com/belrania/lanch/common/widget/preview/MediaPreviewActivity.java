/*
 * Shows the media list passed by MediaPreview in a ViewPager and can remove or save the current
 * page. onCreate reads the list and flags from the Intent, hides the delete and save buttons
 * unless asked for, and selects the start page. Deleting edits the adapter's list. Saving copies
 * the current file off the main thread into the public Pictures directory. finish always returns
 * whatever list the adapter holds at that moment.
 */
package com.belrania.lanch.common.widget.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belrania.develop.design.compat.LonHActivity;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.R;
import com.belrania.lanch.common.util.FileUtils;
import com.belrania.lanch.common.widget.preview.adapter.MediaPageAdapter;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 媒体预览页：左右滑动查看图片和视频，可删除（setShowDelete）、保存（setShowSave）。
 * 关闭时总是返回剩下的媒体列表（见 {@link MediaPreview#obtainResult}）。
 */
public class MediaPreviewActivity extends LonHActivity {

    private ViewPager viewPager;
    private TextView tvIndex;
    private MediaPageAdapter adapter;
    /**
     * The running save task, kept so onDestroy can dispose it and drop its toast callbacks once
     * the screen is gone.
     */
    private Disposable saving;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        Intent intent = getIntent();
        ArrayList<MediaData> data = intent.getParcelableArrayListExtra(MediaPreview.KEY_DATA);
        boolean showDelete = intent.getBooleanExtra(MediaPreview.KEY_SHOW_DELETE, false);
        boolean showSave = intent.getBooleanExtra(MediaPreview.KEY_SHOW_SAVE, false);

        viewPager = findViewById(R.id.vp_media_preview);
        tvIndex = findViewById(R.id.tv_media_preview_index);
        View btnDelete = findViewById(R.id.tv_media_preview_delete);
        View btnSave = findViewById(R.id.tv_media_preview_save);
        findViewById(R.id.iv_media_preview_back).setOnClickListener(v -> finish());
        btnDelete.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        btnSave.setVisibility(showSave ? View.VISIBLE : View.GONE);
        btnDelete.setOnClickListener(v -> deleteCurrent());
        btnSave.setOnClickListener(v -> saveCurrent());

        adapter = new MediaPageAdapter(getSupportFragmentManager(), data);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
        // Jumps to the start page without animation; updateIndex is then called directly so the
        // label is set even when no page change event arrives for the first page.
        viewPager.setCurrentItem(intent.getIntExtra(MediaPreview.KEY_POSITION, 0), false);
        updateIndex();
    }

    /** 删除当前项；删光时关闭页面。 */
    private void deleteCurrent() {
        // Guards against a click after the list is already empty, where getCurrentItem would have
        // nothing to remove.
        if (adapter.getCount() == 0) return;
        adapter.remove(viewPager.getCurrentItem());
        // Removing the last item closes the screen, and finish hands back the empty list.
        if (adapter.getCount() == 0) {
            finish();
        } else {
            updateIndex();
        }
    }

    private void saveCurrent() {
        final MediaData item = adapter.getDataItem(viewPager.getCurrentItem());
        // Items without a path are skipped silently; no toast is shown.
        if (item == null || item.getPath() == null) return;
        final String path = item.getPath();
        saving = Observable.fromCallable(() -> {
            // Remote http(s) paths are fetched through Glide's download cache, blocking inside
            // this io-thread callable. Anything else is taken as a file path or file URI.
            File source = path.startsWith("http://") || path.startsWith("https://")
                    ? Glide.with(getApplicationContext()).downloadOnly().load(path).submit().get()
                    : new File(Uri.parse(path).getPath());
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Guard");
            String name = Uri.parse(path).getLastPathSegment();
            // When the path has no last segment, the current time in milliseconds becomes the file
            // name.
            if (name == null || name.isEmpty()) name = String.valueOf(System.currentTimeMillis());
            // Names without a dot get an extension from the type: a. IMAGE named "abc" becomes
            // "abc.jpg"; a VIDEO named "abc" becomes "abc.mp4".
            if (item.getMimeType() == MediaData.MimeType.IMAGE && !name.contains(".")) name = name + ".jpg";
            if (item.getMimeType() == MediaData.MimeType.VIDEO && !name.contains(".")) name = name + ".mp4";
            File target = new File(folder, name);
            // If the source already is the target file, it returns without copying; copying a file
            // onto itself would fail.
            if (source.getCanonicalFile().equals(target.getCanonicalFile())) return target;
            // A failed copy is thrown as an exception, so the error branch shows the failure
            // toast.
            if (!FileUtils.copyFile(source, target)) throw new IllegalStateException("copy failed");
            return target;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> {
                    // Asks the media scanner to index the new file so it appears in gallery apps.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                    ToastHelper.showShortToast(this, "已保存到" + file.getParent());
                }, e -> ToastHelper.showShortToast(this, "保存失败"));
    }

    private void updateIndex() {
        int count = adapter.getCount();
        tvIndex.setText(count == 0 ? "" : adapter.getPageTitle(viewPager.getCurrentItem()));
    }

    @Override
    public void finish() {
        Intent result = new Intent();
        // Returns a copy of the adapter's list, or an empty list if finish runs before onCreate
        // created the adapter.
        result.putParcelableArrayListExtra(MediaPreview.KEY_RESULT, new ArrayList<>(adapter == null
                ? new ArrayList<MediaData>() : adapter.getData()));
        setResult(RESULT_OK, result);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (saving != null) saving.dispose();
        super.onDestroy();
    }

    @Override
    protected boolean useDarkMode() {
        return false;
    }

    @Override
    protected void requestBusiness() {
    }
}
