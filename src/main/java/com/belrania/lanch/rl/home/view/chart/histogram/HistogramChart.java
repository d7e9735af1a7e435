/*
 * Draws bars on top of the WanXChart base. The base passes drawContent one StepContent per step,
 * carrying a value rectangle and a coordinate rectangle. For each step this class paints a
 * pill-shaped bar and a label turned -45°, using the HistogramItem at the same index in its
 * HistogramData. Steps in the normal state get a solid bar and plain text; any other state gets a
 * gradient bar and a label on a rounded box. Every constructor calls init, which creates the five
 * paints once; their colors and text sizes are set again on each draw.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.lanch.rl.home.view.chart.base.WanXChart;

import java.util.List;

public class HistogramChart extends WanXChart<HistogramData> {
    public HistogramChart(Context context) {
        super(context);
        init();
    }

    public HistogramChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HistogramChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HistogramChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * cnPaint fills normal bars, chPaint fills gradient bars, tnPaint and thPaint draw the normal
     * and other-state labels, and tbhPaint fills the box behind the other-state label.
     */
    Paint cnPaint;
    Paint chPaint;
    Paint tnPaint;
    Paint thPaint;
    Paint tbhPaint;

    @Override
    protected float getStepWidth() {
        return getData() != null ? getData().getCellWidth() : 0;
    }

    @Override
    protected float getCoordinateXTextHeight() {
        return DisplayHelper.dp2px(getContext(), 30);
    }

    @Override
    protected void drawContent(Canvas canvas, List<StepContent> items, PointF startPoint, float unitW, float stepTotalValue, float valueW) {
        tnPaint.setTextSize(getCoordinateXSize());
        // Labels in a non-normal state are drawn 2sp larger than normal ones.
        thPaint.setTextSize(getCoordinateXSize() + DisplayHelper.sp2px(getContext(), 2));

        // Converts values to pixels. With stepTotalValue 100 over valueW 200 px, valuePerPixel is
        // 0.5, so a value of 30 gives a 60 px bar (hBase) rising from the bottom of the value
        // rectangle.
        float valuePerPixel = stepTotalValue / valueW;
        // Ascent is negative and descent positive, so the absolute sum is the height above the
        // baseline less the descent; adding half of it to a center y roughly centers the text on
        // that y.
        float thFontHeight = Math.abs(thPaint.getFontMetrics().ascent + thPaint.getFontMetrics().descent);
        float tnFontHeight = Math.abs(tnPaint.getFontMetrics().ascent + tnPaint.getFontMetrics().descent);
        int boxW = DisplayHelper.dp2px(getContext(), 4);
        int boxH = DisplayHelper.dp2px(getContext(), 5);
        for (int i = 0; i < items.size(); i++) {
            StepContent stepContent = items.get(i);
            HistogramItem item = getData().getItems().get(i);
            String title = stepContent.getTitle();
            // Titles longer than four characters are cut to four and get an ellipsis, e.g.
            // "Monday" becomes "Mond...".
            if (title.length() > 4) {
                title = title.substring(0, 4) + "...";
            }
            RectF vRect = stepContent.getValueRect();
            RectF cRect = stepContent.getCoordinateRect();

            PointF vBottomCenter = new PointF(vRect.left + vRect.width() / 2f, vRect.bottom);
            cnPaint.setColor(item.getVColor());
            float hBase = item.getValue() / valuePerPixel;
            PointF cRectCenter = new PointF(cRect.left + cRect.width() / 2f, cRect.top + cRect.height() / 2f);

            // The bar is getChartWidth() pixels wide and centered on the value rectangle; a corner
            // radius of half the width rounds both ends fully.
            RectF chart = new RectF(vBottomCenter.x - getData().getChartWidth() / 2,
                    vBottomCenter.y - hBase, vBottomCenter.x + getData().getChartWidth() / 2, vBottomCenter.y);
            if (stepContent.getState() == StepState.normal) {
                cnPaint.setColor(item.getVColor());
                canvas.drawRoundRect(chart, chart.width() / 2, chart.width() / 2, cnPaint);
                tnPaint.setColor(item.getTCole());
                // Rotating -45 degrees about a point near the label center slants the text; the
                // matching +45 rotation afterwards restores the canvas so later steps draw
                // unrotated.
                canvas.rotate(-45, cRectCenter.x, cRectCenter.y + thFontHeight / 2);
                canvas.drawText(title, cRectCenter.x,
                        cRectCenter.y + tnFontHeight / 2, tnPaint);
                canvas.rotate(45, cRectCenter.x, cRectCenter.y + thFontHeight / 2);
            } else {
                int[] vhColors = item.getVhColor();
                // LinearGradient needs at least two colors, so a missing gradient array falls back
                // to two copies of the plain bar color.
                if (vhColors == null) {
                    vhColors = new int[]{item.getVColor(), item.getVColor()};
                }
                // The gradient runs diagonally from the bar's top-left corner to its bottom-right
                // corner.
                Shader mShader = new LinearGradient(chart.left, chart.top, chart.right, chart.bottom, vhColors, null, Shader.TileMode.REPEAT);
                chPaint.setColor(item.getThColor());
                chPaint.setShader(mShader);
                canvas.drawRoundRect(chart, chart.width() / 2, chart.width() / 2, chPaint);

                float textW = thPaint.measureText(title);
                // The label box is the measured text width plus 4dp on each side and the text
                // height plus 5dp above and below; its corner radius is half its height.
                RectF textRectF = new RectF(cRectCenter.x - textW / 2 - boxW, cRectCenter.y - thFontHeight / 2 - boxH
                        , cRectCenter.x + textW / 2 + boxW, cRectCenter.y + thFontHeight / 2 + boxH);
                tbhPaint.setColor(item.getTbhColor());
                canvas.rotate(-45, cRectCenter.x, cRectCenter.y + thFontHeight / 2);
                canvas.drawRoundRect(textRectF, textRectF.height() / 2, textRectF.height() / 2, tbhPaint);
                canvas.rotate(45, cRectCenter.x, cRectCenter.y + thFontHeight / 2);

                thPaint.setColor(item.getThColor());
                canvas.rotate(-45, cRectCenter.x, cRectCenter.y + thFontHeight / 2);
                canvas.drawText(title, cRectCenter.x,
                        cRectCenter.y + thFontHeight / 2, thPaint);
                canvas.rotate(45, cRectCenter.x, cRectCenter.y + thFontHeight / 2);
            }
        }
    }

    /**
     * Center alignment on both text paints makes the x passed to drawText the label's horizontal
     * center.
     */
    private void init() {
        cnPaint = new Paint();
        chPaint = new Paint();
        tnPaint = new Paint();
        thPaint = new Paint();
        tbhPaint = new Paint();

        cnPaint.setStyle(Paint.Style.FILL);
        cnPaint.setAntiAlias(true);

        chPaint.setStyle(Paint.Style.FILL);
        chPaint.setAntiAlias(true);

        tnPaint.setStyle(Paint.Style.FILL);
        tnPaint.setAntiAlias(true);
        tnPaint.setTextAlign(Paint.Align.CENTER);

        thPaint.setStyle(Paint.Style.FILL);
        thPaint.setAntiAlias(true);
        thPaint.setTextAlign(Paint.Align.CENTER);

        tbhPaint.setStyle(Paint.Style.FILL);
        tbhPaint.setAntiAlias(true);
    }
}
