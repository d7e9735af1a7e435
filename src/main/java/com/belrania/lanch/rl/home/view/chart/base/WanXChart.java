/*
 * Builds an abstract chart as a vertical layout: a title text, then a row holding a Y-axis label
 * view and a horizontally scrolling content view that a subclass draws into. setData stores the
 * data and runs dataChanged, which sets the title, rounds a per-row step value, rebuilds the Y
 * labels and their width, and resizes and refills the content view's per-item slots. On each draw
 * the content view lays out one slot rectangle per item, draws the X axis and dashed row lines,
 * then hands the geometry to drawContent. Both inner views read the outer fields (data, stepValue,
 * lineColor, titleMargin, needCoordinate) directly, so those must be set before a redraw. A tap in
 * an item's label strip marks it selected and reports its position to the listener.
 */
package com.belrania.lanch.rl.home.view.chart.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ResourceHelper;
import com.belrania.lanch.rl.home.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图表基类
 */
public abstract class WanXChart<T extends ChartData<? extends ChartItem>> extends LinearLayout {
    /**
     * Current chart data; null until setData is called, and while null both inner views skip
     * drawing.
     */
    private T data;

    //纵轴坐标
    private static final float Y_TEXT_OFFSET = 5;

    //步长
    private float stepValue = 0;
    //标题相关参数
    private TextView titleView;
    private int titleColor;
    private int titleTextSize;
    /**
     * Space reserved above the top grid line; it is subtracted from the height before dividing it
     * into rows.
     */
    private int titleMargin;//与坐标的距离 px

    //纵坐标相关参数
    private CoordinateYView coordinateYView;
    private int coordinateTextYColor;//纵坐标字体颜色
    private int coordinateTextYSize;//纵坐标字体大小 px

    //内容相关
    private ContentView contentView;
    /**
     * Colour of both axis lines and the dashed grid lines, read by both inner views each time they
     * draw.
     */
    private int lineColor;

    //需要坐标
    private boolean needCoordinate = true;

    //横坐标字体大小
    private int coordinateXTextSize;

    //回调
    private OnChartClickListener listener;

    public WanXChart(Context context) {
        super(context);
        init();
    }

    public WanXChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WanXChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WanXChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        titleColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        // Passed to TextView.setTextSize, which treats a bare number as sp.
        titleTextSize = 10;//默认10sp
        titleMargin = DisplayHelper.dp2px(getContext(), 10);

        coordinateTextYSize = DisplayHelper.dp2px(getContext(), 8);
        //纵坐标字体颜色
        coordinateTextYColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_BEBEBE);
        lineColor = ResourceHelper.colorFrom(getContext(), R.color.color_rl_E5E5E5);
        coordinateXTextSize = DisplayHelper.dp2px(getContext(), 10);

        // Clears any existing children so the layout always holds exactly the title and the
        // content row built below.
        removeAllViews();
        setOrientation(VERTICAL);
        setMinimumHeight(DisplayHelper.dp2px(getContext(), 50));
        setMinimumHeight(DisplayHelper.dp2px(getContext(), 50));
        titleView = new TextView(getContext());
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(titleColor);
        titleView.setTextSize(titleTextSize);
        titleView.setGravity(Gravity.TOP | Gravity.LEFT);
        titleView.setText("标题");
        addView(titleView, new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(HORIZONTAL);
        addView(content, new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        //start of y coordinate
        coordinateYView = new CoordinateYView(getContext());
        // Starts at 10 px wide; CoordinateYView.changeLayout replaces this with the measured label
        // width once data arrives.
        content.addView(coordinateYView, new LinearLayoutCompat.LayoutParams(10,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //end

        //内容
        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        content.addView(scrollView, new LinearLayoutCompat.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Fill-viewport lets the content view stretch to the visible width when it asks for
        // MATCH_PARENT.
        scrollView.setFillViewport(true);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);

        LinearLayout scrollViewContent = new LinearLayout(getContext());
        scrollView.addView(scrollViewContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        contentView = new ContentView(getContext());
        scrollViewContent.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void dataChanged() {
        // A null set through setData leaves the title, labels and slots as they were and requests
        // no redraw.
        if (data == null) return;

        titleView.setText(data.getTitle());

        // The step value must be computed before the Y labels, since they are multiples of it.
        changeStepValue();

        if (needCoordinate) {
            coordinateYView.coordinateChanged(data, stepValue);
            contentView.coordinateChanged(data);
        } else {
            // With the axis turned off the Y view is collapsed to zero width rather than removed;
            // turning it back on restores the width through coordinateChanged and changeLayout.
            ViewGroup.LayoutParams params = coordinateYView.getLayoutParams();
            params.width = 0;
            coordinateYView.setLayoutParams(params);
            contentView.coordinateChanged(data);
        }

        postInvalidate();
    }

    /**
     * Chooses how much value one grid row represents; getRow() must be non-zero, as the integer
     * branch divides and takes the remainder by it.
     */
    private void changeStepValue() {
        //step value
        if (data.isPercentage()) {//百分比
            // Percentage data splits the maximum evenly without rounding, e.g. max 1.0 over 4 rows
            // gives 0.25 per row.
            stepValue = data.getMax() / data.getRow();
        } else {
            //其他
            int value = (int) data.getMax();
            // Example: max 456 over 5 rows gives 91, the remainder 1 bumps it to 92, then rounding
            // up to a multiple of 10 gives 100, so the labels read 100 to 500.
            int step = value / data.getRow();

            if (value % data.getRow() > 0) step++;
            // Steps under 100 round up to tens, under 1000 to hundreds, otherwise to thousands, so
            // labels stay round numbers.
            if (step < 100) {
                if (step % 10 > 0) step = (step / 10 + 1) * 10;
            } else if (step < 1000) {
                if (step % 100 > 0) step = (step / 100 + 1) * 100;
            } else {
                if (step % 1000 > 0) step = (step / 1000 + 1) * 1000;
            }

            stepValue = step;
        }
    }

    /**
     * 设置数据
     *
     * @param data 数据
     */
    public void setData(T data) {
        this.data = data;
        dataChanged();
    }

    public T getData() {
        return data;
    }

    /**
     * 设置画线颜色
     *
     * @param color 颜色
     */
    public void setLineColor(int color) {
        lineColor = color;
        postInvalidate();
    }

    /**
     * 设置标题颜色
     *
     * @param color 颜色
     */
    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * 设置标题文本大小
     *
     * @param sp 文本大小
     */
    public void setTitleSize(int sp) {
        titleView.setTextSize(sp);
    }
    /**
     * 设置当前选中项
     *
     * @param position 当前选中的位置
     */
    public void setCurrentItem(int position){
        // Also fires the click listener, so a programmatic selection is reported like a tap; an
        // out-of-range position leaves every item normal.
        contentView.changeTo(position);
    }

    /**
     * 横坐标文本大小
     *
     * @param spSize sp
     */
    public void setCoordinateXSize(int spSize) {
        // Stored in pixels; subclasses read it through getCoordinateXSize.
        coordinateXTextSize = DisplayHelper.sp2px(getContext(), spSize);
        postInvalidate();
    }

    /**
     * 纵坐标 字体颜色
     *
     * @param color 颜色
     */
    public void setCoordinateYColor(int color) {
        coordinateTextYColor = color;
        invalidate();
    }

    /**
     * 纵坐标 字体大小sp
     *
     * @param size 字体大小
     */
    public void setCoordinateYSize(int size) {
        coordinateTextYSize = DisplayHelper.sp2px(getContext(), size);
        // Re-runs dataChanged so the Y view is remeasured for the new text size.
        dataChanged();
    }

    /**
     * 图表上下的间距值
     *
     * @param margin 坐标轴距离图表最上面的距离 dp
     */
    public void setTitleVerMargin(int margin) {
        titleMargin = DisplayHelper.dp2px(getContext(), margin);
        // Re-runs dataChanged; row heights pick up the new margin on the next draw.
        dataChanged();
    }

    /**
     * 是否需要坐标轴
     *
     * @param needCoordinate 是否需要
     */
    public void setNeedCoordinate(boolean needCoordinate) {
        this.needCoordinate = needCoordinate;
        // Re-runs dataChanged so the Y view is collapsed or remeasured to match the flag.
        dataChanged();
    }

    /**
     * 获取步长
     *
     * @return 每个步长的宽度，为0时按内容宽度平分
     */
    protected abstract float getStepWidth();

    /**
     * 横坐标文字部分高度
     *
     * @return float
     */
    protected abstract float getCoordinateXTextHeight();

    protected float getCoordinateXSize() {
        return coordinateXTextSize;
    }

    /**
     * 绘制内容部分
     *
     * @param canvas    canvas
     * @param contents  数据内容
     * @param origin    原点坐标
     * @param rowHeight 每一行高度
     * @param stepWidth 每个步长的宽度
     * @param stepValue 每一行代表的数值
     */
    protected abstract void drawContent(Canvas canvas, List<StepContent> contents, PointF origin,
                                        float rowHeight, float stepWidth, float stepValue);

    /**
     * 设置回调
     *
     * @param listener SetOnChartListener
     */
    public void setOnChartListener(OnChartClickListener listener) {
        this.listener = listener;
    }

    //纵坐标
    private class CoordinateYView extends View {
        /**
         * One label per row from the bottom up, excluding the "0" drawn at the axis.
         */
        private List<String> titles;

        private Paint linePaint;
        private Paint textPaint;

        public CoordinateYView(Context context) {
            super(context);
            titles = new ArrayList<>();
            init();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Geometry here must match ContentView.initDraw so the labels line up with the dashed
            // lines drawn in the scroll area.
            if (getData() == null) return;

            linePaint.setColor(lineColor);
            textPaint.setColor(coordinateTextYColor);

            float coordinateXH = getCoordinateXTextHeight();
            if (!needCoordinate)
                coordinateXH = 0;

            // Example: height 300, label strip 40 and margin 30 over 5 rows gives rows 46 px high.
            float rowHeight = (getHeight() - coordinateXH - titleMargin) / data.getRow();
            float textRightX = getWidth() - Y_TEXT_OFFSET;
            float baseY = getHeight() - coordinateXH;
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Half of this is added to each baseline so the text is vertically centred on its grid
            // line.
            float fontHeight = Math.abs(fontMetrics.ascent + fontMetrics.descent);
            //画线
            canvas.drawLine(getWidth(), baseY,
                    getWidth(), baseY - data.getRow() * rowHeight, linePaint);
            //画刻度->
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                // Label i sits on the line (i + 1) rows above the axis; right alignment anchors it
                // at textRightX.
                canvas.drawText(title, textRightX,
                        baseY - (i + 1) * rowHeight + fontHeight / 2, textPaint);
            }

            canvas.drawText("0", textRightX,
                    baseY + fontHeight / 2, textPaint);
            //end
        }

        /**
         * Rebuilds the labels from the step value, then resizes the view to fit the widest one.
         */
        private void coordinateChanged(T data, float stepValue) {
            titles.clear();
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMaximumFractionDigits(0);
            NumberFormat numFormat = NumberFormat.getNumberInstance();
            percentFormat.setMaximumFractionDigits(0);
            for (int i = 0; i < data.getRow(); i++) {
                String title;
                if (data.isPercentage()) {
                    // Percent format multiplies by 100 with no decimals, e.g. 0.25 gives "25%" and
                    // the second row "50%".
                    title = percentFormat.format((i + 1) * stepValue);
                } else {
                    // Example: step 500 gives 500, 1,000, 1500→"1k", 2000→"2k"; integer division
                    // drops the remainder, so 2500 reads "2k", and exactly 1000 is not
                    // abbreviated.
                    int value = (int) stepValue * (i + 1);
                    if (value > 1000) {
                        title = numFormat.format(value/1000) + "k";
                    } else {
                        title = numFormat.format(value);
                    }
                }
                titles.add(title);
            }
            changeLayout();
        }

        /**
         * 计算宽度
         */
        public void changeLayout() {
            // The text size is reapplied before measuring because it may have changed through
            // setCoordinateYSize.
            textPaint.setTextSize(coordinateTextYSize);
            float maxTextWidth = 0;
            for (String title : titles) {
                float width = textPaint.measureText(title);
                if (maxTextWidth < width)
                    maxTextWidth = width;
            }
            float valueY = Y_TEXT_OFFSET + maxTextWidth;
            ViewGroup.LayoutParams params = this.getLayoutParams();
            int intValue = (int) valueY;
            // Rounds the width up to whole pixels, e.g. offset 5 plus widest label 23.4 gives 28.4
            // and a width of 29.
            params.width = (valueY - intValue) > 0 ? intValue + 1 : intValue;
            this.setLayoutParams(params);
        }

        /**
         * 初始化
         */
        private void init() {
            textPaint = new Paint();
            linePaint = new Paint();

            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setStrokeWidth(1);
            textPaint.setColor(coordinateTextYColor);
            textPaint.setAntiAlias(true);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textPaint.setTextSize(coordinateTextYSize);

            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(1);
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);
        }
    }

    //内容部分
    private class ContentView extends View {
        /**
         * One slot per chart item, rebuilt by coordinateChanged and given its rectangles on each
         * draw by initDraw.
         */
        List<StepContent> contents;

        Paint linePaint;
        PathEffect dottedEffect;
        Path dottedPath;

        private float stepWidth = 0;//每个步长的宽度
        private float rowHeight = 0;//每一行的高度

        /**
         * Last touch-down point; the click listener uses it to find which slot was tapped.
         */
        private PointF downPt;
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downPt != null) {
                    handleClick(downPt);
                }
            }
        };

        public ContentView(Context context) {
            super(context);
            contents = new ArrayList<>();
            init();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            //记录点击下时的坐标
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Only the down position is kept; the click itself is detected by the base View
                // handling below.
                downPt = new PointF(event.getX(), event.getY());
            }
            return super.onTouchEvent(event);
        }

        private void handleClick(PointF downPt) {
            int index = -1;
            Iterator<StepContent> iterator = contents.iterator();
            while (iterator.hasNext()) {
                StepContent next = iterator.next();
                // Only the label strip below the axis counts as a hit, not the chart area above
                // it; the first matching slot wins.
                if (next.getCoordinateRect().contains(downPt.x, downPt.y)) {
                    index = contents.indexOf(next);
                    break;
                }
            }

            if (index >= 0) {
                changeTo(index);
            }
        }

        /**
         * Marks exactly one slot selected and the rest normal, redraws, and then notifies the
         * listener with the same position.
         */
        private void changeTo(int position) {
            for (int i = 0; i < contents.size(); i++) {
                StepContent stepContent = contents.get(i);
                if (position == i) {//选中
                    stepContent.setState(StepState.selected);
                } else {
                    stepContent.setState(StepState.normal);
                }
            }
            postInvalidate();

            if (listener != null) {
                listener.onChartClick(position);
            }
        }

        private double distance(PointF pt1, PointF pt2) {
            return Math.sqrt(Math.pow(pt1.x - pt2.x, 2) + Math.pow(pt1.y - pt2.y, 2));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (data == null) return;

            // Must run before drawCoordinate and drawContent, which both use the rowHeight and
            // slot rectangles it sets.
            initDraw();
            PointF origin = new PointF(0, 0);
            // The origin's x is always 0; its y becomes the X-axis baseline only when the axis is
            // drawn, otherwise it stays 0.
            if (needCoordinate)
                origin.y = drawCoordinate(canvas);

            drawContent(canvas, contents, origin, rowHeight, stepWidth, stepValue);
        }

        private void coordinateChanged(T data) {
            // Width is stepWidth times item count rounded up, e.g. 45.5 × 3 = 136.5 gives 137 px.
            float stepWidth = getStepWidth();
            int valueX = (int) (stepWidth * data.getItems().size());
            if (stepWidth * data.getItems().size() - valueX > 0) {
                valueX++;
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            // A zero width, from a zero step width or no items, falls back to MATCH_PARENT so the
            // slots share the visible width.
            if (valueX == 0) {
                params.width = LayoutParams.MATCH_PARENT;
            } else {
                params.width = valueX;
            }
            setLayoutParams(params);

            contents.clear();
            Iterator<? extends ChartItem> iterator = data.getItems().iterator();
            while (iterator.hasNext()) {
                ChartItem next = iterator.next();
                // indexOf returns the first equal item, so items that compare equal get the same
                // position.
                StepContent stepContent = new StepContent(data.getItems().indexOf(next), next.getTitle());

                contents.add(stepContent);
            }
        }

        private void init() {
            linePaint = new Paint();
            linePaint.setStyle(Paint.Style.STROKE);
            linePaint.setStrokeWidth(0.5f);
            linePaint.setColor(lineColor);
            linePaint.setAntiAlias(true);

            // Dashes 8 px long with 8 px gaps, used only for the horizontal grid lines.
            dottedEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 0);
            dottedPath = new Path();

            // Registering the listener also makes the view clickable, so onTouchEvent consumes the
            // gesture and a tap reaches handleClick.
            setOnClickListener(onClickListener);
        }

        private void initDraw() {
            float stepW = WanXChart.this.getStepWidth();
            if (stepW == 0 && !contents.isEmpty()) {
                // Integer division before the float assignment, e.g. width 1000 over 3 items gives
                // 333 per slot.
                stepW = getWidth() / contents.size();
            }
            stepWidth = stepW;

            int row = data.getRow();

            float coordinateXH = getCoordinateXTextHeight();
            if (!needCoordinate)
                coordinateXH = 0;

            rowHeight = (getHeight() - coordinateXH - titleMargin) / data.getRow();
            float bottomY = getHeight() - coordinateXH;
            for (int i = 0; i < contents.size(); i++) {
                StepContent stepContent = contents.get(i);
                // The value rect spans the full grid height for slot i; the coordinate rect is the
                // label strip just below the axis.
                stepContent.valueRect.set(0 + i * stepW, bottomY - rowHeight * row,
                        0 + (i + 1) * stepW, bottomY);
                stepContent.coordinateRect.set(0 + i * stepW, bottomY,
                        0 + (i + 1) * stepW, bottomY + coordinateXH);
            }
        }

        //画横轴与虚线
        private float drawCoordinate(Canvas canvas) {
            linePaint.setColor(lineColor);
            float coordinateXH = getCoordinateXTextHeight();
            if (!needCoordinate)
                coordinateXH = 0;

            float startX = 0;
            float endX = getWidth();
            float baseY = getHeight() - coordinateXH;

            // The paint is shared with the dashed lines, so the dash effect left from the previous
            // draw must be removed before the solid axis.
            linePaint.setPathEffect(null);
            //x coordinate line
            canvas.drawLine(0, baseY, getWidth(), baseY, linePaint);
            //画虚线
            linePaint.setPathEffect(dottedEffect);
            for (int i = 0; i < data.getRow(); i++) {
                dottedPath.reset();
                // One dashed line per row at the same heights as the Y labels, using rowHeight
                // from initDraw.
                dottedPath.moveTo(startX, baseY - (i + 1) * rowHeight);
                dottedPath.lineTo(endX, baseY - (i + 1) * rowHeight);
                canvas.drawPath(dottedPath, linePaint);
            }

            // Returned as the origin's y for drawContent.
            return baseY;
        }
    }

    public enum StepState {
        normal, selected
    }

    /**
     * One item's slot: its position, display title, the rectangles assigned on each draw, and
     * selection state.
     */
    public static class StepContent {
        int position;
        String title;
        RectF valueRect;
        RectF coordinateRect;
        StepState state;

        StepContent(int position, String title) {
            this.position = position;
            // A null or empty title becomes ""; longer than 4 characters is cut to 4 plus "...",
            // e.g. "Monday" becomes "Mond...".
            if (TextUtils.isEmpty(title)) {
                this.title = "";
            } else {
                if (title.length() > 4) {
                    this.title = title.substring(0, 4) + "...";
                } else {
                    this.title = title;
                }
            }
            valueRect = new RectF();
            coordinateRect = new RectF();
            state = StepState.normal;
        }

        public int getPosition() {
            return position;
        }

        public String getTitle() {
            return title;
        }

        public RectF getValueRect() {
            return valueRect;
        }

        public RectF getCoordinateRect() {
            return coordinateRect;
        }

        public StepState getState() {
            return state;
        }

        public void setState(StepState state) {
            this.state = state;
        }
    }

    public interface OnChartClickListener {
        /**
         * Receives the position given to changeTo, from a tap or from setCurrentItem.
         */
        void onChartClick(int position);
    }
}
