/*
 * Draws a bar chart from a RectChartData. On each frame, onDraw first has initDraw recompute the
 * plot rectangle, a rounded tick step, the y label gutter, the x label band and the row and column
 * spacing. drawXY then paints the baseline, the dashed grid rows with their tick labels and the
 * item titles. drawValue paints one bar per item on top, with a ringed dot and the value text.
 * Both draw methods read the fields initDraw fills, so it must run before them; until setData is
 * called the view shows the demo data loaded in init.
 */
package com.belrania.lanch.rl.home.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;

public class RectChart extends View {

    //顶部保留内容高度
    private static final int TOP_OFFSET = 35;
    // y轴刻度值与文字的偏移量
    private static final float Y_TEXT_OFFSET = 5;
    // x轴刻度值与文字的偏移量
    private static final float X_TEXT_OFFSET = 5;

    private RectChartData data;
    /**
     * Plot area inside the padding, with TOP_OFFSET pixels reserved above it; initDraw refills it
     * on every draw.
     */
    RectF contentRect;
    private int yCoordinateTextSize;
    private int xCoordinateTextSize;

    private int lineColor;
    private int yTextColor;
    private int xTextColor;

    Paint linePaint;
    Paint yTextPaint;
    Paint xTextPaint;
    Paint bziLinePaint;
    Paint bziAreaPaint;
    Paint valueDotFPaint;
    Paint valueDotLPaint;
    Paint valueTextPaint;
    PathEffect dotEffect;

    Path dotPath;

    /**
     * Widest y tick label plus X_TEXT_OFFSET; the x axis and the bars start this far right of
     * contentRect.left.
     */
    private float yTextWidth;
    /**
     * Full text height of the x label paint, rounded up, reserved below the x axis for the titles.
     */
    private float xTextHeight;
    /**
     * Pixel distance between grid rows; the rows together fill the space above the x label band.
     */
    private float yRowSpace;
    /**
     * Width of one item slot; each bar and its title are centered in their slot.
     */
    private float xColSpace;

    //刻度间距值
    private int valueSpace = 0;

    public RectChart(Context context) {
        super(context);
        init();
    }

    public RectChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RectChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RectChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn without at least one item; getItems never returns null, but data itself
        // is null after setData(null).
        if (data == null || data.getItems() == null || data.getItems().size() < 1) {
            return;
        }

        // initDraw reads the current view size, so a change in layout takes effect on the next
        // redraw.
        initDraw();
        drawXY(canvas);
        drawValue(canvas);
    }

    public void setData(RectChartData data) {
        this.data = data;
        // Requests a redraw; all layout values are rebuilt from the new data in onDraw.
        invalidate();
    }

    /**
     * 初始化绘制参数
     */
    private void initDraw() {
        contentRect.left = getPaddingLeft();
        contentRect.top = getPaddingTop() + TOP_OFFSET;
        contentRect.right = getWidth() - getPaddingRight();
        contentRect.bottom = getHeight() - getPaddingBottom();

        //计算坐标系刻度间的最小间隔
        valueSpace = data.getMax() / data.getLines() + 1;
        if(valueSpace < 100){
            if(valueSpace % 10 > 0){
                valueSpace = 10 * (valueSpace / 10 + 1);
            }
        }else if(valueSpace < 1000){
            if(valueSpace % 100 > 0){
                valueSpace = 100 * (valueSpace / 100 + 1);
            }
        }else{
            if(valueSpace % 1000 > 0){
                valueSpace = 1000 * (valueSpace / 1000 + 1);
            }
        }
        //计算Y轴刻度文字宽度
        yTextWidth = 0;
        for (int i = 0; i < data.getLines(); i++) {
            //计算y轴刻度值
            int valueSpaceTmp = valueSpace * (i + 1);
            String value = "";
            // Values above 1000 are shown in whole thousands by integer division, so 1500 prints
            // as 1k, while exactly 1000 prints in full.
            if (valueSpaceTmp > 1000) {
                value = String.valueOf(valueSpaceTmp / 1000) + "k";
            } else {
                value = String.valueOf(valueSpaceTmp);
            }
            //计算y轴刻度的文字宽度
            float textWidthTemp = yTextPaint.measureText(value);
            if (yTextWidth < textWidthTemp) {
                yTextWidth = textWidthTemp;
            }
        }
        //y轴刻度文字宽度加上偏移值
        yTextWidth += X_TEXT_OFFSET;

        //x轴文字的高度
        Paint.FontMetrics fontMetrics = xTextPaint.getFontMetrics();
        // ascent is negative, so descent minus ascent gives the full line height.
        xTextHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        //每一行的间距
        yRowSpace = (contentRect.height() - xTextHeight - Y_TEXT_OFFSET * 2) / data.getLines();
        //每一列的间距
        xColSpace = (contentRect.width() - yTextWidth) / data.getItems().size();
    }

    //绘制值
    private void drawValue(Canvas canvas){
        float left = contentRect.left + yTextWidth;
        float bottom = contentRect.bottom - xTextHeight - Y_TEXT_OFFSET * 2;
        float yRowHeight = yRowSpace * data.getLines();
        // Value units per pixel, since the top grid row stands for valueSpace times lines. With
        // ticks up to 150 over 300 px, scale is 0.5, so an item of 100 gets a 200 px bar.
        float scale = valueSpace * data.getLines()/ yRowHeight;
        for (int i = 0; i < data.getItems().size(); i++) {
            RectChartItem item = data.getItems().get(i);
            float height = item.getValue() / scale;
            // Top center of the bar, in the middle of slot i.
            PointF pointF = new PointF(left + xColSpace * i + xColSpace / 2, bottom - height);
            // getWidth is an int, so the half width is truncated; a width of 20 gives 10 px on
            // each side.
            float rectLeft = pointF.x - data.getWidth() / 2;
            float rectRight = pointF.x + data.getWidth() / 2;
            canvas.drawRect(rectLeft, pointF.y, rectRight, bottom, bziAreaPaint);
            // A white fill and then a colored stroke of the same radius make a ring that covers
            // the top of the bar.
            canvas.drawCircle(pointF.x, pointF.y, 10, valueDotFPaint);
            canvas.drawCircle(pointF.x, pointF.y, 10, valueDotLPaint);
            // Value text is centered 12 px above the center of the dot.
            canvas.drawText(String.valueOf(item.getValue()), pointF.x,pointF.y - 12f, valueTextPaint);
        }
    }

    /**
     * 绘制x，y坐标轴
     */
    private void drawXY(Canvas canvas) {
        // Origin of the plot, to the right of the y label gutter and above the x label band, the
        // same point drawValue uses.
        float x = contentRect.left + yTextWidth;
        float y = contentRect.bottom - xTextHeight - Y_TEXT_OFFSET * 2;
        //绘制x轴
        linePaint.setPathEffect(null);
        // The axis and the grid run to the full view width, past any right padding.
        canvas.drawLine(x, y, getWidth(), y, linePaint);
        //绘制Y轴刻度虚线以及刻度值
        float textX = contentRect.left + yTextWidth - Y_TEXT_OFFSET;
        canvas.drawText("0", textX, y, yTextPaint);
        linePaint.setPathEffect(dotEffect);
        for(int i = 0; i < data.getLines(); i ++){
            dotPath.reset();
            dotPath.moveTo(x, y - yRowSpace * (1 + i));
            dotPath.lineTo(getWidth(), y - yRowSpace * (1 + i));
            canvas.drawPath(dotPath, linePaint);
            //计算y轴刻度值
            int valueSpaceTmp = valueSpace * (i + 1);
            String value = "";
            if (valueSpaceTmp > 1000) {
                value = String.valueOf(valueSpaceTmp / 1000) + "k";
            } else {
                value = String.valueOf(valueSpaceTmp);
            }
            // The baseline is lowered by Y_TEXT_OFFSET so the label sits near its grid line.
            canvas.drawText(value, textX, y - yRowSpace * (1 + i) + Y_TEXT_OFFSET, yTextPaint);
        }

        //绘制x轴刻度文字
        float xTextLeft = x + xColSpace / 2;
        for(int i=0; i < data.getItems().size(); i++){
            String text = data.getItems().get(i).getTitle();
            // drawText needs a non-null string, so a missing title draws nothing.
            if(TextUtils.isEmpty(text)){
                text = "";
            }
            // Titles are centered in their slots, with the baseline xTextHeight plus X_TEXT_OFFSET
            // below the axis.
            canvas.drawText(text, xTextLeft + xColSpace * i, y + xTextHeight + X_TEXT_OFFSET, xTextPaint);
        }
    }

    private void init() {

        //TODO 演示数据
        data = RectChartData.demo();

        // Text sizes are given in sp and converted to pixels for the current display.
        yCoordinateTextSize = DisplayHelper.sp2px(getContext(), 8);
        xCoordinateTextSize = DisplayHelper.sp2px(getContext(), 10);

        lineColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_E5E5E5);
        yTextColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        xTextColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);

        contentRect = new RectF();
        linePaint = new Paint();
        yTextPaint = new Paint();
        xTextPaint = new Paint();
        bziLinePaint = new Paint();
        bziAreaPaint = new Paint();
        valueDotFPaint = new Paint();
        valueDotLPaint = new Paint();
        valueTextPaint = new Paint();

        // Dash pattern that drawXY applies to the grid rows.
        dotEffect = new DashPathEffect(new float[]{6, 6, 6, 6, 6}, 2);
        dotPath = new Path();

        //线画笔
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(1);
        linePaint.setColor(lineColor);
        linePaint.setAntiAlias(true);
        //Y轴刻度值画笔
        yTextPaint.setStyle(Paint.Style.FILL);
        yTextPaint.setStrokeWidth(1);
        yTextPaint.setColor(yTextColor);
        yTextPaint.setAntiAlias(true);
        // Right alignment lets drawXY pass the gutter's right edge as x for every y label.
        yTextPaint.setTextAlign(Paint.Align.RIGHT);
        yTextPaint.setTextSize(yCoordinateTextSize);
        //X轴刻度值画笔
        xTextPaint.setStyle(Paint.Style.FILL);
        xTextPaint.setStrokeWidth(1);
        xTextPaint.setColor(xTextColor);
        xTextPaint.setAntiAlias(true);
        xTextPaint.setTextAlign(Paint.Align.CENTER);
        xTextPaint.setTextSize(xCoordinateTextSize);
        //Bezier线画笔
        bziLinePaint.setStyle(Paint.Style.STROKE);
        bziLinePaint.setStrokeWidth(6);
        bziLinePaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        bziLinePaint.setAntiAlias(true);
        //Bezier区域画笔
        bziAreaPaint.setStyle(Paint.Style.FILL);
        bziAreaPaint.setStrokeWidth(0.1f);
        bziAreaPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        bziAreaPaint.setAntiAlias(true);
        //数值画笔
        valueDotFPaint.setStyle(Paint.Style.FILL);
        valueDotFPaint.setStrokeWidth(0.1f);
        valueDotFPaint.setColor(Color.WHITE);
        valueDotFPaint.setAntiAlias(true);
        //数值画笔
        valueDotLPaint.setStyle(Paint.Style.STROKE);
        valueDotLPaint.setStrokeWidth(3);
        valueDotLPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        valueDotLPaint.setAntiAlias(true);
        //数值文字画笔
        valueTextPaint.setStyle(Paint.Style.FILL);
        valueTextPaint.setStrokeWidth(1);
        valueTextPaint.setColor(ResourceHelper.colorFrom(getContext(), R.color.color_rl_0C88E7));
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setTextAlign(Paint.Align.CENTER);
        valueTextPaint.setTextSize(yCoordinateTextSize);
    }
}
