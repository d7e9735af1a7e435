/*
 * Draws a ring chart centred in the padded area: the ring's square side is the smaller padded
 * dimension, the stroke is an eighth of that, and each value gets an arc sized by its share of the
 * sum, starting at the top and going clockwise. When the sum is zero or less, a full grey ring is
 * drawn instead. The centre text comes from percent alone, not from the values. setValue copies
 * the lists, updates the content description and invalidates, so the next onDraw shows the new
 * data.
 */
package com.belrania.lanch.rl.statistics.event.widget.pieview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形饼图：各段按 values 的比例着色，中间显示完成率。
 */
public class PieView extends View {

    /**
     * Grey used for the empty ring and for segments without a matching colour.
     */
    private static final int EMPTY_COLOR = Color.parseColor("#E5E5E5");

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw instead of being allocated in onDraw.
     */
    private final RectF oval = new RectF();

    private int total;
    private int done;
    private float percent;
    private final List<Integer> values = new ArrayList<>();
    private final List<Integer> colors = new ArrayList<>();

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#373737"));
    }

    /**
     * @param total   总数
     * @param done    已完成数
     * @param percent 完成率（0~1）
     * @param values  各段数值，与 colors 一一对应
     * @param colors  各段颜色
     */
    public void setValue(int total, int done, float percent, List<Integer> values, List<Integer> colors) {
        this.total = total;
        this.done = done;
        this.percent = percent;
        this.values.clear();
        this.colors.clear();
        // Copies the lists, so later changes to the caller's lists do not show until setValue runs
        // again.
        if (values != null) this.values.addAll(values);
        if (colors != null) this.colors.addAll(colors);
        // Accessibility services read the same text that is drawn in the centre.
        setContentDescription(getPercentText());
        invalidate();
    }

    /**
     * 完成率文字，如 "45%"
     */
    public String getPercentText() {
        // Rounds to a whole percent: 0.456f gives Math.round(45.6f) = 46, shown as "46%".
        return Math.round(percent * 100) + "%";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when padding leaves no room.
        if (size <= 0) return;
        // e.g. a 200 px square gives a 25 px stroke.
        float stroke = size / 8f;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Strokes are centred on the path, so the oval is inset by half the stroke to keep the
        // ring inside the square.
        oval.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
        arcPaint.setStrokeWidth(stroke);

        int sum = 0;
        // Null entries count as 0 in the sum.
        for (Integer v : values) sum += v == null ? 0 : v;
        if (sum <= 0) {
            arcPaint.setColor(EMPTY_COLOR);
            canvas.drawArc(oval, 0, 360, false, arcPaint);
        } else {
            // -90 degrees is the top of the ring; drawArc angles grow clockwise.
            float start = -90;
            for (int i = 0; i < values.size(); i++) {
                // e.g. values 1 and 3 give sweeps of 90 and 270 degrees, starting at -90 and 0.
                float sweep = 360f * values.get(i) / sum;
                // A segment without a colour falls back to grey.
                arcPaint.setColor(i < colors.size() ? colors.get(i) : EMPTY_COLOR);
                canvas.drawArc(oval, start, sweep, false, arcPaint);
                start += sweep;
            }
        }

        // Text height is a fifth of the side, e.g. 40 px for a 200 px square.
        textPaint.setTextSize(size / 5f);
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the text is centred vertically on the ring.
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(getPercentText(), oval.centerX(), y, textPaint);
    }
}
