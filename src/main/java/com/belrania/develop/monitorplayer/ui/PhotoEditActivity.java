/*
 * Loads the picture file named by the "path" extra into a DoodleView and wires undo and save. On
 * save it writes the marked-up picture back over the same file as JPEG at quality 90, then closes.
 * A file that cannot be decoded closes the screen at once with a toast.
 */
package com.belrania.develop.monitorplayer.ui;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;

import com.belrania.develop.monitorplayer.R;
import com.belrania.develop.monitorplayer.base.BaseActivity;
import com.belrania.develop.monitorplayer.utils.ImageUtil;
import com.belrania.develop.monitorplayer.widget.DoodleView;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截图编辑：在截图上涂画标注，保存后覆盖原截图。Extra "path": the picture file.
 */
public class PhotoEditActivity extends BaseActivity {

    private static final String TAG = "PhotoEditActivity";

    private DoodleView doodleView;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        setTitle(R.string.photo_edit_title);
        doodleView = findViewById(R.id.doodle_view);
        path = getIntent().getStringExtra("path");
        // finish only schedules the close, so the return is what keeps the buttons from being
        // wired when no picture was loaded.
        try {
            doodleView.setPicture(ImageUtil.decodeFile(path));
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            toast(R.string.photo_edit_open_failed);
            finish();
            return;
        }
        findViewById(R.id.btn_undo).setOnClickListener(v -> doodleView.undo());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
    }

    private void save() {
        Bitmap edited = doodleView.export();
        // The bitmap from export is recycled in finally whether or not the write worked.
        try (FileOutputStream out = new FileOutputStream(path)) {
            edited.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            toast(R.string.photo_edit_save_failed);
            return;
        } finally {
            edited.recycle();
        }
        // Tells the media scanner that the file changed, so gallery listings pick up the new
        // content.
        MediaScannerConnection.scanFile(this, new String[]{path}, null, null);
        toast(R.string.photo_edit_saved);
        finish();
    }
}
