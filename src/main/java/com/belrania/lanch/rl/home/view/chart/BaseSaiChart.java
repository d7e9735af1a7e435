/*
 * Draws an area chart whose points are joined by a smooth Bezier curve, with a solid baseline,
 * dashed gridlines and labels on both axes. setData stores a BaseSaiData and requests a redraw.
 * onDraw returns early when there are no items; otherwise initDraw computes the plot area, the
 * width of the Y labels, the height of the X labels and the row and column spacing. drawXY and
 * drawValue then read those shared fields, so initDraw must run before either of them. Values are
 * shown as whole percentages when the data's max is at most 1, and as rounded integer steps
 * otherwise.
 */
package com.belrania.lanch.rl.home.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 基础赛图
 */
public class BaseSaiChart extends View {

    /**
     * Gap in pixels added after the widest Y label before the plot starts; Y_TEXT_OFFSET is
     * doubled below the baseline and also shifts each Y label down from its gridline.
     */
    private static final float X_TEXT_OFFSET = 5;
    private static final float Y_TEXT_OFFSET = 5;
    /**
     * Extra pixels below the top padding, leaving room for the value labels drawn above the
     * highest dots.
     */
    private static final int TOP_OFFSET = 35;

    /**
     * 数据
     */
    private BaseSaiData data;
    /**
     * Y坐标轴刻度值-字体大小
     */
    private int yCoordinateTextSize;
    /**
     * X坐标轴刻度值-字体大小
     */
    private int xCoordinateTextSize;
    /**
     * 坐标轴线条-颜色
     */
    private int lineColor;
    /**
     * Y坐标轴刻度值-颜色
     */
    private int yTextColor;
    /**
     * X坐标轴刻度值-颜色
     */
    private int xTextColor;

    /**
     * Padding-bounded drawing area; it is recomputed on every draw, so size or padding changes are
     * picked up.
     */
    RectF contentRect;
    Paint linePaint;
    Paint yTextPaint;
    Paint xTextPaint;

    Paint bziLinePaint;
    Paint bziAreaPaint;
    Paint valueDotFPaint;
    Paint valueDotLPaint;
    Paint valueTextPaint;

    /**
     * Pixel height of one gridline step and pixel width of one item column, both set by initDraw.
     */
    private float yRowSpace;
    private float xColSpace;

    PathEffect dotEffect;
    Path dotPath;

    /**
     * Widest Y label plus X_TEXT_OFFSET, which is where the plot starts horizontally; xTextHeight
     * is the rounded-up X label font height reserved under the baseline.
     */
    private float yTextWidth;
    private float xTextHeight;

    public BaseSaiChart(Context context) {
        super(context);
        init();
    }

    public BaseSaiChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseSaiChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseSaiChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A null data object, a null item list or an empty item list draws nothing, and the layout
        // fields keep their previous values.
        if (null == data || data.getItems() == null || data.getItems().size() < 1) {
            return;
        }

        // Fills the spacing fields that drawXY and drawValue read, so it has to come first.
        initDraw();

        drawXY(canvas);
        drawValue(canvas);
    }

    public void setData(BaseSaiData data) {
        this.data = data;
        invalidate();
    }

    private boolean isPercent() {
        // BaseSaiData raises max to at least 1, so this is true only when every item value is at
        // most 1.
        return !(data.getMax() - 1 > 0);
    }

    double getValueSpace() {
        if (isPercent()) {
            // Percent mode splits max evenly, e.g. max 1 with 5 lines gives steps of 0.2, labelled
            // 20% to 100%.
            return data.getMax() / data.getLines();
        } else {
            int value = (int) data.getMax();
            // The step is rounded up to a multiple of 10, 100 or 1000 depending on its size: max
            // 50000 with 5 lines gives 10001, which becomes 11000 (top gridline 55000); max 230
            // gives 47, which becomes 50 (top gridline 250).
            int space = value / data.getLines() + 1;
            if (space < 100) {
                if (space % 10 > 0) {
                    space = (space / 10 + 1) * 10;
                }
            } else if (space < 1000) {
                if (space % 100 > 0) {
                    space = (space / 100 + 1) * 100;
                }
            } else {
                if (space % 1000 > 0) {
                    space = (space / 1000 + 1) * 1000;
                }
            }
            return space;
        }
    }

    private void initDraw() {
        contentRect.left = getPaddingLeft();
        contentRect.top = getPaddingTop() + TOP_OFFSET;
        contentRect.right = getWidth() - getPaddingRight();
        contentRect.bottom = getHeight() - getPaddingBottom();

        // Both branches measure every Y label to find the widest, then share the same spacing
        // formulas; only the label text differs.
        if (!isPercent()) {
            int space = (int) getValueSpace();
            yTextWidth = 0;
            for (int i = 0; i < data.getLines(); i++) {
                String str;
                int value = space * (i + 1);
                // Values above 1000 are shortened with integer division, e.g. 11000 becomes "11k",
                // while exactly 1000 stays "1000"; drawXY uses the same rule, so the measured and
                // drawn widths match.
                if (value > 1000) {
                    str = String.valueOf(value / 1000) + "k";
                } else {
                    str = String.valueOf(value);
                }
                float tw = yTextPaint.measureText(str);
                if (yTextWidth < tw) {
                    yTextWidth = tw;
                }
            }
            yTextWidth += X_TEXT_OFFSET;
            Paint.FontMetrics xMetrics = xTextPaint.getFontMetrics();
            xTextHeight = (int) Math.ceil(xMetrics.descent - xMetrics.ascent);

            // Height for the gridlines, after reserving the X label height and two Y_TEXT_OFFSET
            // gaps under the baseline, divided by the line count; e.g. 300 px and a 14 px label
            // give (300-14-10)/5 = 55.2 per row.
            yRowSpace = (contentRect.height() - xTextHeight - Y_TEXT_OFFSET * 2)
                    / data.getLines();
            // The width right of the Y labels is split equally among the items, and each value
            // point sits at the middle of its column.
            xColSpace = (contentRect.width() - yTextWidth) / data.getItems().size();
        } else {
            NumberFormat format = NumberFormat.getPercentInstance();
            format.setMaximumFractionDigits(0);
            double space = getValueSpace();
            yTextWidth = 0;
            for (int i = 0; i < data.getLines(); i++) {
                String str;
                double avg = space * (i + 1);
                str = format.format(avg);
                float tw = yTextPaint.measureText(str);
                if (yTextWidth < tw) {
                    yTextWidth = tw;
                }
            }
            yTextWidth += X_TEXT_OFFSET;
            Paint.FontMetrics xMetrics = xTextPaint.getFontMetrics();
            xTextHeight = (int) Math.ceil(xMetrics.descent - xMetrics.ascent);

            yRowSpace = (contentRect.height() - xTextHeight - Y_TEXT_OFFSET * 2)
                    / data.getLines();
            xColSpace = (contentRect.width() - yTextWidth) / data.getItems().size();
        }
    }

    /**
     * Builds the curve through the item points, fills the area beneath it with a vertical
     * gradient, then draws a dot and a value label at each item.
     */
    private void drawValue(Canvas canvas) {
        bziLinePaint.setColor(data.getColor());
        valueTextPaint.setColor(data.getColor());
        float left = contentRect.left + yTextWidth;
        float bottom = contentRect.bottom - xTextHeight - Y_TEXT_OFFSET * 2;
        float drawHeight = yRowSpace * data.getLines();
        float max = (float) (getValueSpace() * data.getLines());
        // Value per pixel, so dividing a value by yScale gives its height above the baseline; the
        // top gridline's value maps exactly to the top gridline.
        float yScale = max / drawHeight;
        //Bezier 上的坐标点
        List<PointF> list = new ArrayList<>();

        //绘制Bezier曲线及其区域填充
        Path line = new Path();
        Path area = new Path();
        for (int i = 0; i < data.getItems().size(); i++) {
            float valueItemHeight = (float) (data.getItems().get(i).getValue() / yScale);
            if (i == 0) {
                // An extra leading point at the left edge, at half the first item's height, so the
                // curve begins at the axis instead of mid-column.
                list.add(new PointF(left, bottom - valueItemHeight / 2));
            }
            // One point per item, at its column centre and scaled height.
            list.add(new PointF(left + i * xColSpace + xColSpace / 2, bottom - valueItemHeight));
            if (i == data.getItems().size() - 1) {
                // A trailing point at the right edge of the last column, 20% higher than the last
                // item, clamped so it never goes above the view's top (y 0).
                float upOffset = valueItemHeight * 0.2f;
                float yEnd = bottom - (valueItemHeight + upOffset);
                if (yEnd < 0) {
                    yEnd = 0;
                }
                list.add(new PointF(left + (i + 1) * xColSpace, yEnd));
            }
        }
        for (int i = 0; i < list.size(); i++) {
            PointF bziStart = list.get(i);
            if (i < list.size() - 1) {
                PointF bziEnd = list.get(i + 1);
                // Both control points share the segment's horizontal midpoint and take the y of
                // their own endpoint, which gives a flat tangent at every point and a smooth join
                // between segments.
                float middleX = (bziStart.x + bziEnd.x) / 2;
                PointF bziStop1 = new PointF();
                PointF bziStop2 = new PointF();

                bziStop1.y = bziStart.y;
                bziStop1.x = middleX;
                bziStop2.y = bziEnd.y;
                bziStop2.x = middleX;
                if (i == 0) {
                    line.moveTo(bziStart.x, bziStart.y);
                    // The fill starts on the baseline at the plot's left edge, rises to the first
                    // curve point and follows the same cubics as the line.
                    area.moveTo(left, bottom);
                    area.lineTo(bziStart.x, bziStart.y);
                }
                line.cubicTo(bziStop1.x, bziStop1.y,
                        bziStop2.x, bziStop2.y,
                        bziEnd.x, bziEnd.y);
                area.cubicTo(bziStop1.x, bziStop1.y,
                        bziStop2.x, bziStop2.y,
                        bziEnd.x, bziEnd.y);
            } else {
                // After the last point the fill drops straight to the baseline and returns to the
                // left edge, and close() seals the shape.
                area.lineTo(bziStart.x, bottom);
                area.lineTo(left, bottom);
            }
        }
        area.close();

        int gradientC1;
        int gradientC2;
        int gradientC3;
        gradientC1 = ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7);
        gradientC2 = ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7);
        gradientC3 = ResourceHelper.colorFrom(getContext(), R.color.color_rl_E5E5E5);
        // The gradient runs from the top gridline down to the baseline through four colours; a
        // null positions array spaces them evenly.
        LinearGradient linearGradient = new LinearGradient(left, bottom - yRowSpace * data.getLines(),
                left, bottom,
                new int[]{
                        data.getColor(),
                        gradientC1,
                        gradientC2,
                        gradientC3},
                null,
                Shader.TileMode.REPEAT);
        bziAreaPaint.setShader(linearGradient);
        canvas.drawPath(area, bziAreaPaint);
        // The fill is drawn before the stroke so the curve line stays on top.
        canvas.drawPath(line, bziLinePaint);

        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);
        for (int i = 0; i < data.getItems().size(); i++) {
            BaseSaiItem valueItem = data.getItems().get(i);
            double value = valueItem.getValue();
            PointF point = new PointF(left + i * xColSpace + xColSpace / 2,
                    bottom - (float) (value / yScale));
            // A white filled circle is drawn first and then a stroked ring on the same centre,
            // giving a hollow-looking dot over the curve.
            canvas.drawCircle(point.x, point.y, 10, valueDotFPaint);
            canvas.drawCircle(point.x, point.y, 10, valueDotLPaint);

            // Labels sit 12 px above each dot, in the same percent or plain mode as the axis.
            if (isPercent()) {
                canvas.drawText(format.format(valueItem.getValue()),
                        point.x, point.y - 12,
                        valueTextPaint);
            } else {
                // String.valueOf of a double always includes a decimal part, e.g. 40000 prints as
                // "40000.0".
                canvas.drawText(String.valueOf(valueItem.getValue()),
                        point.x, point.y - 12,
                        valueTextPaint);
            }
        }
    }

    /**
     * Draws the solid baseline, one dashed gridline and right-aligned value label per step, and a
     * centred title under each item column.
     */
    private void drawXY(Canvas canvas) {
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumFractionDigits(0);

        float left = contentRect.left + yTextWidth;
        float bottom = contentRect.bottom - xTextHeight - Y_TEXT_OFFSET * 2;

        // The dash effect is cleared because linePaint still holds it from the gridlines of any
        // earlier draw.
        linePaint.setPathEffect(null);
        //绘制X坐标及其刻度
        canvas.drawLine(left, bottom, getWidth(), bottom, linePaint);
        // Y labels are right-aligned, so this x puts their right edge Y_TEXT_OFFSET left of the
        // plot.
        float yTextX = contentRect.left
                + yTextWidth
                - Y_TEXT_OFFSET;
        //绘制Y坐标及其刻度
        linePaint.setPathEffect(dotEffect);
        for (int i = 0; i < data.getLines(); i++) {
            // dotPath is reset on each pass, so only the new gridline is drawn.
            dotPath.reset();
            dotPath.moveTo(left, bottom - yRowSpace * (i + 1));
            dotPath.lineTo(getWidth(), bottom - yRowSpace * (i + 1));
            canvas.drawPath(dotPath, linePaint);

            String str;
            if (isPercent()) {
                double avg = getValueSpace() * (i + 1);
                str = format.format(avg);
            } else {
                int avg = (int) (getValueSpace() * (i + 1));
                if (avg > 1000) {
                    str = String.valueOf(avg / 1000) + "k";
                } else {
                    str = String.valueOf(avg);
                }
            }
            // The label text uses the same step and "k" rule as initDraw, and its baseline sits
            // Y_TEXT_OFFSET below the gridline.
            canvas.drawText(str,
                    yTextX,
                    bottom - yRowSpace * (i + 1) + Y_TEXT_OFFSET,
                    yTextPaint);
        }

        // Titles are centred on the same column middles used for the value points.
        float halfSpace = xColSpace / 2;
        for (int i = 0; i < data.getItems().size(); i++) {
            float v = left + halfSpace + i * xColSpace;
            String text = data.getItems().get(i).getTitle();
            // TextUtils.isEmpty also matches null, so a missing title is drawn as an empty string.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            canvas.drawText(text,
                    v,
                    bottom + xTextHeight + Y_TEXT_OFFSET,
                    xTextPaint);
        }
    }

    private void init() {
        // The view starts with demo data, so it draws a sample chart until setData replaces it.
        data = BaseSaiData.demo();

        yCoordinateTextSize = DisplayHelper.sp2px(getContext(), 8);
        xCoordinateTextSize = DisplayHelper.sp2px(getContext(), 10);
        lineColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_E5E5E5);
        yTextColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        xTextColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);

        //画笔初始化
        contentRect = new RectF();
        linePaint = new Paint();
        yTextPaint = new Paint();
        xTextPaint = new Paint();
        bziLinePaint = new Paint();
        bziAreaPaint = new Paint();

        valueDotFPaint = new Paint();
        valueDotLPaint = new Paint();
        valueTextPaint = new Paint();

        // Gridlines are drawn with this repeating 6 px dash pattern.
        dotEffect = new DashPathEffect(new float[]{6, 6, 6, 6, 6}, 2);
        dotPath = new Path();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        yTextPaint.setStyle(Paint.Style.FILL);
        yTextPaint.setStrokeWidth(1);
        yTextPaint.setColor(yTextColor);
        yTextPaint.setAntiAlias(true);
        // Right alignment makes the x passed to drawText the right edge of each Y label.
        yTextPaint.setTextAlign(Paint.Align.RIGHT);
        yTextPaint.setTextSize(yCoordinateTextSize);
        xTextPaint.setStyle(Paint.Style.FILL);
        xTextPaint.setStrokeWidth(1);
        xTextPaint.setColor(xTextColor);
        xTextPaint.setAntiAlias(true);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextSize(xCoordinateTextSize);
        bziLinePaint.setStyle(Paint.Style.STROKE);
        bziLinePaint.setStrokeWidth(6);
        bziLinePaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        bziLinePaint.setAntiAlias(true);
        bziAreaPaint.setStyle(Paint.Style.FILL);
        bziAreaPaint.setStrokeWidth(.1f);
        bziAreaPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        bziAreaPaint.setAntiAlias(true);
        valueDotFPaint.setStyle(Paint.Style.FILL);
        valueDotFPaint.setStrokeWidth(0.1f);
        valueDotFPaint.setColor(Color.WHITE);
        valueDotFPaint.setAntiAlias(true);
        valueDotLPaint.setStyle(Paint.Style.STROKE);
        valueDotLPaint.setStrokeWidth(3);
        valueDotLPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        valueDotLPaint.setAntiAlias(true);
        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setStrokeWidth(1);
        valueTextPaint.setColor(
                ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setTextSize(yCoordinateTextSize);
    }
}
