/*
 * Draws a chart frame inside a FrameLayout: an optional title, solid x and y axes, dashed
 * horizontal grid lines with value labels on the left, and one label per item centred under its
 * column. Every onDraw first runs initDraw, which derives the y step from the data's max and row
 * count, builds the row labels and fits the plot rectangle inside the padding, title and label
 * text. drawXY then paints from those fields. Protected getters expose the rectangle, step, row
 * height and column width so subclasses can place content on the same grid.
 */
package com.belrania.lanch.rl.home.view.chart.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * T fixes the concrete data type, so getData hands back the caller's own ChartData subclass.
 */
public class BaseChart<T extends ChartData<? extends ChartItem>> extends FrameLayout {

    View view;

    /**
     * Text sizes are in pixels: init converts the sp defaults, and the setters pass their values
     * straight to the paints.
     */
    private int yCoordinateTextSize;

    private int xCoordinateTextSize;

    private int yTextColor;

    private int xTextColor;

    private int titleColor;

    private int titleTextSize;

    private int titleVerMargin;

    private int lineColor;

    Paint linePaint;

    Paint titleTextPaint;

    Paint rowTextPaint;

    Paint xTextPaint;

    /**
     * Plot area bounded by the axes; initDraw recomputes it in place on every draw.
     */
    RectF contentRect;

    private T data;

    private float titleHeight;

    private float rowTextWidth;

    /**
     * Value of one grid row: a fraction for percentage data, otherwise a rounded whole number.
     */
    private float stepValue = 0;

    private float rowHeight;

    private float xTextHeight;

    /**
     * Width of one item column: the data's cellWidth if positive, else the plot width split evenly
     * over the items.
     */
    private float colWidth;

    /**
     * When false, no title, axes or labels are drawn and the plot area fills the whole padded
     * view.
     */
    private boolean needCoordinate = true;

    private List<String> rowTitles;

    PathEffect dottedEffect;

    // 导向虚线绘制路径
    Path dottedPath;

    private static final float X_TEXT_OFFSET = 5;
    private static final float Y_TEXT_OFFSET = 5;

    private Scroller scroller;

    public BaseChart(Context context) {
        super(context);
        init();
    }

    public BaseChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        linePaint.setColor(lineColor);
        invalidate();
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        titleTextPaint.setColor(titleColor);
        invalidate();
    }

    public void setCoordinateXColor(int color) {
        xTextColor = color;
        xTextPaint.setColor(color);
        invalidate();
    }

    public void setCoordinateYColor(int color) {
        yTextColor = color;
        rowTextPaint.setColor(color);
        invalidate();
    }

    public void setTitleSize(int size) {
        titleTextSize = size;
        titleTextPaint.setTextSize(size);
        invalidate();
    }

    /**
     * Affects layout only: initDraw adds this margin below the title, and the title baseline sits
     * this far above the plot top.
     */
    public void setTitleVerMargin(int titleVerMargin) {
        this.titleVerMargin = titleVerMargin;
        invalidate();
    }

    public void setCoordinateXSize(int size) {
        xCoordinateTextSize = size;
        xTextPaint.setTextSize(size);
        invalidate();
    }

    public void setCoordinateYSize(int size) {
        yCoordinateTextSize = size;
        rowTextPaint.setTextSize(size);
        invalidate();
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setNeedCoordinate(boolean needCoordinate) {
        this.needCoordinate = needCoordinate;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /**
     * Layout is recomputed before painting on every pass, so the getters reflect the latest size,
     * padding and data.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            data = getData();
        }
        initDraw();

        if (needCoordinate) {
            drawXY(canvas);
        }
    }

    private void drawXY(Canvas canvas) {
        // Y轴开始的坐标
        float drawX = contentRect.left;
        final float drawY_bottom = contentRect.bottom;

        // The baseline is titleVerMargin above the plot top, which initDraw placed titleHeight +
        // titleVerMargin below the top padding, so the title fills the space reserved for it.
        if (!android.text.TextUtils.isEmpty(data.getTitle())) {
            canvas.drawText(data.getTitle(), getPaddingLeft(), contentRect.top - titleVerMargin, titleTextPaint);
        }

        // draw line
        linePaint.setPathEffect(null);
        // The dash effect is cleared first because the paint still holds the dashed effect from
        // the previous draw's grid lines.
        canvas.drawLine(drawX, drawY_bottom, drawX, contentRect.top, linePaint);
        canvas.drawLine(drawX, drawY_bottom, contentRect.right, drawY_bottom, linePaint);
        // y text开始点的Y坐标
        float fuHeight = titleTextPaint.getFontMetrics().descent;
        // Y labels are right-aligned, so each ends just left of the axis; adding the descent
        // lowers the baseline to roughly centre the text on its line.
        canvas.drawText("0", drawX - X_TEXT_OFFSET, drawY_bottom + fuHeight, rowTextPaint);

        linePaint.setPathEffect(dottedEffect);
        // draw y
        for (int i = 0; i < rowTitles.size(); i++) {
            // Row i's line is i + 1 row heights above the bottom, so with rowHeight = height / row
            // the last row lands on contentRect.top.
            final float hv = rowHeight * (i + 1);
            final float tmp_bottom = drawY_bottom - hv;
            // The path is reset, so each iteration draws only its own segment.
            dottedPath.reset();
            dottedPath.moveTo(drawX, tmp_bottom);
            dottedPath.lineTo(contentRect.right, tmp_bottom);
            canvas.drawPath(dottedPath, linePaint);
            canvas.drawText(rowTitles.get(i), drawX - X_TEXT_OFFSET, tmp_bottom + fuHeight, rowTextPaint);
        }

        // draw x
        final float xItem = colWidth / 2;
        for (int i = 0; i < data.getItems().size(); i++) {
            // Labels are centred in each column: with colWidth 40 the centres are left + 20, left
            // + 60, left + 100.
            float xText_X = drawX + xItem + colWidth * i;
            // The baseline is one text height plus 5 px below the axis, inside the xTextHeight +
            // 10 px that initDraw reserved under the plot.
            canvas.drawText(data.getItems().get(i).getTitle(), xText_X, drawY_bottom + xTextHeight + 5, xTextPaint);
        }
    }


    private void initDraw() {
        // 分步计算流程
        if (data.isPercentage()) {
            // A percentage scale keeps a fractional step: max 1 with 3 rows gives about 0.333,
            // later shown as 33%, 67%, 100%.
            stepValue = data.getMax() / data.getRow();
        } else {
            // Otherwise the step is max / row rounded up, then rounded up to a multiple of 10, 100
            // or 1000 depending on its size. For example, max 250 with 3 rows gives 84, then 90,
            // so the rows read 90, 180, 270 and the top is at least max.
            int max = (int) data.getMax();
            int value = max / data.getRow();
            if (max % data.getRow() > 0) {
                value += 1;
            }

            if (value < 100) {// 十位数的分步
                if (value % 10 > 0) {
                    value = (value / 10 + 1) * 10;
                }
            } else if (value < 1000) {// 百位数的分步
                if (value % 100 > 0) {
                    value = (value / 100 + 1) * 100;
                }
            } else {// 千位数的分步
                if (value % 1000 > 0) {
                    value = (value / 1000 + 1) * 1000;
                }
            }

            stepValue = value;
        }

        // The labels are rebuilt and the width reset, so a smaller font or fewer rows also shrinks
        // the left margin.
        rowTitles = new ArrayList<>();
        rowTextWidth = 0;

        NumberFormat format_p = NumberFormat.getPercentInstance();// 获取格式化对象
        format_p.setMaximumFractionDigits(0);// 设置百分数精确度，不保留小数

        NumberFormat format = NumberFormat.getNumberInstance();
        format_p.setMaximumFractionDigits(0);

        for (int i = 0; i < data.getRow(); i++) {
            String rowText;
            if (data.isPercentage()) {
                // 显示Y轴的文字
                rowText = format_p.format(stepValue * (i + 1));
            } else {
                int rowValue = (int) stepValue * (i + 1);
                // Values above 1000 are shown in thousands using integer division, so 2000 becomes
                // 2k; exactly 1000 is not shortened.
                if (rowValue > 1000) {
                    rowText = format.format(rowValue / 1000) + "k";
                } else
                    rowText = format.format(rowValue);
            }

            rowTitles.add(rowText);

            // 左侧最长的文字
            float tmpRowWidth = rowTextPaint.measureText(rowText);
            // Keeps the widest label, so the y axis moves right just far enough to fit every
            // label.
            if (rowTextWidth < tmpRowWidth) {
                rowTextWidth = tmpRowWidth;
            }
        }

        Paint.FontMetrics fontMetrics_title = titleTextPaint.getFontMetrics();
        titleHeight = fontMetrics_title.descent - fontMetrics_title.ascent;

        Paint.FontMetrics fontMetrics_x = xTextPaint.getFontMetrics();
        xTextHeight = fontMetrics_x.descent - fontMetrics_x.ascent;

        if (needCoordinate) {
            // The left edge leaves room for the widest y label plus the offset. The top skips the
            // title height when there is no title.
            contentRect.left = getPaddingLeft() + rowTextWidth + Y_TEXT_OFFSET;
            if (TextUtils.isEmpty(data.getTitle())) {
                contentRect.top = getPaddingTop() + titleVerMargin;
            } else {
                contentRect.top = getPaddingTop() + titleHeight + titleVerMargin;
            }

            // A positive cellWidth fixes each column's width, so the plot width follows the item
            // count rather than the view width.
            if (data.getCellWidth() > 0) {
                contentRect.right = contentRect.left + (data.getCellWidth() * data.getItems().size());
            } else {
                contentRect.right = getWidth() - getPaddingRight();
            }

            // Leaves space at the bottom for the x labels plus twice the text offset.
            contentRect.bottom = getHeight() - getPaddingBottom() - xTextHeight - X_TEXT_OFFSET * 2;
        } else {
            contentRect.left = getPaddingLeft();
            contentRect.top = getPaddingTop();

            if (data.getCellWidth() > 0) {
                contentRect.right = contentRect.left + (data.getCellWidth() * data.getItems().size());
            } else {
                contentRect.right = getWidth() - getPaddingRight();
            }

            contentRect.bottom = getHeight() - getPaddingBottom();
        }

        // Splits the plot height evenly; drawXY multiplies it to place each grid line.
        rowHeight = contentRect.height() / data.getRow();
        if (data.getCellWidth() > 0) {
            colWidth = data.getCellWidth();
        } else {
            colWidth = contentRect.width() / data.getItems().size();
        }
    }

    /**
     * Sets the default sizes and colours and builds the paints. Each constructor runs it before
     * any setter can, and the setters rely on these paints existing.
     */
    private void init() {
        // A FrameLayout skips onDraw by default; this enables it.
        setWillNotDraw(false);

        yCoordinateTextSize = DisplayHelper.sp2px(getContext(), 8);
        xCoordinateTextSize = DisplayHelper.sp2px(getContext(), 10);
        titleTextSize = DisplayHelper.sp2px(getContext(), 10);
        titleVerMargin = DisplayHelper.dp2px(getContext(), 10);
        lineColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_E5E5E5);
        yTextColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        xTextColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        titleColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);

        linePaint = new Paint();
        titleTextPaint = new Paint();
        rowTextPaint = new Paint();
        xTextPaint = new Paint();
        contentRect = new RectF();

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);

        rowTextPaint.setStyle(Paint.Style.FILL);//实心
        rowTextPaint.setStrokeWidth(1);
        rowTextPaint.setColor(yTextColor);
        rowTextPaint.setAntiAlias(true);
        rowTextPaint.setTextAlign(Paint.Align.RIGHT);//文字右对齐
        rowTextPaint.setTextSize(yCoordinateTextSize);

        titleTextPaint.setStyle(Paint.Style.FILL);//实心
        titleTextPaint.setStrokeWidth(1);
        titleTextPaint.setColor(titleColor);
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setTextAlign(Paint.Align.LEFT);//文字左对齐
        titleTextPaint.setTextSize(titleTextSize);

        xTextPaint.setStyle(Paint.Style.FILL);//实心
        xTextPaint.setStrokeWidth(1);
        xTextPaint.setColor(xTextColor);
        xTextPaint.setAntiAlias(true);
        xTextPaint.setTextAlign(Paint.Align.CENTER);//文字居中
        xTextPaint.setTextSize(xCoordinateTextSize);

        // 导向虚线
        dottedEffect = new DashPathEffect(new float[]{6, 6, 6, 6, 6}, 2);
        dottedPath = new Path();
    }

    /**
     * Returns the live rectangle that each draw updates in place; like the other getters, it only
     * holds meaningful values after a draw.
     */
    protected RectF getContentRect() {
        return contentRect;
    }

    protected float getStepValue() {
        return stepValue;
    }

    protected float getRowHeight() {
        return rowHeight;
    }

    protected float getColWidth() {
        return colWidth;
    }
}
