/*
 * Draws a bitmap scaled to fit the view and centred, draws red round-capped strokes over it, and
 * records touch drags as paths. Two matrices keep the two spaces apart: toView maps the picture to
 * the view for drawing, and toPicture maps touches back. The strokes therefore stay in picture
 * coordinates, and export can draw them with the same paint onto a full-size copy. fit rebuilds
 * the matrices when the picture or the view size changes.
 */
package com.belrania.develop.monitorplayer.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture to mark up with the finger: red strokes over the picture, undo, and the marked-up
 * picture at its own size.
 */
public class DoodleView extends View {

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Strokes in picture coordinates. */
    private final List<Path> strokes = new ArrayList<>();
    private final Matrix toView = new Matrix();
    private final Matrix toPicture = new Matrix();
    private Bitmap picture;
    private Path current;

    public DoodleView(Context context) {
        this(context, null);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        // Width 8 is in picture pixels, because strokes are drawn through toView or onto the
        // full-size copy; on screen they look thinner or thicker with the fit scale.
        strokePaint.setStrokeWidth(8);
    }

    public void setPicture(Bitmap bitmap) {
        picture = bitmap;
        // A new picture drops the old strokes, which are in the previous picture's coordinates.
        strokes.clear();
        fit();
        invalidate();
    }

    public boolean hasStrokes() {
        return !strokes.isEmpty();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // Removes the most recent stroke; a stroke still being drawn counts as the most
            // recent.
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    /** The picture with the strokes drawn on it. */
    public Bitmap export() {
        // Requires setPicture first, since picture is used without a check. copy gives a mutable
        // ARGB_8888 bitmap, which a Canvas needs; the caller owns the result, and the original
        // stays unmarked.
        Bitmap out = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        for (Path path : strokes) {
            canvas.drawPath(path, strokePaint);
        }
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        toView.reset();
        // With no picture, or before the view has a size, toView stays identity; onSizeChanged
        // calls fit again once the view is laid out.
        if (picture == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole picture fit: a 2000x1000 picture in a 1000x1000 view
        // gets scale 0.5, is drawn at 1000x500 and is shifted down by 250.
        float scale = Math.min(getWidth() / (float) picture.getWidth(), getHeight() / (float) picture.getHeight());
        toView.postScale(scale, scale);
        toView.postTranslate((getWidth() - picture.getWidth() * scale) / 2, (getHeight() - picture.getHeight() * scale) / 2);
        // The inverse of toView, used to map touches into picture coordinates.
        toView.invert(toPicture);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (picture == null) {
            return;
        }
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(picture, 0, 0, null);
        for (Path path : strokes) {
            canvas.drawPath(path, strokePaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (picture == null) {
            return false;
        }
        float[] p = {event.getX(), event.getY()};
        // Mapping the point into picture space is what lets the strokes line up with the picture
        // in export.
        toPicture.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(p[0], p[1]);
                // The stroke joins the list on down, so a tap without moves still adds a path and
                // an undo step.
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(p[0], p[1]);
                }
                break;
            default:
                // Up, cancel and any other action end the stroke; later moves without a new down
                // do nothing.
                current = null;
                break;
        }
        invalidate();
        return true;
    }
}
