/*
 * View that strokes a rectangle of the given colour just inside its own bounds, taking neither
 * clicks nor focus.
 */
package com.mm.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The frame drawn round the selected cell.
 */
public class CellWidowBorder extends View {

    private static final float STROKE_WIDTH = 4f;

    private final Paint mPaint = new Paint();

    public CellWidowBorder(Context context, int color) {
        super(context);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(STROKE_WIDTH);
        mPaint.setColor(color);
        setClickable(false);
        setFocusable(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the whole 4 px line inside the view, since a stroke
        // is centred on its path.
        float half = STROKE_WIDTH / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
    }
}
