/*
 * A custom view that draws a ring centred in its bounds and sized by the shorter side: a full grey
 * track with a blue arc over it whose sweep follows the clamped progress. setProgress stores the
 * value and asks for a redraw. onDraw works out the geometry again on every pass, so size changes
 * need no extra handling.
 */
package com.belrania.lanch.rl.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环上按百分比画出进度弧，从 12 点方向顺时针。
 */
public class CircleChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleChart(Context context) {
        this(context, null);
    }

    public CircleChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * @param progress 0~100，超出范围时截断
     */
    public void setProgress(int progress) {
        // For example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        float stroke = size / 10f;
        // The stroke is centred on the oval, so insetting by half a stroke keeps it inside the
        // view. A 200×100 view gives size 100, stroke 10 and an oval from (55,5) to (145,95).
        float left = (getWidth() - size) / 2f + stroke / 2;
        float top = (getHeight() - size) / 2f + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#0C88E7"));
        // Progress 25 sweeps 90 degrees, ending at the 3 o'clock point.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
