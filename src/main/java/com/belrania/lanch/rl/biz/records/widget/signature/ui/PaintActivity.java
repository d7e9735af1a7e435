/*
 * Lets the user draw a signature and hands it back as a PNG file. The activity wires a clear
 * button and a done item added to the toolbar. Done refuses an empty pad, renders the PaintView
 * into a white bitmap of the view's current size and writes it under the external cache image
 * folder with a time-stamped name. It then returns the absolute file path and finishes. PaintView
 * keeps every stroke in one Path, plus a flag telling whether anything was drawn.
 */
package com.belrania.lanch.rl.biz.records.widget.signature.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 签字: a pad to sign on; "完成" saves the signature as a PNG in the cache and returns its local
 * path under "path". "清除" starts over.
 */
public class PaintActivity extends BaseActivity {
    private PaintView paintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paint);
        setTitle("签字");
        paintView = findViewById(R.id.paint_view);
        findViewById(R.id.paint_clear).setOnClickListener(v -> paintView.clear());
        // The done item is inflated into the toolbar and added by hand, not through the options
        // menu.
        TextView menuDone = (TextView) getLayoutInflater().inflate(R.layout.layout_menu_done, getToolbar(), false);
        getToolbar().addView(menuDone);
        menuDone.setOnClickListener(v -> save());
    }

    private void save() {
        // Stops a blank pad from being saved; the empty flag clears only on a move or up event.
        if (paintView.isEmpty()) {
            Toast.makeText(this, "请先签字", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(getExternalCacheDir() + BizConstants.CACHE_SUB_DIR_IMAGE);
        dir.mkdirs();
        // The millisecond timestamp gives each save a new name, so earlier signatures are not
        // overwritten.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream in every case. On a failure the user sees a toast
        // and the activity stays open with no result set.
        try (FileOutputStream out = new FileOutputStream(file)) {
            paintView.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Toast.makeText(this, "保存签字失败", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    /** Records the finger's strokes and draws them in black. */
    public static class PaintView extends View {
        /**
         * All strokes share this one Path; each down event starts a new subpath with moveTo, so
         * separate strokes are not joined.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        public PaintView(Context context) {
            this(context, null);
        }

        public PaintView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
            setBackgroundColor(Color.WHITE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on down is what makes Android deliver the following move and
                    // up events to this view.
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                // Up also adds a segment, so a single tap counts as drawing and clears the empty
                // flag.
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    invalidate();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        public boolean isEmpty() {
            return empty;
        }

        public void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        public Bitmap toBitmap() {
            // Bitmap.createBitmap rejects zero sizes, so a view that is not yet laid out still
            // yields a 1×1 bitmap instead of throwing.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The view's background is not part of the path, so white is painted first; otherwise
            // the unmarked pixels would stay transparent in the PNG.
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
