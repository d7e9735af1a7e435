/*
 * Draws a horizontal bar chart. Each item of VerHistogramData gets one row: its title sits left of
 * the vertical axis, and its bar runs rightward, scaled against the data's max. setData and the
 * size setters call reCalHeight, which sets the view's height from the row count, row height and
 * text bands. onDraw then lays out the plot rectangle in initDraw and runs drawChart's steps in a
 * fixed order; the right-hand width that drawValue reserves shrinks the plot used by the x labels,
 * the average line and the bars. Every draw records one rectangle per row, which a touch listener
 * hit-tests after a tap. A tap either toggles the inner TipView's info box or calls the
 * OnChartClickListener. The paints are shared by all drawing steps, so each step sets the color,
 * alignment or effect it needs before drawing.
 */
package com.belrania.lanch.rl.home.view.chart.histogram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A RelativeLayout rather than a plain View, so it can hold TipView as a child drawn over the
 * plot; init turns drawing on for the layout itself.
 */
public class VerHistogramChart extends RelativeLayout {

    /**
     * While this is null, onDraw draws nothing and reCalHeight sets the height to 0.
     */
    private VerHistogramData data;

    private int lineColor;

    private int titleColor;

    private int titleTextSize;

    /**
     * Pixel margin that reCalHeight adds twice, once above and once below the text, to both the
     * title band and the x-label band.
     */
    private int title_margin;

    private int coordinateTextYSize;

    private int coordinateTextYColor;

    private int coordinateTextXSize;

    private int coordinateTextXColor;

    /**
     * Reached only when Touch is installed (pop-up or exit-detail data) and the data is not in
     * pop-up mode; may stay null.
     */
    private OnChartClickListener listener;

    Paint linePaint;

    Path dottedPath;

    /**
     * Dash pattern shared by the x-axis grid lines and the average line.
     */
    PathEffect dottedEffect;

    Paint titleTextPaint;

    Paint yTextPaint;

    Paint xTextPaint;

    /**
     * Fills bars, legend dots, the average line and TipView's background; drawAverage switches it
     * to STROKE and puts FILL back, so later fills still fill.
     */
    Paint cnPaint;

    /**
     * Plot area inside paddings, title band, x-label band and the row-title column; initDraw
     * recomputes it on every draw, and TipView takes its left and top as its own origin.
     */
    RectF contentRect;

    /**
     * Child view added at zero size; in pop-up mode initDraw forces its bounds to contentRect.
     */
    TipView tipView;

    /**
     * One rectangle per item row from the last draw, with list index equal to item position;
     * drawHistogram rebuilds it and setData empties it.
     */
    List<RectF> itemBounds = new ArrayList<>();

    /**
     * Gap between the right-aligned row titles and the vertical axis; initDraw adds Y_TEXT_OFFSET
     * to the widest title, and the two equal values make the titles fit exactly.
     */
    private static final float X_TEXT_OFFSET = 5;
    private static final float Y_TEXT_OFFSET = 5;

    /**
     * Row height is chartWidth * SCALE, while a bar is chartWidth thick. For chartWidth 20, a row
     * is 32 px and the bar leaves 6 px above and below.
     */
    private static final float SCALE = 1.6f;

    /**
     * Height of the title band: title text height plus 2 * title_margin. It is set only by
     * reCalHeight and stays 0 until then.
     */
    int titleHeight = 0;

    /**
     * Height of the band under the plot holding x labels and, in right-value mode, the legend;
     * computed like titleHeight.
     */
    int xTextHeight = 0;


    /**
     * Gets the tapped row's index, the chart title and that row's item.
     */
    public interface OnChartClickListener {
        void onChartClick(int position, String title, VerHistogramItem itemData);
    }

    public VerHistogramChart(Context context) {
        super(context);
        init();
    }

    public VerHistogramChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerHistogramChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VerHistogramChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
        // Only this constructor calls setData(null). That sets the height to 0 at once, on layout
        // params that reCalHeight makes when the view has none yet.
        setData(null);
    }

    /**
     * The data is stored before reCalHeight because the height is derived from it. Clearing
     * itemBounds makes Touch ignore taps until the next draw rebuilds the rows for the new data.
     */
    public void setData(VerHistogramData data) {
        this.data = data;
        reCalHeight();
        invalidate();
        itemBounds.clear();
        // A touch listener is needed only when a tap does something, either a pop-up tip or a
        // detail callback; otherwise any earlier listener is removed.
        if (data != null && (data.isPopUp() || data.isExitDetail())) {
            setOnTouchListener(new Touch());
        } else {
            setOnTouchListener(null);
        }
    }

    public void setListener(OnChartClickListener listener) {
        this.listener = listener;
    }

    /**
     * The color is applied to titleTextPaint in drawTitle, so only a redraw is needed.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        invalidate();

    }

    /**
     * The size is given in sp and stored in px. reCalHeight runs because the title band height
     * depends on the text size.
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
     * No invalidate here, so the new color appears at the next redraw.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setCoordinateTextXSize(int coordinateTextXSize) {
        this.coordinateTextXSize = DisplayHelper.sp2px(getContext(), coordinateTextXSize);
        reCalHeight();
        invalidate();
    }

    /**
     * Like setLineColor, this waits for the next redraw.
     */
    public void setCoordinateTextXColor(int coordinateTextXColor) {
        this.coordinateTextXColor = coordinateTextXColor;
    }

    /**
     * Unlike the size setters, the margin is taken as pixels without conversion; it changes both
     * band heights, so the height is recomputed.
     */
    public void setTitleMargin(int title_margin) {
        this.title_margin = title_margin;
        reCalHeight();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN claims the gesture, so later events of the same touch
            // reach this view.
            case MotionEvent.ACTION_DOWN: {
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (contentRect.contains(getX(), getY())) {
                    postInvalidate();
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * initDraw must run before drawChart, because every drawing step reads the contentRect it
     * computes.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        initDraw();
        drawChart(canvas);
    }

    // 绘制坐标系
    private void drawCoordinate(Canvas canvas) {
        float width = contentRect.width();
        float startPointX = contentRect.left;
        float startPointY = contentRect.bottom;

        // 画y轴
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1);
        // Clears the dash effect that drawCoordinateXTitle left on linePaint in the previous
        // frame, so the axes come out solid.
        linePaint.setPathEffect(null);
        canvas.drawLine(startPointX, startPointY, startPointX, contentRect.top, linePaint);
        // 画x轴
        canvas.drawLine(startPointX, startPointY, contentRect.right, startPointY, linePaint);
    }


    private void drawTitle(Canvas canvas) {
        // 绘制标题
        float textHeight = Math.abs(titleTextPaint.getFontMetrics().ascent + titleTextPaint.getFontMetrics().descent);
        // Despite its name this is the x of the title, starting at the left padding.
        float textWidth = getPaddingLeft();
        // Centers the glyphs in the title band. With ascent -20 and descent 5, textHeight is 15,
        // so the baseline sits 7.5 px below the band's middle.
        float textOffsetY = getPaddingTop() + (titleHeight / 2) + textHeight / 2;
        titleTextPaint.setColor(titleColor);
        canvas.drawText(data.getTitle(), textWidth, textOffsetY, titleTextPaint);
    }

    /**
     * Draws the legend and right-edge values and returns how much width, measured from
     * contentRect.right, they need. The other steps subtract that width from the plot. It returns
     * 0 in pop-up mode or when there are no items.
     */
    private float drawValue(Canvas canvas) {
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);
        // The number format falls back to the locale's default fraction digits.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(0);

        float outHeight = data.getChartWidth() * SCALE;
        xTextPaint.setTextAlign(Paint.Align.RIGHT);
        float textHeight = Math.abs(xTextPaint.getFontMetrics().ascent + xTextPaint.getFontMetrics().descent);
        // Baseline that centers text in the x-label band under the plot, the same way drawTitle
        // centers the title.
        float textOffsetY = contentRect.bottom + xTextHeight / 2 + (textHeight / 2);
        float valueAreaWidth = 0;

        // In pop-up mode values appear only in TipView, so no width is reserved and bars use the
        // full plot width.
        if (!data.isPopUp() && data.getItems().size() > 0) {
            // 随着柱状图 右上角显示颜色图例 除去扩展
            float itemStartX = contentRect.right;
            for (int j = 0; j < data.getItems().size(); j++) {
                itemStartX = contentRect.right;
                VerHistogramItem verHistogramItemData = data.getItems().get(j);
                // The legend is taken from the first item's values only, so all items are expected
                // to share one value order and coloring.
                if (j == 0 && data.isRightValue()) {
                    float legendX = contentRect.right;
                    for (int k = 0; k < verHistogramItemData.getValues().size(); k++) {
                        VerHistogramValue value = verHistogramItemData.getValues().get(k);
                        if (value.isHidden()) {
                            continue;
                        }
                        xTextPaint.setColor(value.getColor());
                        canvas.drawText(value.getName(), legendX, textOffsetY, xTextPaint);
                        // The legend grows leftward. For a name 40 px wide, its dot's center lands
                        // 55 px left of the right edge, and the next name ends 85 px left of it.
                        legendX -= xTextPaint.measureText(value.getName());
                        legendX -= 15;
                        cnPaint.setColor(value.getColor());
                        canvas.drawCircle(legendX, textOffsetY - textHeight / 2, 10, cnPaint);
                        legendX -= 30 ;

                    }
                    // The legend's width also counts toward the reserved area, so the bars never
                    // reach under it.
                    if (valueAreaWidth < contentRect.right - legendX) {
                        valueAreaWidth = contentRect.right - legendX;
                    }
                }
                // Row j spans outHeight starting at contentRect.top + j * outHeight, the same rows
                // drawHistogram and itemBounds use.
                float itemCenterY = contentRect.top + (j * outHeight) + outHeight / 2;
                float itemOffsetY = itemCenterY + (textHeight / 2);

                for (int i = 0; i < verHistogramItemData.getValues().size(); i++) {
                    VerHistogramValue value = verHistogramItemData.getValues().get(i);
                    // Hidden values are still drawn as bar segments by drawHistogram; they are
                    // only left out of the value text here.
                    if (value.isHidden()) {
                        continue;
                    }
                    xTextPaint.setColor(value.getColor());
                    String valueStr;
                    // Percentage charts format the value as a whole percent (0.25 becomes 25%).
                    // Otherwise a non-empty getValueStr wins over the number-formatted value.
                    if (data.isPercentage()) {
                        valueStr = nf.format(value.getValue());
                    } else {
                        if (TextUtils.isEmpty(value.getValueStr())) {
                            valueStr = numberFormat.format((value.getValue()));
                        } else {
                            valueStr = value.getValueStr();
                        }
                    }
                    xTextPaint.setColor(value.getColor());
                    xTextPaint.measureText(valueStr);


                    // In right-value mode the values are drawn here, right-aligned, each followed
                    // by a dot. Otherwise they are only measured, because drawHistogram draws them
                    // after the bar's end.
                    if (data.isRightValue()) {
                        // 绘制远点
                        canvas.drawText(valueStr, itemStartX, itemOffsetY, xTextPaint);
                        itemStartX -= xTextPaint.measureText(valueStr);
                        itemStartX -= 15;
                        cnPaint.setColor(value.getColor());
                        canvas.drawCircle(itemStartX, itemCenterY, 10, cnPaint);
                    } else {
                        itemStartX -= xTextPaint.measureText(valueStr);
                    }
                    // With values 40 and 30 px wide, right-value mode ends 140 px left of the edge
                    // (40+15+20+30+15+20); the other mode ends 110 px left of it (40+20+30+20).
                    itemStartX -= 20;

                }
                if (data.isRightValue()) {
                    if (valueAreaWidth < contentRect.right - itemStartX) {
                        valueAreaWidth = contentRect.right - itemStartX;
                    }
                } else {
                    // Without right values, only rows with a positive total reserve width.
                    if (0 < verHistogramItemData.getTotal() && valueAreaWidth < contentRect.right - itemStartX) {
                        valueAreaWidth = contentRect.right - itemStartX;
                    }
                }
            }
        }
        // The widest row or legend decides the result, since every row's bar must end before the
        // reserved area.
        return valueAreaWidth;
    }

    private void drawCoordinateXTitle(Canvas canvas, float valueAreaWidth) {

        xTextPaint.setColor(coordinateTextXColor);
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);

        // 使用数值格式来显示
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        // 设置精确到小数点后1位
        nf.setMaximumFractionDigits(1);

        // 绘制X轴文字
        float textStartDrawX = contentRect.left;
        float textStartDrawY = contentRect.bottom;

        // The plot width minus the reserved area is split into getColumn equal cells. For example,
        // 600 px with 100 reserved and 5 columns gives 100 px cells.
        float cellWidth = (contentRect.width() - valueAreaWidth) / data.getColumn();
        float textHeight = Math.abs(xTextPaint.getFontMetrics().ascent + xTextPaint.getFontMetrics().descent);
        float outOffsetY = contentRect.bottom + (xTextHeight / 2) + (textHeight / 2);

        // The grid lines are dashed. linePaint keeps this effect until drawCoordinate clears it on
        // the next draw.
        linePaint.setPathEffect(dottedEffect);

        // 0
        canvas.drawText("0", textStartDrawX, outOffsetY, xTextPaint);

        // 绘制X轴文字间隔数
        for (int i = 0; i < data.getColumn(); i++) {
            // Tick i sits at the end of cell i, so the last tick lands on the right edge of the
            // bar area, with "0" already drawn at the axis.
            textStartDrawX = contentRect.left + (i + 1) * cellWidth;

            canvas.drawLine(textStartDrawX, textStartDrawY, textStartDrawX, contentRect.top, linePaint);

            String value = "";

            // A tick's value is (i + 1) * getCellValue; with cell value 0.2, the ticks read 20%,
            // 40%, up to 100% on a percentage chart.
            float floatValue = (float) ((i + 1) * data.getCellValue());

            if (data.isPercentage()) {
                value = nf.format(floatValue);
            } else {
                // Values above 1000 are shown in thousands, so 1500 becomes "1.5k" and 3000
                // becomes "3k"; smaller values are cut to a whole number first.
                if (floatValue > 1000) {
                    int intValue = (int) floatValue;
                    int rightNum = intValue % 1000;
                    if (rightNum > 0) {
                        nf.setMaximumFractionDigits(1);
                        value = numberFormat.format(intValue / 1000f) + "k";
                    } else {
                        nf.setMaximumFractionDigits(0);
                        value = numberFormat.format(intValue / 1000f) + "k";
                    }
                } else {
                    nf.setMaximumFractionDigits(0);
                    value = numberFormat.format((int) floatValue);
                }
            }
            // The last label is right-aligned so it ends at its tick instead of spilling past the
            // plot; the other labels are centered on their ticks.
            if (i == data.getColumn() - 1) {
                xTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(value, textStartDrawX, outOffsetY, xTextPaint);
            } else {
                xTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(value, textStartDrawX, outOffsetY, xTextPaint);
            }

        }
    }


    /**
     * Draws each row's title, its bar or stacked segments, and, outside right-value and pop-up
     * modes, the values after the bar end. It also rebuilds itemBounds with one rectangle per row
     * in item order.
     */
    private void drawHistogram(Canvas canvas, float valueAreaWidth) {

        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);

        // 使用数值格式来显示
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        nf.setMaximumFractionDigits(0);


        //  绘制Y轴文字
        yTextPaint.setColor(coordinateTextYColor);
        yTextPaint.setTextAlign(Paint.Align.RIGHT);
        float outHeight = data.getChartWidth() * SCALE;
        // The bar area excludes the width drawValue reserved, so a bar at getMax ends just before
        // the values or legend.
        float width = contentRect.width() - valueAreaWidth;
        float textHeight = Math.abs(yTextPaint.getFontMetrics().ascent + yTextPaint.getFontMetrics().descent);
        // Rebuilt from scratch so list positions match item positions for Touch's hit test.
        itemBounds.clear();
        for (int i = 0; i < data.getItems().size(); i++) {
            VerHistogramItem verHistogramItem = data.getItems().get(i);

            float contentStartX = contentRect.left;

            float startTop = contentRect.top + i * outHeight;
            float centerGraphDrawY = startTop + outHeight / 2;
            // Row titles are right-aligned just left of the axis, vertically centered on the row.
            float startOffsetY = centerGraphDrawY + (textHeight / 2);


            // 绘制柱状文字
            canvas.drawText(verHistogramItem.getTitle(), contentRect.left - X_TEXT_OFFSET, startOffsetY, yTextPaint);
            // 绘制柱状图
            float totalValue = (float) (width * (verHistogramItem.getTotal() / data.getMax()));
            // The bar length is the item's share of the max; for width 500, total 30 and max 60 it
            // is 250 px. Value text then starts 15 px past the bar's end.
            float rightWidth = contentRect.left + totalValue + 15;
            data.getAverage();
            data.getMax();

            // The hit rectangle covers the full row height and the whole bar area, not just the
            // bar itself, so a tap beside a short bar still counts.
            RectF bounds = new RectF(contentStartX, centerGraphDrawY - outHeight / 2, contentStartX + width, centerGraphDrawY + outHeight / 2);
            itemBounds.add(bounds);
            // An item with more than one value is drawn as segments placed end to end.
            boolean isStacked = verHistogramItem.getValues().size() > 1;
            for (int j = 0; j < verHistogramItem.getValues().size(); j++) {
                VerHistogramValue value = verHistogramItem.getValues().get(j);
                float segmentRight = contentStartX;
                // A zero total would divide by zero, so the segment keeps zero width instead.
                if (verHistogramItem.getTotal() > 0 || verHistogramItem.getTotal() < 0) {
                    // A segment's length is its share of the bar; values 10 and 20 of total 30 on
                    // a 250 px bar give segments of 83.3 and 166.7 px.
                    segmentRight = (float) (contentStartX + totalValue * (value.getValue() / verHistogramItem.getTotal()));
                }


                //绘制区间
                RectF rectF = new RectF(contentStartX, centerGraphDrawY - data.getChartWidth() / 2, segmentRight, centerGraphDrawY + data.getChartWidth() / 2);
                cnPaint.setColor(value.getColor());
                int startColor = getBrighterColor(value.getColor());
                int endColor = value.getColor();
                int[] colors = {startColor, endColor};
                // The gradient runs diagonally from a lighter shade of the value's color to the
                // color itself.
                LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, colors, null, Shader.TileMode.REPEAT);
                cnPaint.setShader(linearGradient);
                // A single-value bar gets rounded ends and the gradient. A stacked segment drops
                // the shader first and is filled flat, so segments meet with square edges.
                if (!isStacked) {
                    canvas.drawRoundRect(rectF, rectF.width() / 2, rectF.width() / 2, cnPaint);
                    cnPaint.setShader(null);
                } else {
                    cnPaint.setShader(null);
                    canvas.drawRect(rectF, cnPaint);
                }

                // 右侧连态值
                xTextPaint.setTextAlign(Paint.Align.LEFT);
                // Values appear after the bar only when drawValue did not draw them on the right
                // edge and no pop-up shows them.
                if (!data.isPopUp() && !data.isRightValue()) {
                    if (!value.isHidden()) {

                        String valueStr;
                        if (data.isPercentage()) {
                            valueStr = nf.format(value.getValue());
                        } else {
                            if (TextUtils.isEmpty(value.getValueStr())) {
                                valueStr = numberFormat.format((value.getValue()));
                            } else {
                                valueStr = value.getValueStr();
                            }
                        }
                        xTextPaint.setColor(value.getColor());
                        canvas.drawText(valueStr, rightWidth, startOffsetY, xTextPaint);
                        // Each value is placed after the previous one with a 15 px gap, matching
                        // the width drawValue reserved for this row.
                        rightWidth += xTextPaint.measureText(valueStr);
                        rightWidth += 15;
                    }
                }
                // The next segment starts where this one ends, which builds the stack.
                contentStartX = segmentRight;
            }


        }

    }


    /**
     * Makes the light start color of a bar gradient: saturation drops by 0.3 and brightness rises
     * by 0.3 in HSV.
     */
    public int getBrighterColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] -= 0.3f;
        hsv[2] += 0.3f;
        return Color.HSVToColor(hsv);
    }

    /**
     * The opposite shift, smaller: saturation rises by 0.1 and brightness drops by 0.1.
     */
    public static int getDarkerColor(int color) {
        int darkerColor;
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);//将color转化为hsv
        hsv[1] += 0.1f;//提高饱和度
        hsv[2] -= 0.1f;//降低亮度
        darkerColor = Color.HSVToColor(hsv);//hsv转颜色
        return darkerColor;
    }


    // 平均值线
    private void drawAverage(Canvas canvas, float valueAreaWidth) {

        // The average line is shown only on percentage charts.
        if (!data.isPercentage()) {
            return;
        }

        // 平均值位置
        float average = 0;

        // The line's x is the average's share of the max across the bar area. With a 500 px area,
        // average 0.3 and max 0.6, it sits 250 px right of the axis, where a bar of that value
        // would end.
        average = (float) ((contentRect.width() - valueAreaWidth) * (data.getAverage() / (data.getMax())));

        RectF rectF = new RectF(contentRect.left, contentRect.top, contentRect.left + average, contentRect.bottom);

        // A vertical gradient of three colors along the line, whose first and last colors carry a
        // low alpha, so the line is strongest in the middle.
        LinearGradient linearGradient = new LinearGradient(
                rectF.right, rectF.top, rectF.right, rectF.bottom, new int[]{Color.parseColor("#22FF1D32"), Color.parseColor("#FF1D32"), Color.parseColor("#21FF1D32")}, null,
                Shader.TileMode.REPEAT);
        cnPaint.setStrokeWidth(2);
        cnPaint.setShader(linearGradient);
        cnPaint.setPathEffect(dottedEffect);
        cnPaint.setStyle(Paint.Style.STROKE);

        canvas.drawLine(rectF.right, rectF.top, rectF.right, rectF.bottom, cnPaint);
        // 还原画笔样式
        cnPaint.setStyle(Paint.Style.FILL);
        // Puts FILL back and removes the shader, because bars, dots and TipView's background are
        // filled with the same paint.
        cnPaint.setStrokeWidth(0.1f);
        cnPaint.setShader(null);


    }

    /**
     * Order matters. drawValue must run before the steps that take valueAreaWidth, and the grid
     * lines are drawn before the bars so the bars cover them.
     */
    private void drawChart(Canvas canvas) {

        // 绘制坐标系
        drawCoordinate(canvas);

        // 绘制标题
        drawTitle(canvas);

        // 随着柱状图 右上角显示颜色图例 除去扩展
        float valueAreaWidth = drawValue(canvas);

        // 绘制平均值
        drawAverage(canvas, valueAreaWidth);

        // 绘制X轴
        drawCoordinateXTitle(canvas, valueAreaWidth);

        // 绘制柱状图
        drawHistogram(canvas, valueAreaWidth);

    }


    private void drawContent(Canvas canvas) {
        float contentWidth = contentRect.width() * 1.0f / 2;

        //绘制坐标系
        float startPointX = contentRect.left;
        float startPointY = contentRect.bottom;

        // 画y轴
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1);
        linePaint.setPathEffect(null);
        canvas.drawLine(startPointX, startPointY, startPointX, contentRect.top, linePaint);
        // 画x轴
        canvas.drawLine(startPointX, startPointY, contentRect.right, startPointY, linePaint);

        //百分比线
        linePaint.setPathEffect(dottedEffect);
        startPointX += contentWidth;
        canvas.drawLine(startPointX, startPointY, startPointX, contentRect.top, linePaint);


        float cellWidth = contentWidth / data.getColumn();
        NumberFormat nf = NumberFormat.getPercentInstance();
        nf.setMaximumFractionDigits(0);

        // 使用数值格式来显示
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        nf.setMaximumFractionDigits(0);

        // 绘制X轴文字
        float textStartDrawX = contentRect.left;
        float textStartDrawY = contentRect.bottom;

        float textHeight = Math.abs(xTextPaint.getFontMetrics().ascent + xTextPaint.getFontMetrics().descent);
        float outOffsetY = contentRect.bottom + (xTextHeight / 2) + (textHeight / 2);
        xTextPaint.setColor(coordinateTextXColor);

        // 0
        canvas.drawText("0", textStartDrawX, outOffsetY, xTextPaint);

        // 绘制X轴文字间隔数
        for (int i = 0; i < data.getColumn(); i++) {
            textStartDrawX = contentRect.left + (i + 1) * cellWidth;

            canvas.drawLine(textStartDrawX, textStartDrawY, textStartDrawX, contentRect.top, linePaint);

            String value = "";

            float floatValue = (float) ((i + 1) * data.getCellValue());

            if (data.isPercentage()) {
                value = nf.format(floatValue);
            } else {
                value = numberFormat.format(floatValue);
            }
            if (i == data.getColumn() - 1) {
                xTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(value, textStartDrawX, outOffsetY, xTextPaint);
            } else {
                xTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(value, textStartDrawX, outOffsetY, xTextPaint);
            }

        }

        // 使区间值右对齐
        xTextPaint.setTextAlign(Paint.Align.RIGHT);
        float rightWidth = contentRect.right;
        if (data.getItems().size() > 0) {
            VerHistogramItem verHistogramItem = data.getItems().get(0);
            for (int j = 0; j < verHistogramItem.getValues().size(); j++) {
                VerHistogramValue value = verHistogramItem.getValues().get(j);
                xTextPaint.setColor(value.getColor());
                canvas.drawText(value.getName(), rightWidth, outOffsetY, xTextPaint);
                rightWidth -= xTextPaint.measureText(value.getName());
                rightWidth -= 15;
                cnPaint.setColor(value.getColor());
                canvas.drawCircle(rightWidth, outOffsetY - textHeight / 2, 10, cnPaint);

                rightWidth -= 15;

            }
        }


        // 绘制标题
        textHeight = Math.abs(titleTextPaint.getFontMetrics().ascent + titleTextPaint.getFontMetrics().descent);
        textStartDrawX = getPaddingLeft();
        textStartDrawY = getPaddingTop() + (titleHeight / 2) + textHeight / 2;
        titleTextPaint.setColor(titleColor);
        canvas.drawText(data.getTitle(), textStartDrawX, textStartDrawY, titleTextPaint);


        //  绘制Y轴文字
        yTextPaint.setColor(coordinateTextYColor);
        textHeight = Math.abs(yTextPaint.getFontMetrics().ascent + yTextPaint.getFontMetrics().descent);
        float outHeight = data.getChartWidth() * SCALE;

        xTextPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < data.getItems().size(); i++) {
            VerHistogramItem verHistogramItem = data.getItems().get(i);

            // 文字绘制位置
            float textDrawX = textStartDrawX;

            float startTop = contentRect.top + i * outHeight;
            float centerGraphDrawY = startTop + outHeight / 2;
            textStartDrawY = centerGraphDrawY + (textHeight / 2);

            // 绘制柱状文字
            canvas.drawText(verHistogramItem.getTitle(), textDrawX, textStartDrawY, yTextPaint);
            // 平均值位置
            float average = (float) (contentRect.left + data.getAverage() / (data.getMax()) * contentWidth);

            linePaint.setColor(Color.RED);
            linePaint.setStrokeWidth(2);

            // 绘制柱状图
            float totalValue = (float) (contentWidth * (verHistogramItem.getTotal() / data.getMax()));

            float rightWidth1 = contentRect.right;
            float offsetX = contentRect.left;
            for (int j = 0; j < verHistogramItem.getValues().size(); j++) {
                VerHistogramValue value = verHistogramItem.getValues().get(j);
                float width = offsetX;
                if (verHistogramItem.getTotal() > 0 || verHistogramItem.getTotal() < 0) {
                    width = (float) (offsetX + totalValue * (value.getValue() / verHistogramItem.getTotal()));
                }
                cnPaint.setColor(value.getColor());
                canvas.drawRect(new RectF(offsetX, centerGraphDrawY - data.getChartWidth() / 2, width, centerGraphDrawY + data.getChartWidth() / 2), cnPaint);
                if (data.isPercentage() && data.getAverage() > 0) {
                    canvas.drawLine(average, startTop, average, startTop + outHeight, linePaint);
                    if (value.getValue() < data.getAverage()) {
                        canvas.drawLine(average, centerGraphDrawY - data.getChartWidth() / 2, width, centerGraphDrawY + data.getChartWidth() / 2, linePaint);
                    }
                }

                offsetX = width;

                String valueStr;
                if (data.isPercentage()) {
                    valueStr = nf.format(value.getValue());
                } else {
                    if (TextUtils.isEmpty(value.getValueStr())) {
                        valueStr = numberFormat.format((value.getValue()));
                    } else {
                        valueStr = value.getValueStr();
                    }
                }
                xTextPaint.setColor(value.getColor());
                //右侧连态值
                canvas.drawText(valueStr, rightWidth1, textStartDrawY, xTextPaint);
                rightWidth1 -= xTextPaint.measureText(valueStr);
                rightWidth1 -= 15;
                canvas.drawCircle(rightWidth1, centerGraphDrawY, 10, cnPaint);
                rightWidth1 -= 20;
            }


        }


    }

    /**
     * Lays out contentRect from the current view size, paddings and band heights. Because it runs
     * on every draw, resizing the view needs no extra call.
     */
    private void initDraw() {
        if (contentRect == null) {
            contentRect = new RectF();
        }
        // 确定绘制区域
        float maxYTextWidth = 0;
        // The widest row title sets the left edge of the plot, so every title fits left of the
        // axis.
        for (VerHistogramItem item : data.getItems()) {
            float itemTextWidth = yTextPaint.measureText(item.getTitle());
            if (maxYTextWidth < itemTextWidth) {
                maxYTextWidth = itemTextWidth;
            }
        }
        // With paddingLeft 10 and a widest title of 60 px, the axis falls at x = 75.
        contentRect.left = getPaddingLeft() + (maxYTextWidth + Y_TEXT_OFFSET);
        contentRect.top = getPaddingTop() + titleHeight;
        contentRect.right = getWidth() - getPaddingRight();
        // The x-label band sits below the plot, inside the bottom padding.
        contentRect.bottom = getHeight() - getPaddingBottom() - xTextHeight;

        // TipView was added with zero size; its bounds are set straight to the plot so its drawing
        // and hit geometry line up with the rows.
        if (data.isPopUp()) {
            tipView.setLeft((int) contentRect.left);
            tipView.setTop((int) contentRect.top);
            tipView.setRight((int) contentRect.right);
            tipView.setBottom((int) contentRect.bottom);
        }

    }

    private void init() {
        tipView = new TipView(getContext());
        // Zero-size layout params keep the layout from sizing TipView; initDraw sizes it by hand
        // in pop-up mode.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
        addView(tipView, params);


        // A ViewGroup skips its own onDraw by default; this turns it back on.
        setWillNotDraw(false);
        titleColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        // Defaults are converted from dp, while the public size setters take sp.
        titleTextSize = DisplayHelper.dp2px(getContext(), 8);
        title_margin = DisplayHelper.dp2px(getContext(), 10);

        coordinateTextYSize = DisplayHelper.dp2px(getContext(), 8);
        coordinateTextYColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);

        lineColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_E5E5E5);
        coordinateTextXSize = DisplayHelper.dp2px(getContext(), 10);
        coordinateTextXColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);

        linePaint = new Paint();
        titleTextPaint = new Paint();
        yTextPaint = new Paint();
        xTextPaint = new Paint();
        contentRect = new RectF();

        // 初始化线条和文字样式
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);

        // 初始化Y轴文字样式
        yTextPaint.setStyle(Paint.Style.FILL);
        yTextPaint.setStrokeWidth(1);
        yTextPaint.setColor(coordinateTextYColor);
        yTextPaint.setAntiAlias(true);
        yTextPaint.setTextAlign(Paint.Align.LEFT);
        yTextPaint.setTextSize(coordinateTextYSize);
        // 初始化标题文字样式
        titleTextPaint.setStyle(Paint.Style.FILL);
        titleTextPaint.setStrokeWidth(1);
        titleTextPaint.setColor(titleColor);
        titleTextPaint.setAntiAlias(true);
        titleTextPaint.setTextAlign(Paint.Align.LEFT);
        titleTextPaint.setTextSize(titleTextSize);

        // 初始化X轴文字样式
        xTextPaint.setStyle(Paint.Style.FILL);
        xTextPaint.setStrokeWidth(1);
        xTextPaint.setAntiAlias(true);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextSize(coordinateTextXSize);
        xTextPaint.setColor(coordinateTextXColor);

        cnPaint = new Paint();
        cnPaint.setStyle(Paint.Style.FILL);
        cnPaint.setAntiAlias(true);
        cnPaint.setStrokeWidth(0.01f);

        dottedEffect = new DashPathEffect(new float[]{6, 6, 6, 6, 6}, 2);
        dottedPath = new Path();

    }

    /**
     * Recomputes the band heights and the view's exact height. The height is the row count times
     * row height plus the title band, x-label band and paddings, so the chart never scrolls.
     */
    private void reCalHeight() {
        // Copies the stored sizes into the paints first, since the font metrics below must reflect
        // the latest setter values.
        titleTextPaint.setTextSize(titleTextSize);
        yTextPaint.setTextSize(coordinateTextYSize);
        xTextPaint.setTextSize(coordinateTextXSize);

        // Text height plus margins. A 12 px high title with a 10 px margin gives a 32 px band.
        titleHeight = (int) Math.abs(titleTextPaint.getFontMetrics().ascent + titleTextPaint.getFontMetrics().descent) + (2 * title_margin);
        xTextHeight = (int) Math.abs(xTextPaint.getFontMetrics().ascent + xTextPaint.getFontMetrics().descent) + (2 * title_margin);

        // getLayoutParams is null until the view has been given layout params. The chart then
        // makes full-width ones, as every layout holding it has, whose size addView keeps.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        // No data or no items gives the view zero height, hiding it in layout.
        if (data == null || data.getItems() == null || data.getItems().size() == 0) {
            params.height = 0;
        } else {
            // For example, 3 items with chartWidth 20 give 96 px of rows; with 32 px bands and no
            // padding the total is 160.
            float outHeight = data.getItems().size() * SCALE * data.getChartWidth() + titleHeight + xTextHeight + getPaddingTop() + getPaddingBottom();
            int i = (int) outHeight;

            // Rounds up, so a computed 158.4 becomes 159 and the last row is never clipped.
            if (outHeight - i > 0) {
                i += 1;
                params.height = i;
            } else {
                params.height = i;
            }
        }
        // Setting the params requests a new layout, so the height change takes effect.
        setLayoutParams(params);
    }


    /**
     * Dispatches a tap on row position. Pop-up data toggles the tip; otherwise the listener, if
     * any, is called.
     */
    private void touchTo(int position, RectF rectF) {
        // The guard keeps a stale position from indexing past the current items.
        if (position < data.getItems().size()) {
            if (data.isPopUp()) {
                tipView.setItemData(data.getItems().get(position), rectF);
            } else {
                if (listener != null) {
                    listener.onChartClick(position, data.getTitle(), data.getItems().get(position));
                }

            }
        }
    }


    /**
     * Hit-tests taps against the rows recorded by the last draw; setData installs it only for
     * pop-up or detail data.
     */
    private class Touch implements OnTouchListener {


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 碰撞检测
            if (itemBounds.size() == 0) {
                // Nothing has been drawn since the last setData, so the tap is not handled here
                // and goes to onTouchEvent.
                return false;
            }
            // Claiming ACTION_DOWN is what makes ACTION_UP arrive.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    return true;
                }
                case MotionEvent.ACTION_UP: {
                    clickPosition(event.getX(), event.getY());
                    break;
                }
            }
            return false;
        }

        /**
         * The hit test is posted to the current thread's looper, so it runs after this touch event
         * finishes, against itemBounds as it is then.
         */
        private void clickPosition(final float x, final float y) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    if (itemBounds.size() > 0) {
                        for (int i = 0; i < itemBounds.size(); i++) {
                            RectF rectF = itemBounds.get(i);
                            // RectF.contains includes the top edge and excludes the bottom, so a
                            // tap on the line between two rows goes to the lower one; the first
                            // match wins.
                            if (rectF.contains(x, y)) {
                                touchTo(i, itemBounds.get(i));
                                return;
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Floating box that shows one item's title and all its values, with an arrow pointing at the
     * item's row. Its coordinates are relative to contentRect, whose bounds initDraw gives it.
     */
    private class TipView extends View {

        Path path;

        RectF drawRect;

        VerHistogramItem itemData;

        /**
         * The tapped row's rectangle in chart coordinates, used to place the box vertically.
         */
        private RectF itemBound;

        public TipView(Context context) {
            super(context);
            init();
        }

        private void init() {
            path = new Path();
            drawRect = new RectF();

        }

        /**
         * Tapping the same item again (same object) clears itemData, which hides the box; a
         * different item replaces it.
         */
        public void setItemData(VerHistogramItem itemData, RectF rectF) {
            if (this.itemData == itemData) {
                this.itemData = null;
                this.itemBound = rectF;
            } else {
                this.itemData = itemData;
                this.itemBound = rectF;
            }
            postInvalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With no item selected, the box is hidden.
            if (itemData == null || itemBound == null) {
                return;
            }

            // 数据处理
            // 1.文字长度
            // 2.浮层大小
            // 3.浮层位置
            // 4.浮层绘制
            initInfoDraw();
            drawItemInfo(canvas);
        }

        private void drawItemInfo(Canvas canvas) {
            path.reset();

            // Subtracting contentRect.top turns the row's center from chart coordinates into this
            // view's own.
            float positionY = itemBound.top - contentRect.top + itemBound.height() / 2;

            // The outline starts at an arrow tip 30 px left of the box, at the row's center. It
            // runs diagonally to points half a bar thickness above and below, then around the box
            // and back to the tip.
            path.moveTo(drawRect.left - 30, positionY);
            path.lineTo(drawRect.left, positionY - data.getChartWidth() / 2);
            path.lineTo(drawRect.left, drawRect.top);
            path.lineTo(drawRect.right, drawRect.top);
            path.lineTo(drawRect.right, drawRect.bottom);
            path.lineTo(drawRect.left, drawRect.bottom);
            path.lineTo(drawRect.left, positionY + data.getChartWidth() / 2);
            path.lineTo(drawRect.left - 30, positionY);
            cnPaint.setColor(Color.parseColor("#ccE5E5E5"));
            // cnPaint is in FILL style here, because drawAverage restores it after stroking.
            canvas.drawPath(path, cnPaint);

            //绘制文字
            float textStartX = drawRect.left + 30;
            // The 30 px inset matches the sub padding that initInfoDraw adds around the text.
            float textStartY = drawRect.top + 30;


            // 标题
            float textHeight = Math.abs(titleTextPaint.getFontMetrics().ascent + titleTextPaint.getFontMetrics().descent);
            float textOffsetY = textStartY + textHeight;
            // The heading joins the item title and the chart title, exactly as initInfoDraw
            // measures it.
            String name = itemData.getTitle() + data.getTitle();
            canvas.drawText(name, textStartX, textOffsetY, titleTextPaint);

            textOffsetY += 30;

            //数值

            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(0);

            // 使用数值格式来显示
            NumberFormat numberFormat = NumberFormat.getNumberInstance();

            nf.setMaximumFractionDigits(0);

            // The value lines use the y-text font, whose height also drives initInfoDraw's height
            // sum.
            textHeight = Math.abs(yTextPaint.getFontMetrics().ascent + yTextPaint.getFontMetrics().descent);
            for (int i = 0; i < itemData.getValues().size(); i++) {
                VerHistogramValue value = itemData.getValues().get(i);
                String nameStr = value.getName() + ":";
                String valueStr;
                if (data.isPercentage()) {
                    valueStr = nf.format(value.getValue());
                } else {
                    if (TextUtils.isEmpty(value.getValueStr())) {
                        valueStr = numberFormat.format((value.getValue()));
                    } else {
                        valueStr = value.getValueStr();
                    }
                }
                yTextPaint.setTextAlign(Paint.Align.LEFT);
                float offsetX = textStartX;
                float textWidth = yTextPaint.measureText(nameStr);
                yTextPaint.setColor(coordinateTextYColor);
                // Each line moves down by one text height to its baseline, then 30 px more after
                // drawing, matching initInfoDraw's sum.
                textOffsetY += textHeight;
                canvas.drawText(nameStr, offsetX, textOffsetY, yTextPaint);

                yTextPaint.setColor(value.getColor());
                // The value is drawn right after the measured label, in the value's own color.
                canvas.drawText(valueStr, offsetX + textWidth, textOffsetY, yTextPaint);
                textOffsetY += 30;

            }
        }

        /**
         * Sizes and places drawRect. The height is 30 + title height + 30, plus text height + 30
         * per value line. The width is the widest line plus 60. The box is then centered on the
         * row and kept inside the view.
         */
        private void initInfoDraw() {
            float sub = 30;

            String name = itemData.getTitle() + data.getTitle();
            float textHeight = Math.abs(titleTextPaint.getFontMetrics().ascent + titleTextPaint.getFontMetrics().descent);
            float textWidth = titleTextPaint.measureText(name);

            // A 10 px title gives 70 here; two 12 px value lines then add 42 each, for a 154 px
            // box.
            float height = textHeight + sub + sub;
            float width = textWidth + 60;
            // A width that is not positive, or is NaN, becomes 0.
            if (!(0 < width)) {
                width = 0;
            }

            // 数字
            // 数据处理
            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMaximumFractionDigits(0);

            // 使用数值格式来显示
            NumberFormat numberFormat = NumberFormat.getNumberInstance();

            nf.setMaximumFractionDigits(0);

            for (int i = 0; i < itemData.getValues().size(); i++) {
                VerHistogramValue value = itemData.getValues().get(i);
                String valueStr;
                String nameStr = value.getName();
                if (data.isPercentage()) {
                    valueStr = nf.format(value.getValue());
                } else {
                    if (TextUtils.isEmpty(value.getValueStr())) {
                        valueStr = numberFormat.format((value.getValue()));
                    } else {
                        valueStr = value.getValueStr();
                    }
                }
                textHeight = Math.abs(yTextPaint.getFontMetrics().ascent + yTextPaint.getFontMetrics().descent);
                // The label and value are measured as one string, which matches drawing them side
                // by side in drawItemInfo.
                textWidth = yTextPaint.measureText(nameStr + ":" + valueStr);
                height = height + textHeight + sub;
                // 取最宽一行作为浮层宽度
                float itemWidth = textWidth + 60;
                if (width < itemWidth) {
                    width = itemWidth;
                }
            }

            // Only the size matters here; the position is set below.
            drawRect.set(0, 0, width, height);

            // y
            float positionY = itemBound.top - contentRect.top + itemBound.height() / 2;
            // At this point drawRect.height() is the full height, so the box is centered on the
            // row's middle.
            drawRect.top = positionY - (drawRect.height() / 2);
            drawRect.bottom = drawRect.top + height;

            // The box is right-aligned 30 px inside this view's right edge, which is the plot's
            // right edge.
            drawRect.left = getWidth() - sub - drawRect.width();
            drawRect.right = drawRect.left + width;

            // The box is pushed back inside the view. If it is taller than the view, only the top
            // clamp applies and the bottom overflows.
            if (drawRect.top < 0) {
                drawRect.top = 0;
                drawRect.bottom = drawRect.top + height;
            } else if (drawRect.bottom > getHeight()) {
                drawRect.top = getHeight() - height;
                drawRect.bottom = drawRect.top + height;
            }
        }
    }


}
