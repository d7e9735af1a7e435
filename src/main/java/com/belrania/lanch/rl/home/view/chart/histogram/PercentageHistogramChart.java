/*
 * Draws flat bars over what BaseChart draws. onDraw lets the base draw first, then drawValue
 * places one bar per data item in equal-width columns of the content rectangle. Each value is
 * scaled against the step value times the row count. Every constructor runs init, which installs
 * demo data and sets up the paints.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.belrania.lanch.rl.home.view.chart.base.BaseChart;

public class PercentageHistogramChart extends BaseChart<PercentageHistogramData> {
    public PercentageHistogramChart(Context context) {
        super(context);
        init();
    }

    public PercentageHistogramChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PercentageHistogramChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PercentageHistogramChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private Paint percentPaint;
    private Paint invalidPaint;

    private int valueColor;
    private int invalidColor;

    /**
     * Bars are drawn only while this is false.
     */
    private boolean cylinder = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawValue(canvas);
    }

    private void drawValue(Canvas canvas) {
        float left = getContentRect().left;
        float bottom = getContentRect().bottom;
        float height = getContentRect().height();
        // The full content height stands for getStepValue() times the row count. For example, a
        // step value of 0.2 over 5 rows is 1.0 across 300 px, so a value of 0.9 draws a 270 px
        // bar.
        float singRowV = getStepValue() * getData().getRow();
        float valuePerPixel = singRowV / height;

        float colWidth = getColWidth();
        // Bars default to a fifth of the column width; a positive chartWidth in the data overrides
        // this with a width in pixels.
        float chartW = colWidth / 5f;
        if (getData().getChartWidth() > 0)
            chartW = getData().getChartWidth();
        for (int i = 0; i < getData().getItems().size(); i++) {
            PercentageHistogramItem item = getData().getItems().get(i);
            float hBase = item.getValue() / valuePerPixel;
            // Item i is centered in column i, counted from the content rectangle's left edge.
            float midlineX = left + i * colWidth + colWidth / 2;
            percentPaint.setColor(item.getColor());
            if (!cylinder) {
                RectF chart = new RectF(midlineX - chartW / 2f,
                        bottom - hBase, midlineX + chartW / 2f, bottom);
                canvas.drawRect(chart, percentPaint);
            }
        }
    }

    private void init() {
        // Demo data is set so the view has data to draw until setData is called again; building it
        // requires the RlApplication instance to exist.
        setData(PercentageHistogramData.demo());

        valueColor = Color.parseColor("#0C88E7");
        invalidColor = Color.parseColor("#D8E2EE");

        percentPaint = new Paint();
        invalidPaint = new Paint();
        percentPaint.setStyle(Paint.Style.FILL);
        percentPaint.setStrokeWidth(0.1f);
        percentPaint.setColor(valueColor);
        percentPaint.setAntiAlias(true);

        invalidPaint.setStyle(Paint.Style.FILL);
        invalidPaint.setStrokeWidth(0.1f);
        invalidPaint.setColor(invalidColor);
        invalidPaint.setAntiAlias(true);
    }
}
