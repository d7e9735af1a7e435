/*
 * Draws a titled area chart inside a RelativeLayout: one point per BaiSaiItem, joined by smooth
 * cubic curves and filled with a vertical gradient, with dashed Y grid lines, dots and value
 * labels. setData stores the series and calls reCalHeight, which sets the heights of the title
 * band and the X-label band from the current text sizes. onDraw then calls initDraw to lay out
 * contentRect, the plot area, before drawChart runs the axis, title, Y-scale and curve passes. All
 * passes share contentRect and the Paint objects built once in init, so each pass sets the paint
 * state it needs before drawing.
 */
package com.belrania.lanch.rl.home.view.chart.basesai;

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
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class BaiSaiChart extends RelativeLayout {

    private static final float SCALE = 1.6f;
    private static final float X_TEXT_OFFSET = 5f;
    private static final float Y_TEXT_OFFSET = 5f;

    private BaiSaiData data;

    private int coordinateTextYColor, coordinateTextXColor, titleColor, lineColor;
    private int titleTextSize, coordinateTextYSize, coordinateTextXSize;
    private int titleMargin;
    /**
     * Height in px of the title band at the top: text height plus twice titleMargin. It stays 0
     * until reCalHeight runs.
     */
    int titleHeight = 0;
    /**
     * Height in px of the X-label band below the plot, computed the same way from the X text
     * paint.
     */
    int xTextHeight = 0;

    Paint titleTextPaint, yTextPaint, xTextPaint, linePaint, cnPaint, cnLinePaint;

    Paint valueDotFPaint, valueDotLPaint;
    Paint valueTextPaint;

    /**
     * Plot area inside the padding, the title band, the X-label band and the Y-label column;
     * initDraw rebuilds it on every draw.
     */
    RectF contentRect;

    PathEffect dottedEffect;
    Path dottedPath;

    /**
     * Every constructor ends in init, so paints and default sizes exist before any setter or draw.
     */
    public BaiSaiChart(Context context) {
        super(context);

        init();
    }

    public BaiSaiChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BaiSaiChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    public BaiSaiChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Replaces the series, recomputes the band heights so the current text sizes apply, and asks
     * for a redraw; passing null makes onDraw draw nothing.
     */
    public void setData(BaiSaiData data) {
        this.data = data;

        reCalHeight();

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without data there is no scale and no items, so nothing is drawn, not even the axes.
        if (data == null) return;

        // Layout runs on every draw because the view size and the Y labels, which set the left
        // margin, can change between draws.
        initDraw();

        drawChart(canvas);
    }

    /**
     * Order matters: drawCoordinate clears the dash effect on the shared linePaint for solid axes,
     * and drawCoordinateYTitle then sets it for the grid lines.
     */
    private void drawChart(Canvas canvas) {
        drawCoordinate(canvas);

        //标题
        drawTitle(canvas);

        //Y轴刻度
        drawCoordinateYTitle(canvas);

        //绘制直方图
        drawHistogram(canvas);

    }

    /**
     * Splits the plot width into one column per item and places each point at its column centre,
     * at a height proportional to total / max. Two extra points at the left and right plot edges
     * make the filled curve span the full width. The curve and the fill are built from one point
     * list, then dots and value labels are drawn on top so the fill does not cover them.
     */
    private void drawHistogram(Canvas canvas) {
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMaximumFractionDigits(0);

        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        percentInstance.setMaximumFractionDigits(0);

        xTextPaint.setColor(coordinateTextXColor);
        xTextPaint.setTextAlign(Paint.Align.CENTER);

        float contentHeight = contentRect.height();
        // With no items this divides by zero, which for float gives Infinity without an exception;
        // the loops then add no points and the paths stay empty.
        float columnWidth = contentRect.width() / data.getItems().size();
        // ascent is negative and descent positive, so the magnitude of their sum approximates the
        // glyph height used to centre text on a baseline.
        float child = xTextPaint.getFontMetrics().ascent + xTextPaint.getFontMetrics().descent;
        float textHeight = Math.abs(child);
        // Baseline that centres the X labels vertically in the band below the plot.
        float y = contentRect.bottom + xTextHeight / 2 + textHeight / 2;
        List<PointF> pointFList = new ArrayList<>();
        for (int i = 0; i < data.getItems().size(); i++) {

            BaiSaiItem item = data.getItems().get(i);

            float l = contentRect.left + (i) * (columnWidth);
            float pointX = l + columnWidth / 2f;
            canvas.drawText(item.getTitle(), pointX, y, xTextPaint);

            // Scales the total to the plot height: with contentHeight 200, total 30 and max 60,
            // the point sits 100 px above the bottom. For a positive line count BaiSaiData keeps
            // max above zero, so this does not divide by zero.
            float height = (float) (contentHeight * (item.getTotal() / data.getMax()));

            // Before the first item's point, adds a point on the left edge at half that item's
            // height, so the curve starts from the Y axis.
            if (i == 0) {
                pointFList.add(new PointF(l, contentRect.bottom - height / 2f));
            }

            pointFList.add(new PointF(pointX, contentRect.bottom - height));

            // After the last item's point, adds one on the right edge 10% higher than the last
            // item, capped at the plot top: a height of 100 px becomes 110, while 195 in a 200 px
            // plot becomes 200 rather than 214.5.
            if (i == data.getItems().size() - 1) {
                height = (float) (height + height * 0.1);
                if (height > contentHeight) {
                    height = contentHeight;
                }

                pointFList.add(new PointF(l + columnWidth, contentRect.bottom - height));
            }

        }

        Path backPath = new Path();
        Path curvePath = new Path();

        float left = contentRect.left;
        float bottom = contentRect.bottom;

        for (int i = 0; i < pointFList.size(); i++) {
            PointF start = pointFList.get(i);
            if (i < pointFList.size() - 1) {
                PointF end = pointFList.get(i + 1);

                // Both control points sit at the horizontal midpoint, one at each end's height, so
                // every segment leaves and meets its points with a flat tangent and stays between
                // their two heights.
                float c = (start.x + end.x) / 2;
                PointF cp1 = new PointF();
                PointF cp2 = new PointF();

                cp1.y = start.y;
                cp1.x = c;

                cp2.y = end.y;
                cp2.x = c;


                // backPath is the filled area and begins at the bottom-left corner. curvePath is
                // only the outline curve.
                if (i == 0) {
                    curvePath.moveTo(start.x, start.y);
                    backPath.moveTo(left, bottom);
                    backPath.lineTo(start.x, start.y);
                }

                curvePath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, end.x, end.y);
                backPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, end.x, end.y);


            } else {
                // On the last point the fill path drops to the X axis and runs back to the
                // bottom-left corner, so the fill is bounded by the curve above and the axis
                // below.
                backPath.lineTo(start.x, bottom);
                backPath.lineTo(left, bottom);
            }
        }
        backPath.close();

        // The fill uses a vertical gradient from the series colour at the plot top to the paler
        // getBrighterColor shade at the bottom; the outline uses the darker getDarkerColor shade.
        cnPaint.setColor(data.getColor());
        xTextPaint.setStyle(Paint.Style.FILL);
        //渐变色
        LinearGradient shader = new LinearGradient(left, bottom - contentHeight, left, bottom, new int[]{data.getColor(), getBrighterColor(data.getColor())}, null, Shader.TileMode.REPEAT);
        cnPaint.setShader(shader);

        canvas.drawPath(backPath, cnPaint);

        // Removes the gradient so cnPaint does not carry it into later fills.
        cnPaint.setShader(null);

        cnLinePaint.setColor(getDarkerColor(data.getColor()));

        canvas.drawPath(curvePath, cnLinePaint);

        //绘制文字和圆点
        for (int i = 0; i < data.getItems().size(); i++) {

            BaiSaiItem item = data.getItems().get(i);

            float l = contentRect.left + (i) * (columnWidth);
            float pointX = l + columnWidth / 2f;
            canvas.drawText(item.getTitle(), pointX, y, xTextPaint);

            // Same height formula as the first pass, so each dot lands on its point of the curve.
            float height = (float) (contentHeight * (item.getTotal() / data.getMax()));

            float pointY = contentRect.bottom - height;

            pointFList.add(new PointF(pointX, pointY));

            valueDotFPaint.setColor(data.getColor());
            valueTextPaint.setColor(data.getColor());
            valueDotFPaint.setColor(Color.WHITE);

            // A white filled disc of radius 10 px, then the stroked ring over it, so the dot hides
            // the curve under its centre.
            canvas.drawCircle(pointX, contentRect.bottom - height, 10, valueDotFPaint);
            canvas.drawCircle(pointX, contentRect.bottom - height, 10, valueDotLPaint);

            // The label sits 12 px above the dot. Percentage series use a whole-percent format,
            // where 0.5 prints as 50%; other series print the raw total via String.valueOf, such
            // as 12.0.
            if (data.isPercentage()) {
                canvas.drawText(percentInstance.format(item.getTotal()), pointX, contentRect.bottom - height - 12, valueTextPaint);
            } else {
                canvas.drawText(String.valueOf(item.getTotal()), pointX, contentRect.bottom - height - 12, valueTextPaint);
            }
        }
    }

    /**
     * Draws the dashed horizontal grid lines with right-aligned Y labels, one per line step, plus
     * the 0 label at the X axis. The formatting must match initDraw, which measured these same
     * strings to size the label column.
     */
    private void drawCoordinateYTitle(Canvas canvas) {
        yTextPaint.setColor(coordinateTextYColor);
        yTextPaint.setTextAlign(Paint.Align.RIGHT);

        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMaximumFractionDigits(0);

        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        percentInstance.setMaximumFractionDigits(1);

        float leftNextX = contentRect.left;
        float leftBottomY = contentRect.bottom;
        // Spacing between grid lines: with a 200 px plot and 4 lines, lines fall 50, 100, 150 and
        // 200 px above the bottom, the last one on the plot top.
        float lineHeight = contentRect.height() / data.getLines();
        float child = yTextPaint.getFontMetrics().ascent + yTextPaint.getFontMetrics().descent;
        float textHeight = Math.abs(child);
        linePaint.setPathEffect(dottedEffect);
        // The zero label is right-aligned on the Y axis itself, without the Y_TEXT_OFFSET gap the
        // other labels get.
        if (data.isPercentage()) {
            canvas.drawText("0%", leftNextX, leftBottomY + textHeight / 2, yTextPaint);
        } else {
            canvas.drawText("0", leftNextX, leftBottomY + textHeight / 2, yTextPaint);
        }

        for (int i = 0; i < data.getLines(); i++) {
            leftBottomY = leftBottomY - lineHeight;
            canvas.drawLine(leftNextX, leftBottomY, contentRect.right, leftBottomY, linePaint);
            // The label for line i is cellValue × (i + 1), so the top line shows the scale
            // maximum.
            float v = (float) (data.getCellValue() * (i + 1));
            String text;
            if (data.isPercentage()) {
                text = percentInstance.format(v);
            } else if (v > 1000) {
                // Values over 1000 print in thousands: 2500 leaves remainder 500 and prints as
                // 2.5k, and 3000 prints as 3k.
                int total = (int) v;
                if (total % 1000 > 0) {
                    percentInstance.setMaximumFractionDigits(1);
                    text = numberInstance.format(total / 1000f) + "k";
                } else {
                    percentInstance.setMaximumFractionDigits(0);
                    text = numberInstance.format(total / 1000f) + "k";
                }

            } else {
                percentInstance.setMaximumFractionDigits(0);
                // Values up to 1000 are truncated to an int before formatting, so 250.0 prints as
                // 250.
                text = numberInstance.format((int) v);
            }

            // Right-aligned so every label ends Y_TEXT_OFFSET px left of the Y axis, however wide
            // it is.
            canvas.drawText(text, leftNextX - Y_TEXT_OFFSET, leftBottomY + textHeight / 2, yTextPaint);
        }
    }

    private void drawCoordinate(Canvas canvas) {
        float widthSpec = contentRect.width();
        float leftNextX = contentRect.left;
        float leftBottomY = contentRect.bottom;
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1);
        // Clears any dash effect left by the previous draw's grid pass, so the axes stay solid.
        linePaint.setPathEffect(null);
        //Y轴
        canvas.drawLine(leftNextX, leftBottomY, leftNextX, contentRect.top, linePaint);

        //X轴
        canvas.drawLine(leftNextX, leftBottomY, contentRect.right, leftBottomY, linePaint);

    }

    /**
     * Draws the title left-aligned at the left padding and vertically centred in the title band.
     */
    private void drawTitle(Canvas canvas) {
        float textHeight = Math.abs(titleTextPaint.getFontMetrics().ascent + titleTextPaint.getFontMetrics().descent);
        float x = getPaddingLeft();
        float y = getPaddingTop() + titleHeight / 2 + textHeight / 2;
        titleTextPaint.setColor(titleColor);
        canvas.drawText(data.getTitle(), x, y, titleTextPaint);
    }

    /**
     * Computes contentRect from the padding, the two band heights and the widest Y label. It
     * formats the labels the same way drawCoordinateYTitle does, so the measured widths match the
     * drawn text.
     */
    private void initDraw() {
        if (contentRect == null) {
            contentRect = new RectF();
        }
        NumberFormat percentInstance = NumberFormat.getPercentInstance();
        percentInstance.setMaximumFractionDigits(0);

        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        percentInstance.setMaximumFractionDigits(1);

        // Widest Y label in px; with no grid lines it stays 0 and the plot starts right after the
        // padding plus the offset.
        float yLargestWidth = 0f;
        for (int i = 0; i < data.getLines(); i++) {
            float v = (float) (data.getCellValue() * (i + 1));
            String text;
            if (data.isPercentage()) {
                text = percentInstance.format(v);
            } else if (v > 1000) {
                int total = (int) v;
                if (total % 1000 > 0) {
                    percentInstance.setMaximumFractionDigits(1);
                    text = numberInstance.format(total / 1000f) + "k";
                } else {
                    percentInstance.setMaximumFractionDigits(0);
                    text = numberInstance.format(total / 1000f) + "k";
                }

            } else {
                percentInstance.setMaximumFractionDigits(0);
                text = numberInstance.format((int) v);
            }

            float textWidth = yTextPaint.measureText(text);
            if (yLargestWidth < textWidth) {
                yLargestWidth = textWidth;
            }
        }


        // Leaves room for the widest label plus the gap used when the labels are drawn.
        contentRect.left = getPaddingLeft() + (yLargestWidth + Y_TEXT_OFFSET);
        contentRect.top = getPaddingTop() + titleHeight;
        contentRect.right = getWidth() - getPaddingRight();
        // The bottom stops above the X-label band, and the right edge stops at the right padding.
        contentRect.bottom = getHeight() - getPaddingBottom() - xTextHeight;
    }

    /**
     * Sets default sizes and colours and builds each Paint once; reCalHeight pushes the text sizes
     * onto the paints again when they change.
     */
    private void init() {
        // A ViewGroup skips onDraw by default; this enables it so the chart is drawn.
        setWillNotDraw(false);
        titleColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        titleTextSize = DisplayHelper.dp2px(getContext(), 8);
        titleMargin = DisplayHelper.dp2px(getContext(), 10);

        coordinateTextYSize = DisplayHelper.dp2px(getContext(), 8);
        coordinateTextYColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        lineColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_E5E5E5);

        coordinateTextXSize = DisplayHelper.dp2px(getContext(), 10);
        coordinateTextXColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);

        linePaint = new Paint();
        titleTextPaint = new Paint();
        yTextPaint = new Paint();
        xTextPaint = new Paint();
        cnLinePaint = new Paint();

        contentRect = new RectF();

        valueDotFPaint = new Paint();
        valueDotLPaint = new Paint();
        valueTextPaint = new Paint();

        valueDotFPaint.setStyle(Paint.Style.FILL);
        valueDotFPaint.setStrokeWidth(0.1f);
        valueDotFPaint.setColor(Color.WHITE);
        valueDotFPaint.setAntiAlias(true);

        valueDotLPaint.setStyle(Paint.Style.STROKE);
        valueDotLPaint.setStrokeWidth(3f);
        valueDotLPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        valueDotLPaint.setAntiAlias(true);

        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setStrokeWidth(1f);
        valueTextPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setTextSize(coordinateTextYSize);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1f);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);

        cnLinePaint.setStyle(Paint.Style.STROKE);
        cnLinePaint.setStrokeWidth(5f);
        cnLinePaint.setColor(lineColor);
        cnLinePaint.setAntiAlias(true);

        yTextPaint.setStyle(Paint.Style.FILL);
        yTextPaint.setStrokeWidth(1f);
        yTextPaint.setColor(coordinateTextYColor);
        yTextPaint.setAntiAlias(true);
        yTextPaint.setTextAlign(Paint.Align.LEFT);
        yTextPaint.setTextSize(coordinateTextYSize);

        titleTextPaint.setStyle(Paint.Style.FILL);
        titleTextPaint.setStrokeWidth(1f);
        titleTextPaint.setColor(titleColor);
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setTextAlign(Paint.Align.LEFT);
        titleTextPaint.setTextSize(titleTextSize);

        xTextPaint.setStyle(Paint.Style.FILL);
        xTextPaint.setStrokeWidth(1f);
        xTextPaint.setAntiAlias(true);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextSize(coordinateTextXSize);
        xTextPaint.setColor(coordinateTextXColor);

        cnPaint = new Paint();
        cnPaint.setStyle(Paint.Style.FILL);
        cnPaint.setAntiAlias(true);
        cnPaint.setStrokeWidth(0.01f);

        // Dash pattern that drawCoordinateYTitle applies to the grid lines.
        dottedEffect = new DashPathEffect(new float[]{6, 6, 6, 6, 6}, 2);
        dottedPath = new Path();
    }

    /**
     * Applies the current text sizes to the paints and recomputes the title and X-label band
     * heights from them; each size or margin setter calls this before invalidating.
     */
    private void reCalHeight() {
        this.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int defaultWidth = DisplayHelper.dp2px(getContext(), 120);
        titleTextPaint.setTextSize(titleTextSize);
        yTextPaint.setTextSize(coordinateTextYSize);
        xTextPaint.setTextSize(coordinateTextXSize);
        // Band height is the glyph height plus titleMargin above and below: a 22 px glyph with a
        // 30 px margin gives 82 px.
        titleHeight = (int) Math.abs(titleTextPaint.getFontMetrics().ascent + titleTextPaint.getFontMetrics().descent) + titleMargin * 2;
        xTextHeight = (int) Math.abs(xTextPaint.getFontMetrics().ascent + xTextPaint.getFontMetrics().descent) + titleMargin * 2;
    }

    /**
     * Colour setters only store the value; the draw passes apply colours to the paints each time
     * they run.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        invalidate();
    }

    /**
     * Size setters pass the value through DisplayHelper.sp2px, then rebuild the band heights so
     * the layout follows the new text size.
     */
    public void setTitleTextSize(int titleTextSize) {
        this.titleTextSize = DisplayHelper.sp2px(getContext(), titleTextSize);
        reCalHeight();
        invalidate();
    }

    public void setCoordinateTextYColor(int coordinateTextYColor) {
        this.coordinateTextYColor = coordinateTextYColor;
        invalidate();
    }

    public void setCoordinateTextYSize(int coordinateTextYSize) {
        this.coordinateTextYSize = DisplayHelper.sp2px(getContext(), coordinateTextYSize);
        reCalHeight();
        invalidate();
    }


    /**
     * Stores the colour without requesting a redraw; it shows on the next draw.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }


    public void setCoordinateTextXSize(int coordinateTextXSize) {
        this.coordinateTextXSize = DisplayHelper.sp2px(getContext(), coordinateTextXSize);
        reCalHeight();
        invalidate();
    }


    public void setCoordinateTextXColor(int coordinateTextXColor) {
        this.coordinateTextXColor = coordinateTextXColor;
    }

    /**
     * The margin is used in px as given and is added twice to each band height.
     */
    public void setTitleMargin(int titleMargin) {
        this.titleMargin = titleMargin;
        reCalHeight();
        invalidate();
    }

    /**
     * Shifts the colour in HSV space, with saturation down by 0.5 and brightness up by 0.5, giving
     * the paler bottom stop of the fill gradient.
     */
    public int getBrighterColor(int colorInt) {

        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        hsv[1] = hsv[1] - 0.5f;
        hsv[2] = hsv[2] + 0.5f;

        return Color.HSVToColor(hsv);
    }

    //加深颜色
    public static int getDarkerColor(int colorInt) {

        // Shifts saturation up and brightness down by 0.1 in HSV space for the curve outline, one
        // shade darker than the fill top.
        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        hsv[1] = hsv[1] + 0.1f;
        hsv[2] = hsv[2] - 0.1f;

        return Color.HSVToColor(hsv);
    }

}
