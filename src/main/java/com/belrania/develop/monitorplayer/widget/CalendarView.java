/*
 * Builds a collapsible month calendar as a vertical LinearLayout whose sections are made in code:
 * a month strip with a year label, an expand bar, a year stepper, a weekday header, a 7 by 6 day
 * grid inside a scroll view, and a tappable footer. Tapping the expand bar animates this view's
 * own ConstraintLayout height between a collapsed height and a height summed from fixed section
 * heights. Choosing a month, year or day writes the shared mCalendar, rebuilds the day grid and
 * reports a date range to the CalendarViewListener. The parent must be a ConstraintLayout, because
 * heights are read and written through ConstraintLayout.LayoutParams.
 */
package com.belrania.develop.monitorplayer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.monitorplayer.R;
import com.belrania.develop.monitorplayer.utils.DisplayUtil;
import com.belrania.develop.monitorplayer.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 自定义日历控件
 */
public class CalendarView extends LinearLayout {

    /**
     * Log tag used by every Log.d call in the calendar and its inner views.
     */
    private static final String TAG = "TAG_CalendarView";
    private static final String COLOR_CYAN = "#21D3AC";
    private static final String COLOR_BLUE = "#4988FD";
    private static final String COLOR_BLACK = "#373737";
    private static final String COLOR_GRAY = "#BEBEBE";
    private static final String COLOR_ORANGE = "#FF6767";
    private static final String COLOR_WHITE = "#FFFFFF";
    private static final String COLOR_DIVIDER = "#E5E5E5";

    /**
     * All section heights below are pixel values filled in by initViews. Being static, they are
     * shared by every CalendarView instance and hold whatever the most recent initViews call
     * computed.
     */
    private static int HEIGHT_MONTH_SELECTOR = 0; //日历的月份选择的高度，包含上下左右的空白,显示7.5项，保证最后一项被截断
    private static int HEIGHT_YEAR_SELECTOR = 0; //包含上下的空白，横线
    private static int HEIGHT_WEEK_SELECTOR = 0; //包含上面的空白
    private static int HEIGHT_DATE_SELECTOR = 0; //包含上面的空白
    private static int HEIGHT_TOUCH_BAR = 0; //包含上面的空白
    private static int HEIGHT_DIVIDER = 0; //分割线
    private static int HEIGHT_LEGEND_VIEW = 0; //底部视图
    /**
     * Collapsed height, set at the end of initViews from the month strip, one divider, the touch
     * bar and the touch bar's 10 dp bottom margin, so that only the month strip and the expand
     * arrow stay visible.
     */
    private static int HEIGHT_MOVE_MIN = 0; // 最小的高度，

    private WeekView weekView;
    private DateSelectorView dateSelectorView;
    private MonthSelectorView monthSelectorView;
    private YearSelectorView yearSelectorView;
    private TouchBarView touchBarView;
    /**
     * Set while an expand or collapse animation runs; expandCalendar returns at once while it is
     * true, so taps during an animation are dropped.
     */
    private boolean isExpandAnimationRunning;
    /* 当前日历状态是否是展开 */
    private boolean expanded = false;
    /**
     * Set once by setDisable; drawDateViews reads it so every later grid rebuild also leaves the
     * day cells unclickable.
     */
    private boolean disabled = false;
    /**
     * Upper height bound of the current expand target. The animation's update listener only
     * requests layout for heights within HEIGHT_MOVE_MIN..currentMoveMax, and unExpandCalendar
     * animates down from this value.
     */
    private int currentMoveMax;
    /**
     * Created synchronously in addLegendView because getTotalHeight reads its visibility during
     * initViews, even though it is attached to the layout later from a posted runnable.
     */
    private FooterView footerRoot;
    /**
     * The single Calendar holding the chosen year, month and day. Year, month and day handlers all
     * write into it, and setDay hands this same instance to the listener.
     */
    private Calendar mCalendar;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the listener and, when it is not null, reports the whole month currently held in
     * mCalendar as the first range. For a 30-day month the range runs from day 1 to day 30.
     */
    public void setCalendarViewListener(CalendarViewListener listener) {
        this.calendarListener = listener;
        if (this.calendarListener != null) {
            // Each bound comes from Calendar.getInstance(), so it keeps the current time of day;
            // only year, month and day are overwritten.
            final Calendar minDate = Calendar.getInstance();
            minDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
            minDate.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
            minDate.set(Calendar.DAY_OF_MONTH, 1);

            final Calendar maxDate = Calendar.getInstance();
            maxDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
            maxDate.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
            maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));
            // The first callback goes through post, so it reaches the listener after this setter
            // returns, on a later pass of the UI message queue.
            post(() -> calendarListener.onDateUpdated(minDate, maxDate));

        }
    }

    /**
     * Receives range and expand-state callbacks; every call site except the whole-year branch of
     * setYear checks it for null first.
     */
    private CalendarViewListener calendarListener;

    /**
     * Callbacks for the host. onDateUpdated gets an inclusive date range; the four expand
     * callbacks bracket each expand or collapse animation, start before end.
     */
    public interface CalendarViewListener {
        /**
         * minDate and maxDate may be the same day, or even the same Calendar object, when a single
         * day is chosen.
         */
        void onDateUpdated(Calendar minDate, Calendar maxDate);

        void onExpandAnimationStarted();

        void onViewExpanded();

        void onUnExpandAnimationStarted();

        void onViewUnExpanded();
    }

    /**
     * Per-day decoration data for a DateView, matched to a day by strYMD; scheme picks the drawing
     * and indicatorData supplies the text.
     */
    public static class CalendarViewSchemeData {
        private String strYMD; //yyyy-MM-dd
        private String indicatorData; //右上角显示数字或右下角显示时间段字符串，如09-13
        /**
         * NONE draws nothing in drawSchemeData, since none of its three scheme branches match it.
         */
        private CalendarViewScheme scheme = CalendarViewScheme.NONE; //显示方案

        public String getStrYMD() {
            return strYMD;
        }

        public void setStrYMD(String strYMD) {
            this.strYMD = strYMD;
        }

        public String getIndicatorData() {
            return indicatorData;
        }

        public void setIndicatorData(String indicatorData) {
            this.indicatorData = indicatorData;
        }

        public CalendarViewScheme getScheme() {
            return scheme;
        }

        public void setScheme(CalendarViewScheme scheme) {
            this.scheme = scheme;
        }
    }

    /**
     * Decoration kinds handled by DateView.drawSchemeData. The two corner marks show a short text
     * in a circle; the bottom indicator is a plain dot.
     */
    public enum CalendarViewScheme {
        NONE, //无状态
        RIGHT_TOP_CORNER_MARK, //右上角角标
        RIGHT_BOTTOM_CORNER_MARK, //右下角角标
        BOTTOM_INDICATOR, //底部指示
    }

    /**
     * Public entry that snaps the view to its collapsed height when it is not expanded. The cast
     * needs a ConstraintLayout parent, so call it only after the view is attached there.
     */
    public void init() {
        if(!expanded) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) getLayoutParams();
            layoutParams.height = HEIGHT_MOVE_MIN;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Recomputed on each call, so the value grows by the footer height only while the footer is
     * VISIBLE.
     */
    public int getMaxHeight() {
        return getTotalHeight();
    }

    public int getMinHeight() {
        return HEIGHT_MOVE_MIN;
    }

    /**
     * 供外部调用的方法，将日历收起至最小高度
     */
    public void unExpandCalendar() {
        // Animates from the last expand target down to the collapsed height; the footer click also
        // calls this.
        expandCalendar(currentMoveMax, HEIGHT_MOVE_MIN);
    }

    private void init(Context context) {

        // Starts at the current moment; the month strip, year stepper and day grid all take their
        // first values from this calendar.
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());

        initViews(context);

    }

    /**
     * Fills the static heights first, then adds the sections. Order matters: YearSelectorView's
     * constructor writes into monthSelectorView, and getTotalHeight at the end reads footerRoot,
     * so both must exist before those calls.
     */
    private void initViews(Context context) {
        HEIGHT_MONTH_SELECTOR = Utils.dp2px(context, 55);
        HEIGHT_YEAR_SELECTOR = Utils.dp2px(context, 50);
        HEIGHT_WEEK_SELECTOR = Utils.dp2px(context, 40);
        HEIGHT_DATE_SELECTOR = Utils.dp2px(context, 280);
        HEIGHT_TOUCH_BAR = Utils.dp2px(context, 20);
        HEIGHT_DIVIDER = 1;
        HEIGHT_LEGEND_VIEW = Utils.dp2px(context, 70);
        //日历控件是竖向放置各控件，所以先设置方向
        setOrientation(LinearLayout.VERTICAL);
        //添加月份选择视图
        addMonthSelectorView(context);
        //添加展开每月日历栏
        addTouchBarView(context);
        //添加分割线
        addHorizontalDivider(context);
        //添加年份选择视图
        addYearSelectorView(context);
        //添加星期视图
        addWeekView(context);
        //添加日期视图
        addDateSelectorView(context);
        //添加分割线
        addHorizontalDivider(context);
        //添加底部视图
        addLegendView(context);
        //添加分割线
        addHorizontalDivider(context);
        // Example: with a 165 px month strip, 1 px divider, 60 px touch bar and a 30 px margin,
        // the collapsed height is 256 px.
        HEIGHT_MOVE_MIN = HEIGHT_MONTH_SELECTOR + HEIGHT_DIVIDER +
                HEIGHT_TOUCH_BAR + Utils.dp2px(context, 10);
        // Start with the full height as the expand target; the touch bar click recomputes it
        // before each expansion.
        currentMoveMax = getTotalHeight();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Writes the new year into mCalendar and reports a range. With a month chosen it is that month
     * of the new year; otherwise it is January 1 to December 31 of that year.
     */
    private void setYear(int year) {
        mCalendar.set(Calendar.YEAR, year);

        //在日历显示时切换年份，只切换当前月份的数据
        int currentMonth = monthSelectorView.getCurrentMonth() - 1;
        // currentMonth in the selector is 1-based, so subtracting one turns it into a Calendar
        // month index; a value below zero means no month is chosen.
        if (currentMonth >= 0) {
            if (calendarListener != null) {
                final Calendar minDate = Calendar.getInstance();
                minDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                minDate.set(Calendar.MONTH, currentMonth);
                minDate.set(Calendar.DAY_OF_MONTH, 1);

                final Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                maxDate.set(Calendar.MONTH, currentMonth);
                maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));

                calendarListener.onDateUpdated(minDate, maxDate);
            }
        } else {
            //切换年份-所有数据
            final Calendar minDate = Calendar.getInstance();
            minDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
            minDate.set(Calendar.MONTH, 0);
            minDate.set(Calendar.DAY_OF_MONTH, 1);

            final Calendar maxDate = Calendar.getInstance();
            maxDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
            maxDate.set(Calendar.MONTH, 11);
            maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));

            calendarListener.onDateUpdated(minDate, maxDate);
        }
    }

    /**
     * Ignores indices outside 0..11. After writing the month it reports a single day if a grid
     * cell is still selected, otherwise the whole month.
     */
    private void setMonth(int month) {
        if (month < 0 || month >= 12) return;
        mCalendar.set(Calendar.MONTH, month);
        //在日历显示时切换月份，有选中日期时只更新选中日期的数据
        int currentDay = dateSelectorView.getSelectedDayInMonth();
        // When reached from the month strip, the grid has just been cleared and rebuilt, so
        // getSelectedDayInMonth returns 0 and the whole-month branch runs.
        if (currentDay > 0) {
            if (calendarListener != null) {
                final Calendar minDate = Calendar.getInstance();
                minDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                minDate.set(Calendar.MONTH, month);
                minDate.set(Calendar.DAY_OF_MONTH, currentDay);

                final Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                maxDate.set(Calendar.MONTH, month);
                maxDate.set(Calendar.DAY_OF_MONTH, currentDay);

                calendarListener.onDateUpdated(minDate, maxDate);
            }
        } else {
            if (calendarListener != null) {
                final Calendar minDate = Calendar.getInstance();
                minDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                minDate.set(Calendar.MONTH, month);
                minDate.set(Calendar.DAY_OF_MONTH, 1);

                final Calendar maxDate = Calendar.getInstance();
                maxDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
                maxDate.set(Calendar.MONTH, month);
                maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));

                calendarListener.onDateUpdated(minDate, maxDate);
            }
        }
    }

    /**
     * Writes the chosen day into mCalendar and reports it as a one-day range.
     */
    private void setDay(int day) {
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        //每次选中一天 只更新这一天的直播列表数据
        if (calendarListener != null) {

            final Calendar minDate = Calendar.getInstance();
            minDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
            minDate.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
            minDate.set(Calendar.DAY_OF_MONTH, 1);

            final Calendar maxDate = Calendar.getInstance();
            maxDate.set(Calendar.YEAR, mCalendar.get(Calendar.YEAR));
            maxDate.set(Calendar.MONTH, mCalendar.get(Calendar.MONTH));
            maxDate.set(Calendar.DAY_OF_MONTH, maxDate.getActualMaximum(Calendar.DAY_OF_MONTH));

            // Both arguments are the shared mCalendar instance itself, so later writes to
            // mCalendar by setYear or setMonth also show through any reference the listener keeps.
            calendarListener.onDateUpdated(mCalendar, mCalendar);

        }
    }

    /**
     * Full expanded height: every section plus three 1 px dividers, with the footer height added
     * only while the footer is visible.
     */
    private int getTotalHeight() {

        int height = HEIGHT_DATE_SELECTOR + HEIGHT_DIVIDER * 3 + HEIGHT_YEAR_SELECTOR +
                HEIGHT_WEEK_SELECTOR + HEIGHT_MONTH_SELECTOR + HEIGHT_TOUCH_BAR;
        // Example: 840 + 3 + 150 + 120 + 165 + 60 = 1338 px, plus 210 px when the footer shows.
        if (footerRoot.getVisibility() == View.VISIBLE) {
            height += HEIGHT_LEGEND_VIEW;
        }
        return height;
    }


    /**
     * Animates this view's layout height from startTop to endTop over 300 ms. The expanded flag is
     * flipped at the end rather than set from endTop, so each call must move in the direction
     * opposite the current state.
     */
    private void expandCalendar(int startTop, final int endTop) {
        // Drops the request while another animation runs, so overlapping taps cannot stack
        // animations or flip expanded twice.
        if (isExpandAnimationRunning) return;
        isExpandAnimationRunning = true;
        final ValueAnimator expandAnimator = ValueAnimator.ofInt(startTop, endTop);
        expandAnimator.setDuration(300);
        expandAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        Log.d(TAG, "expandCalendar startY : " + startTop + " endY : " + endTop);
        // The layout params object is mutated on every frame, but layout is only requested while
        // the value lies within the collapsed..currentMoveMax band.
        expandAnimator.addUpdateListener(animation -> {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) getLayoutParams();
            layoutParams.height = (int) animation.getAnimatedValue();
            if (checkCanMove(layoutParams.height)) {
                requestLayout();
            }
        });
        // Start callbacks read expanded before it flips: an expanded view reports that collapsing
        // began, a collapsed view that expanding began.
        expandAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                //根据是否展开，回调不同的方法告知外部控件是否展开的状态
                if (expanded) {
                    if (calendarListener != null) {
                        calendarListener.onUnExpandAnimationStarted();
                    }
                } else {
                    if (calendarListener != null) {
                        calendarListener.onExpandAnimationStarted();
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared at the end so the next tap is accepted again.
                isExpandAnimationRunning = false;
                expanded = !expanded;
                // INVISIBLE keeps the bar's layout space, so the summed section heights still
                // match what is on screen after the arrow is hidden.
                touchBarView.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
                //根据是否展开，回调不同的方法告知外部控件是否展开的状态
                if (expanded) {
                    if (calendarListener != null) {
                        calendarListener.onViewExpanded();
                    }
                } else {
                    if (calendarListener != null) {
                        calendarListener.onViewUnExpanded();
                    }
                }
            }
        });
        expandAnimator.start();
    }

    /**
     * True when height lies in the closed range from the collapsed height to currentMoveMax; for
     * example 300 passes when the bounds are 256 and 1338.
     */
    private boolean checkCanMove(int height) {
        return height >= HEIGHT_MOVE_MIN && height <= currentMoveMax;
    }

    /**
     * The footer is created now so getTotalHeight can read it, but its text and its place in the
     * layout are deferred with post.
     */
    private void addLegendView(Context context) {

        footerRoot = new FooterView(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT_LEGEND_VIEW);
        footerRoot.setBackgroundColor(Color.WHITE);

        // Because this runs later, the footer is appended after every child added synchronously in
        // initViews, including the final divider, and after the date grid's scroll view whose
        // runnable was posted first.
        post(() -> {
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textView.setTextColor(Color.parseColor(COLOR_BLUE));
            textView.setText("查看当前直播");
            footerRoot.addView(textView, lp);
            // Tapping the footer collapses the calendar.
            footerRoot.setOnClickListener((v) -> unExpandCalendar());
            addView(footerRoot, params);
        });
    }

    /**
     * Plain RelativeLayout subtype whose visibility decides whether the footer height counts
     * toward the total height.
     */
    private class FooterView extends RelativeLayout {

        public FooterView(Context context) {
            super(context);
        }
    }

    /**
     * Adds the expand arrow bar. Its 10 dp bottom margin matches the extra 10 dp that initViews
     * puts into the collapsed height.
     */
    private void addTouchBarView(Context context) {

        touchBarView = new TouchBarView(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT_TOUCH_BAR);
        params.bottomMargin = DisplayUtil.dip2px(context, 10);
        touchBarView.setBackgroundColor(Color.WHITE);
        touchBarView.setOnClickListener(view -> {
            //可以展开
            Log.d(TAG, "current expanded " + expanded);
            if (expanded) {
                //如果当前状态展开了，那么收起
                unExpandCalendar();
            } else {//如果当前状态收起了，那么展开
                // The collapsed start height is read from the current layout params, so an
                // expansion starts from wherever the height actually is.
                int startY = ((ConstraintLayout.LayoutParams)getLayoutParams()).height;
                // With a month chosen the target is the full height; otherwise it stops after the
                // year stepper: month strip, touch bar, year stepper and two dividers.
                if (monthSelectorView.getCurrentMonth() > 0) {
                    currentMoveMax = getTotalHeight();
                    expandCalendar(startY, currentMoveMax);
                } else {
                    // Example: 165 + 60 + 150 + 2 = 377 px.
                    currentMoveMax = HEIGHT_MONTH_SELECTOR + HEIGHT_TOUCH_BAR +
                            HEIGHT_YEAR_SELECTOR + HEIGHT_DIVIDER * 2;
                    expandCalendar(startY, currentMoveMax);
                }

            }
        });
        addView(touchBarView, params);
    }

    /**
     * Draws the arrow drawable centered in the bar, rotated 180 degrees about the bar's center
     * while up is true.
     */
    private class TouchBarView extends View {
        private Drawable arrowDrawable;
        private int barH;
        private int barW;
        private boolean up;

        public TouchBarView(Context context) {
            super(context);
            // Drawable size is read once here; onDraw draws it at this intrinsic size rather than
            // scaling it to the bar.
            arrowDrawable = getResources().getDrawable(R.drawable.calendear_view_touchbar_down);
            barH = arrowDrawable.getIntrinsicHeight();
            barW = arrowDrawable.getIntrinsicWidth();
        }

        /**
         * Stores the direction and invalidates so onDraw redraws the arrow.
         */
        private void update(boolean up) {
            this.up = up;
            invalidate();
        }

        protected void onDraw(Canvas canvas) {
            int viewW = getWidth();
            int viewH = getHeight();
            canvas.save();
            // Rotation is done about the view center by translating there, rotating and
            // translating back, so the arrow flips in place.
            if (up) {
                canvas.translate(viewW / 2, viewH / 2);
                canvas.rotate(180);
                canvas.translate(-viewW / 2, -viewH / 2);
            }
            // Example: in a 1080 x 60 bar with a 48 x 24 drawable, the drawable is placed at (516,
            // 18).
            canvas.translate((viewW - barW) / 2, (viewH - barH) / 2);
            arrowDrawable.setBounds(0, 0, barW, barH);
            arrowDrawable.draw(canvas);
            canvas.restore();
            super.onDraw(canvas);
        }
    }


    /**
     * Builds the day grid now but wraps it in a scroll view only after layout, because the scroll
     * view height depends on where this calendar sits in the window.
     */
    private void addDateSelectorView(Context context) {
        dateSelectorView = new DateSelectorView(context, mCalendar);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT_DATE_SELECTOR);
        dateSelectorView.setBackgroundColor(Color.WHITE);
        // The runnable runs after layout, so getLocationInWindow returns this view's real top.
        post(new Runnable() {
            @Override
            public void run() {
                MyScrollView scrollView;
                int[] l = new int[2];
                getLocationInWindow(l);

                int screenHeiht = Utils.getScreenHeight(context);
                int sHeight = Utils.getStatusBarHeight(context);
                int top = l[1];
                Log.d(TAG, "addDateSelectorView top " + top + ", totalH " +
                        getTotalHeight() + " screenH " + screenHeiht + " statusBarHeight " + sHeight);

                // If the fully expanded calendar would run past the screen bottom, the scroll view
                // is made shorter by the overflow.
                if (top + getTotalHeight() > screenHeiht) { //如果在可视区域之下
                    int count = top + getTotalHeight() - screenHeiht;
                    // Example: top 600, total 1338 and screen 1600 give an overflow of 338 px, so
                    // the scroll view is built with 840 - 338 = 502 px.
                    scrollView = new MyScrollView(context, HEIGHT_DATE_SELECTOR - count);
                } else {
                    scrollView = new MyScrollView(context, HEIGHT_DATE_SELECTOR);
                }
                scrollView.setBackgroundColor(Color.WHITE);
                addView(scrollView);
                scrollView.addView(dateSelectorView, params);

            }
        });

    }

    /**
     * Passes a per-day clickability mask to the grid and rebuilds it. The mask is dropped whenever
     * month or year changes, so it has to be set again after those.
     */
    public void setMaskArray(boolean[] maskArray) {
        if (dateSelectorView != null) {
            dateSelectorView.setMaskArray(maskArray);
        }
    }

    /*
     设置可用性，但是不消费事件
     */
    public void setDisable() {
        // The flag is set before the grid is rebuilt, so later rebuilds through drawDateViews also
        // keep every cell unclickable.
        disabled = true;
        if (dateSelectorView != null) {
            dateSelectorView.setDisable(getContext());
        }
    }

    private void addMonthSelectorView(Context context) {
        // The current month starts selected, so a day can be picked as soon as the calendar opens.
        monthSelectorView = new MonthSelectorView(context, mCalendar.get(Calendar.MONTH) + 1);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT_MONTH_SELECTOR);
        monthSelectorView.setBackgroundColor(Color.WHITE);
        addView(monthSelectorView, params);
    }

    private void addYearSelectorView(Context context) {
        // Starts at mCalendar's year; the stepper's constructor also pushes that year into the
        // month strip's label.
        yearSelectorView = new YearSelectorView(context, mCalendar.get(Calendar.YEAR));
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT_YEAR_SELECTOR);
        yearSelectorView.setBackgroundColor(Color.WHITE);
        addView(yearSelectorView, params);
    }

    /**
     * Adds a 1 px tall full-width divider row.
     */
    private void addHorizontalDivider(Context context) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT_DIVIDER);
        addView(new ViewHorizontalDivider(context), params);
    }

    private void addWeekView(Context context) {
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, HEIGHT_WEEK_SELECTOR);
        weekView = new WeekView(context);
        weekView.setBackgroundColor(Color.WHITE);
        addView(weekView, params);
    }


    /**
     * Weekday header with seven equal cells from Sunday to Saturday, matching the grid's
     * Sunday-first layout. The white background set in addWeekView is what lets this
     * LinearLayout's onDraw run.
     */
    private class WeekView extends LinearLayout {

        private final String[] ARRAY_WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

        private Paint textPaint;

        public WeekView(Context context) {
            super(context);
            textPaint = new Paint();
            textPaint.setColor(Color.parseColor(COLOR_CYAN));
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
        }

        @Override
        protected void onDraw(Canvas canvas) {

            int width = getWidth();
            int height = getHeight();
            drawWeeks(canvas, width, height);
            super.onDraw(canvas);
        }

        /**
         * Centers the text horizontally in the cell and puts the baseline at the middle of the
         * cell height plus a quarter of the text size. The paint argument and textPaint are the
         * same object in every call, so the size set on one is used for measuring with the other.
         */
        private void drawText(Canvas canvas, Paint paint, String str,
                              int textSize, int cellW, int cellH) {
            paint.setTextSize(textSize);
            Rect bounds = new Rect();
            textPaint.getTextBounds(str, 0, str.length(), bounds);
            canvas.drawText(str, (cellW - bounds.width()) / 2, (cellH + textSize / 2) / 2, textPaint);
        }

        /**
         * Example: a 1050 x 120 header gives cells 150 px wide, a text size of 40 and a baseline
         * at (120 + 20) / 2 = 70.
         */
        private void drawWeeks(Canvas canvas, int width, int height) {
            int cellW = width / ARRAY_WEEKS.length;
            int cellH = height;
            int side = Math.min(cellW, cellH);
            int tSize = side / 3;
            for (int i = 0; i < ARRAY_WEEKS.length; i++) {
                canvas.save();
                canvas.translate(cellW * i, 0);
                drawText(canvas, textPaint, ARRAY_WEEKS[i], tSize, cellW, cellH);
                canvas.restore();
            }

        }
    }

    /**
     * Month grid of 7 columns by 6 rows, always filled with 42 cells; leading and trailing cells
     * are blanks with no day.
     */
    private class DateSelectorView extends GridLayout implements View.OnClickListener {

        /**
         * Seven columns line up with the seven weekday labels; six rows hold the largest case, a
         * 31-day month starting on Saturday, which needs 37 cells.
         */
        private final int COLUMN_COUNT = 7;
        private int year;
        private int month;
        private int day;
        private boolean[] maskArray;
        private final int ROW_COUNT = 6;
        /**
         * Cell whose selection indicator is on, or null. It is only assigned in onClick, whose
         * views always carry an Integer day tag.
         */
        private DateView selectedDateView;

        public DateSelectorView(Context context, Calendar calendar) {
            super(context);
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            // The grid always lays out from day 1 so DAY_OF_WEEK gives the weekday of the month's
            // first day.
            day = 1;
            Log.d(TAG, "init DateSelectorView year = " + year + " month " + month + " day " + day);

            setColumnCount(COLUMN_COUNT);
            setRowCount(ROW_COUNT);
            drawDateViews(context);
            setClickable(true);
        }

        /**
         * Clears the selection and the mask, then rebuilds all 42 cells for the new year and
         * 0-based month.
         */
        private void refreshViewsOnMonthOrYearChanged(int year, int month) {

            clearSelectedDateView();

            this.year = year;
            this.month = month;
            this.day = 1;
            Log.d(TAG, "refreshViewsOnMonthOrYearChanged year = " + year + " month " + month + " day " + day);

            removeAllViews();
            drawDateViews(getContext());
        }

        /**
         * Replaces the mask and rebuilds every cell, which also drops the selected cell's
         * highlight since new views are created.
         */
        public void setMaskArray(boolean[] maskArray) {
            this.maskArray = maskArray;
            removeAllViews();
            drawDateViews(getContext());
        }

        /**
         * Rebuilds the grid with every cell unclickable, ignoring both the mask and the future-day
         * check.
         */
        public void setDisable(Context context) {
            removeAllViews();
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK is 1 for Sunday, so the offset is the count of blank cells before day 1.
            int firstDayWeekOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;
            int offset = lastDay + firstDayWeekOffset;
            int count = 0;
            for (int i = 0; i < ROW_COUNT * COLUMN_COUNT; i++) {
                if (i < firstDayWeekOffset || i > offset - 1) {
                    addDateView(context, -1, i, false, false);
                } else {
                    count++;
                    DateView dateView = addDateView(context, count, i, false, false);
                    dateView.setDay(year, month, count);
                }
            }
        }

        /**
         * Rebuilds all 42 cells. Day cells are clickable only when the day is not after today, the
         * mask (if any) allows it, and the calendar is not disabled.
         */
        private void drawDateViews(Context context) {
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, month);
            cal.set(Calendar.DAY_OF_MONTH, day);
            int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Example: a 31-day month whose first day is Wednesday (DAY_OF_WEEK 4) gives offset 3,
            // so days fill cells 3 to 33; cell 33 is row 4, column 5, and cells 34 to 41 stay
            // blank.
            int firstDayWeekOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;
            int offset = lastDay + firstDayWeekOffset;
            int count = 0;
            for (int i = 0; i < ROW_COUNT * COLUMN_COUNT; i++) {
                // Cells before the first day or past the last day get day -1, which leaves them
                // without text.
                if (i < firstDayWeekOffset || i > offset - 1) {
                    addDateView(context, -1, i, false, false);
                } else {
                    count++;
                    // count is the 1-based day number of this cell.
                    boolean futureDay = isFutureDay(year, month, count);
                    boolean clickable = !futureDay;

                    // The mask is read at count - 1, so it needs at least as many entries as the
                    // month has days. It can only narrow clickability, never re-enable a day after
                    // today.
                    if (maskArray != null && clickable) {
                        clickable = maskArray[count - 1];
                    }
                    if (disabled) {//有可用性，不能消费事件
                        // 禁用事件
                        DateView dateView = addDateView(context, count, i, false, false);
                        dateView.setDay(year, month, count);
                    } else {
                        DateView dateView = addDateView(context, count, i, false, clickable);
                        dateView.setDay(year, month, count);
                    }
                }
            }
        }

        /**
         * Adds one cell at grid position index; column is index mod 7 and row is index div 7, so
         * index 10 lands on row 1, column 3.
         */
        private DateView addDateView(Context context, int d, int index,
                                     boolean isToday, boolean clickable) {
            DateView dateView = new DateView(context, d, isToday);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Weight 1 on both specs with zero width and height makes all cells share the grid
            // space equally.
            params.columnSpec = GridLayout.spec(index % COLUMN_COUNT, 1f);
            params.rowSpec = GridLayout.spec(index / COLUMN_COUNT, 1f);
            params.width = 0;
            params.height = 0;
            addView(dateView, params);
            dateView.setClickable(clickable);
            // Only clickable real days get the day tag and the click listener, which is what
            // onClick and getSelectedDayInMonth read.
            if (clickable && d > 0) {
                dateView.setTag(d);
                dateView.setOnClickListener(this);
            }
            return dateView;
        }

        /**
         * Turns off the highlight on the current selection, forgets it and also drops the mask.
         */
        public void clearSelectedDateView() {
            if (selectedDateView != null) {
                selectedDateView.showSelectedIndicator(false);
            }
            this.maskArray = null;
            selectedDateView = null;
        }

        /**
         * Returns the selected cell's day number, or 0 when nothing is selected.
         */
        public int getSelectedDayInMonth() {
            if (selectedDateView != null) {
                return (int) selectedDateView.getTag();
            }
            return 0;
        }

        /**
         * Handles a day tap. It only acts when a month is chosen and the tapped cell is not
         * already selected, so a repeat tap does nothing.
         */
        @Override
        public void onClick(View view) {
            Log.d(TAG, "tester  onClick " + view.getTag());
            //切换月份布局不能点击事件
            final int currentSelectedMonth = monthSelectorView.getCurrentMonth();
            if (currentSelectedMonth > 0 && selectedDateView != view) {
                if (selectedDateView != null) {

                    selectedDateView.showSelectedIndicator(false);
                }
                selectedDateView = (DateView) view;
                selectedDateView.showSelectedIndicator(true);
                int d = (int) view.getTag();
                // Reports the day through CalendarView.setDay, which writes mCalendar and notifies
                // the listener.
                setDay(d);
            }
        }

        /**
         * Keeps the width from the parent's spec but forces the height to HEIGHT_DATE_SELECTOR
         * whatever the parent asks.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, HEIGHT_DATE_SELECTOR);
        }
    }

    /**
     * One grid cell. It draws its zero-padded day number in a color that reflects clickability and
     * selection, plus any scheme marks.
     */
    private class DateView extends View {

        private Paint textPaint;
        private boolean selected;
        private String strDate;
        /**
         * Null until updateUIByScheme adds the first entry; clearAllScheme sets it back to null.
         */
        private List<CalendarViewSchemeData> schemeDatas;
        private Paint borderPaint;
        private Paint cornerMarkPaint;
        private boolean isToday;
        private Calendar calendar;

        /**
         * Returns null before setDay has given the cell a calendar.
         */
        private String getDayStr() {
            if (calendar == null) return null;

            return Utils.getFormattedDateByCalendar(calendar);
        }


        /**
         * Appends rather than replaces, so one day can carry several marks. postInvalidate lets
         * the redraw be requested from any thread.
         */
        private void updateUIByScheme(CalendarViewSchemeData data) {
            if (schemeDatas == null) {
                schemeDatas = new ArrayList<>();
            }
            schemeDatas.add(data);
            Log.d(TAG, "updateUIByScheme " + data.getStrYMD() + " " + data.getIndicatorData());
            postInvalidate();
        }

        private void clearAllScheme() {
            schemeDatas = null;
            invalidate();
        }


        /**
         * Stores this cell's date in a fresh Calendar, used only to format the day string for
         * logs.
         */
        private void setDay(int year, int month, int day) {
            this.calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
        }

        public DateView(Context context) {
            super(context);
        }

        /**
         * A day below 1 leaves strDate null, so onDraw draws nothing; days 1 to 9 get a leading
         * zero, so 7 becomes "07".
         */
        public DateView(Context context, int day, boolean isToday) {
            super(context);
            this.isToday = isToday;
            if (day < 1) {
                strDate = null;
            } else {
                if (day < 10) {//小于10.则填充0
                    strDate = "0" + day;
                } else {
                    strDate = String.valueOf(day);
                }
            }

            borderPaint = new Paint();
            borderPaint.setColor(Color.BLACK);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(2);
            textPaint = new Paint();
            textPaint.setColor(Color.parseColor(COLOR_BLACK));
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setAntiAlias(true);
            int tSize = Utils.sp2px(getContext(), 8);
            cornerMarkPaint = new Paint();
            cornerMarkPaint.setColor(Color.parseColor(COLOR_WHITE));
            cornerMarkPaint.setStyle(Paint.Style.FILL);
            cornerMarkPaint.setAntiAlias(true);
            cornerMarkPaint.setTextSize(tSize);
        }

        /**
         * Stores the flag and redraws; onDraw then uses bold blue text.
         */
        private void showSelectedIndicator(boolean selected) {
            this.selected = selected;
            invalidate();
        }

        /**
         * Draws every scheme entry on top of the day text. Corner marks with empty text are
         * skipped; the other kinds draw regardless of their text.
         */
        private void drawSchemeData(Canvas canvas, int viewW, int viewH, int textY, int textH) {

            if (schemeDatas == null || schemeDatas.isEmpty()) return;

            for (CalendarViewSchemeData data : schemeDatas) {
                if (TextUtils.isEmpty(data.indicatorData)) {
                    if (data.scheme == CalendarViewScheme.RIGHT_BOTTOM_CORNER_MARK
                            || data.scheme == CalendarViewScheme.RIGHT_TOP_CORNER_MARK) {
                        continue;
                    }
                }
                Rect bounds = new Rect();
                // Corner circle radius is 14 percent of the cell width; for a 150 px cell that is
                // 21 px, centered at x = 150 - 21 - 1 = 128.
                float radius = viewW * 0.14f, margin = 1f;
                if (data.scheme == CalendarViewScheme.RIGHT_TOP_CORNER_MARK) {
                    String desc = data.indicatorData;
                    // Numeric text above 9 shows as "9+" and "09" becomes "9"; text that is not a
                    // number, such as a time range, is drawn as given.
                    try {
                        int hour = Integer.parseInt(data.indicatorData);
                        if (hour > 9) {
                            desc = "9+";
                        } else {
                            desc = String.valueOf(hour);
                        }
                    } catch (Exception e) {
                        //eat it
                    }
                    //角标文字在圆内居中
                    cornerMarkPaint.getTextBounds(desc, 0, desc.length(), bounds);
                    int width = bounds.width();
                    int height = bounds.height();
                    // The top mark sits just above the cell's vertical center and the bottom mark
                    // just below it, each 1 px in from the right edge.
                    float cx = viewW - radius - margin;
                    float cy = viewH / 2 - radius - margin;
                    cornerMarkPaint.setColor(Color.parseColor(COLOR_GRAY));
                    canvas.drawCircle(cx, cy, radius, cornerMarkPaint);
                    cornerMarkPaint.setColor(Color.WHITE);
                    float diameter = radius * 2;
                    // The x expression reduces to cx - width / 2 and the y expression to cy +
                    // height / 2, which centers the text's bounds on the circle center.
                    canvas.drawText(desc, cx - radius + (diameter - width) / 2f,
                            cy - radius + (diameter - height) / 2f + height, cornerMarkPaint);

                    Log.d(TAG, "draw RIGHT_TOP_CORNER_MARK " + desc + " dayStr = " + getDayStr());
                }
                if (data.scheme == CalendarViewScheme.RIGHT_BOTTOM_CORNER_MARK) {
                    String desc = data.indicatorData;
                    try {
                        int hour = Integer.parseInt(data.indicatorData);
                        if (hour > 9) {
                            desc = "9+";
                        } else {
                            desc = String.valueOf(hour);
                        }
                    } catch (Exception e) {
                        //eat it
                    }
                    //角标文字在圆内居中
                    cornerMarkPaint.getTextBounds(desc, 0, desc.length(), bounds);
                    int width = bounds.width();
                    int height = bounds.height();
                    float cx = viewW - radius - margin;
                    // Same as the top mark except for its center below the middle and its cyan
                    // fill.
                    float cy = viewH / 2 + radius + margin;
                    cornerMarkPaint.setColor(Color.parseColor(COLOR_CYAN));
                    canvas.drawCircle(cx, cy, radius, cornerMarkPaint);
                    cornerMarkPaint.setColor(Color.WHITE);
                    float diameter = radius * 2;

                    Log.d(TAG, "draw RIGHT_BOTTOM_CORNER_MARK " + desc + " dayStr = " + getDayStr());
                    canvas.drawText(desc, cx - radius + (diameter - width) / 2f,
                            cy - radius + (diameter - height) / 2f + height, cornerMarkPaint);
                }
                if (data.scheme == CalendarViewScheme.BOTTOM_INDICATOR) {

                    // textY - textH is about the top of the day text, so the dot sits at half that
                    // height, in the band above the digits.
                    int tH = textY - textH;
                    //多选日期圆形角标
                    float r = tH * 0.15f;
                    // Example: baseline 70 and text height 28 give a band of 42, a dot radius of
                    // 6.3 and a dot center at y = 21.
                    float cx = viewW / 2;
                    float cy = tH / 2;
                    cornerMarkPaint.setColor(Color.parseColor(COLOR_ORANGE));
                    canvas.drawCircle(cx, cy, r, cornerMarkPaint);
                }
            }
        }

        /**
         * Draws nothing, scheme marks included, for blank cells.
         */
        protected void onDraw(Canvas canvas) {

            int viewW = getWidth();
            int viewH = getHeight();
            if (!TextUtils.isEmpty(strDate)) {
                // Text size is fixed at 14 sp rather than scaled to the cell.
                int tSize = Utils.sp2px(getContext(), 14);
                textPaint.setFakeBoldText(selected);
                textPaint.setTextSize(tSize);
                Rect bounds = new Rect();
                textPaint.getTextBounds(strDate, 0, strDate.length(), bounds);
                float w = bounds.width();
                float h = bounds.height();
                float txtStartX = (viewW - w) / 2; //居中显示
                // Baseline formula as in the weekday header: example, a 140 px cell with 42 px
                // text puts it at (140 + 21) / 2 = 80.
                float txtStartY = (viewH + tSize / 2) / 2;
                // Clickability set in addDateView picks black or gray; the later selected check
                // overrides both with blue.
                if (isClickable()) {
                    textPaint.setColor(Color.parseColor(COLOR_BLACK));
                } else {
                    textPaint.setColor(Color.parseColor(COLOR_GRAY));
                }
                if (selected) {
                    textPaint.setColor(Color.parseColor(COLOR_BLUE));
                }
                canvas.drawText(strDate, txtStartX, txtStartY, textPaint);
                // Scheme marks are placed relative to this text position, so they are drawn after
                // it.
                drawSchemeData(canvas, viewW, viewH, (int) txtStartY, (int) h);
            }
        }
    }

    /**
     * Top strip: an 80 dp year label, a 10 dp divider area and a horizontal list of the twelve
     * months. currentMonth is 1-based and starts at mCalendar's month plus one.
     */
    private class MonthSelectorView extends LinearLayout {


        /**
         * Text size in sp, shared by the year label and each month item.
         */
        private static final int SIZE_TEXT = 14;
        private int currentMonth;
        private TextView mYearView;
        private MyRecyclerAdapter adapter;
        private RecyclerView mMonthListView;

        public int getCurrentMonth() {
            return currentMonth;
        }

        public MonthSelectorView(Context context, int currentMonth) {
            super(context);
            this.currentMonth = currentMonth;
            setOrientation(HORIZONTAL);
            addYearLabel(context);
            addVerticalDivider(context);
            addMonthViews(context);
        }

        /**
         * Builds the horizontal month list and asks it to scroll toward the current month.
         */
        private void addMonthViews(Context context) {
            mMonthListView = new RecyclerView(context);
            adapter = new MyRecyclerAdapter(context);
            mMonthListView.setAdapter(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mMonthListView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(mMonthListView, params);
            smoothToCurrentMonth(currentMonth);
        }

        private void smoothToCurrentMonth(int currentMonth) {
            // Maps a 1-based month to its list index, so month 5 gives index 4; an unknown value
            // gives 0.
            int p = adapter.getItemPosition(currentMonth);
            mMonthListView.smoothScrollToPosition(p);
        }

        private void addVerticalDivider(Context context) {
            int width = Utils.dp2px(context, 10);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
            addView(new ViewVerticalDivider(context), params);
        }

        /**
         * Label showing the year; YearSelectorView keeps it in step with the stepper.
         */
        private void addYearLabel(Context context) {
            int width = Utils.dp2px(context, 80);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
            mYearView = new TextView(context);
            mYearView.setTextSize(TypedValue.COMPLEX_UNIT_SP, SIZE_TEXT);
            mYearView.setGravity(Gravity.CENTER);
            mYearView.setTextColor(Color.parseColor(COLOR_BLUE));
            addView(mYearView, params);
        }

        public void updateYearLabel(String year) {
            mYearView.setText(year);
        }

        /**
         * Adapter over months 1 to 12. Binding reads mCalendar's year and currentMonth, so
         * notifyDataSetChanged redraws highlights and enabled states after either changes.
         */
        private class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.MyViewHolder> {
            private Context context;
            private int[] months = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

            public MyRecyclerAdapter(Context context) {
                this.context = context;
            }

            private int getItemPosition(int currentMonth) {
                for (int i = 0; i < months.length; i++) {
                    if (currentMonth == months[i]) {
                        return i;
                    }
                }
                // Falls back to the first position when the month is not in the array.
                return 0;
            }

            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                MonthItemView itemView = new MonthItemView(context);
                return new MyViewHolder(itemView);
            }

            /**
             * Months judged after today for mCalendar's year are shown gray and get no click
             * listener; others show selected when they equal currentMonth.
             */
            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

                holder.monthItemView.getMonthView().setMonth(months[position]);
                // isFutureMonth takes a 0-based month, hence months[position] - 1.
                boolean futureMonth = isFutureMonth(mCalendar.get(Calendar.YEAR), months[position] - 1);
                if (futureMonth) {
                    holder.monthItemView.getMonthView().setSelected(false);
                    holder.monthItemView.getMonthView().setClickEnable(false);
                    holder.monthItemView.setOnClickListener(null);
                } else {
                    holder.monthItemView.getMonthView().setSelected(months[position] == currentMonth);
                    holder.monthItemView.getMonthView().setClickEnable(true);
                    // The listener is replaced on every bind, so each item always reacts according
                    // to its latest binding.
                    holder.monthItemView.setOnClickListener((view) -> {
                        Log.d(TAG, "monthView onClick position = " + position);
                        // Tapping the month already chosen does nothing.
                        if (currentMonth != months[position]) {
                            currentMonth = months[position];
                            // Order matters: the selection is cleared and the grid rebuilt before
                            // setMonth, so setMonth sees no selected day and reports the whole
                            // month.
                            dateSelectorView.clearSelectedDateView();
                            // Rebinds all twelve items so the highlight moves to the new month.
                            adapter.notifyDataSetChanged();
                            int year = mCalendar.get(Calendar.YEAR);
                            dateSelectorView.refreshViewsOnMonthOrYearChanged(year, currentMonth - 1);
                            setMonth(currentMonth - 1);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return months.length;
            }

            class MyViewHolder extends RecyclerView.ViewHolder {
                MonthItemView monthItemView;

                public MyViewHolder(View view) {
                    super(view);
                    monthItemView = (MonthItemView) view;
                }
            }
        }

        /**
         * Vertical wrapper whose month view takes weight 3 of the height.
         */
        private class MonthItemView extends LinearLayout {

            private MonthView monthView;

            public MonthItemView(Context context) {
                super(context);
                monthView = new MonthView(context);
                setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
                params.weight = 3;
                addView(monthView, params);
                LinearLayout.LayoutParams params2 =
                        new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0);
                params2.weight = 1;
                params2.gravity = Gravity.BOTTOM;
            }

            public MonthView getMonthView() {
                return monthView;
            }
        }

        /**
         * One month label. Its size is fixed, a rounded orange rectangle is drawn behind the text
         * when selected, and the text is grayed when disabled.
         */
        private class MonthView extends View {
            private int month;
            private Paint bgPaint;
            private Paint textPaint;
            private int width;
            private boolean selected;
            private boolean clickEnabled;
            private String text;
            private Paint borderPaint;

            public MonthView(Context context) {
                super(context);
                width = Utils.dp2px(context, 60);
                bgPaint = new Paint();
                bgPaint.setColor(Color.parseColor(COLOR_ORANGE));
                bgPaint.setStyle(Paint.Style.FILL);
                bgPaint.setAntiAlias(true);
                textPaint = new Paint();
                textPaint.setColor(Color.parseColor(COLOR_BLACK));
                textPaint.setStyle(Paint.Style.FILL);
            }

            public void setClickEnable(boolean enable) {
                this.clickEnabled = enable;
                invalidate();
            }

            /**
             * Keeps the flag in a local field and does not call super, so View's own selected
             * state is left unchanged.
             */
            @Override
            public void setSelected(boolean select) {
                this.selected = select;
                invalidate();
            }

            /**
             * Stores the 1-based month and builds its label, for example "5月" for month 5.
             */
            public void setMonth(int month) {
                this.month = month;
                text = month + "月";
            }

            public int getMonth() {
                return this.month;
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Fixed 60 dp width; the height is three quarters of the strip height with integer
                // division first, so 165 gives 41 * 3 = 123.
                setMeasuredDimension(width, HEIGHT_MONTH_SELECTOR / 4 * 3);
            }

            private void drawBorder(Canvas canvas, int w, int h) {
                if (borderPaint == null) {
                    borderPaint = new Paint();
                    borderPaint.setColor(Color.GREEN);
                    borderPaint.setStyle(Paint.Style.STROKE);
                    borderPaint.setStrokeWidth(5);
                    borderPaint.setAntiAlias(true);
                }
                Path path = new Path();
                path.moveTo(0, 0);
                path.lineTo(w, 0);
                path.lineTo(w, h);
                path.lineTo(0, h);
                path.lineTo(0, 0);
                canvas.drawPath(path, borderPaint);
            }

            /**
             * Centers the text, shifts it by offset, draws the highlight when selected, then picks
             * the text color.
             */
            private void drawText(Canvas canvas, int w, int h, boolean selected) {
                String str = text;
                int tSize = Utils.sp2px(getContext(), SIZE_TEXT);
                if (textPaint == null) {
                    textPaint = new Paint();
                    textPaint.setColor(Color.parseColor(COLOR_BLACK));
                    textPaint.setStyle(Paint.Style.FILL);
                }
                textPaint.setTextSize(tSize);
                Rect bounds = new Rect();
                textPaint.getTextBounds(str, 0, str.length(), bounds);
                int tWidth = bounds.width();
                int tHeight = bounds.height();
                float dy = 10f;
                // offset is half the spare height minus 10 px: 123 px height with 28 px text gives
                // 47 - 10 = 37.
                int offset = (h - tHeight) / 2 - (int) dy;
                float txtStartX = (w - tWidth) / 2; //居中显示

                // Example: with size 42, (123 + 21) / 2 + 37 = 109.
                float txtStartY = (h + tSize / 2) / 2 + offset;
                if (selected) {
                    //圆角矩形
                    RectF rect = new RectF();
                    // The rectangle's left inset is half the horizontal centering gap: width 180
                    // and text 42 give 69 * 0.5 = 34.5, and right is 180 - 34.5 = 145.5.
                    rect.left = (getWidth() - tWidth) / 2 * 0.5f;
                    rect.top = (getHeight() - tHeight) / 2 * 0.5f + offset;
                    rect.right = getWidth() - rect.left;
                    rect.bottom = getHeight() - rect.top - dy + offset * 2;
                    canvas.drawRoundRect(rect, dy, dy, bgPaint);
                }
                // Disabled wins over selected, so a disabled month is gray even when its selected
                // flag is set.
                if (!clickEnabled) {
                    textPaint.setColor(Color.parseColor(COLOR_GRAY));
                } else if (selected) {
                    textPaint.setColor(Color.WHITE);
                } else {
                    textPaint.setColor(Color.parseColor(COLOR_BLACK));
                }
                canvas.drawText(str, txtStartX, txtStartY, textPaint);
            }

            @Override
            protected void onDraw(Canvas canvas) {
                int w = getWidth();
                int h = getHeight();
                drawText(canvas, w, h, selected);
                super.onDraw(canvas);
            }

        }
    }

    /**
     * Small filled triangle used as the year stepper's arrows; the disabled flag switches it from
     * black to gray.
     */
    private class TriangleView extends View {
        private static final int DIRECTION_LEFT = 0;
        private static final int DIRECTION_RIGHT = 1;
        private Paint darkPaint;
        private Paint lightPaint;
        private int direction;
        private boolean disabled;
        private Path path;
        private int lineLength;

        public TriangleView(Context context) {
            super(context);
        }

        public TriangleView(Context context, int direction) {
            super(context);
            this.direction = direction;
            this.disabled = disabled;

            darkPaint = new Paint();
            darkPaint.setAntiAlias(true);
            darkPaint.setColor(Color.BLACK);
            darkPaint.setStyle(Paint.Style.FILL);

            lightPaint = new Paint();
            lightPaint.setAntiAlias(true);
            lightPaint.setColor(Color.GRAY);
            lightPaint.setStyle(Paint.Style.FILL);
        }

        private boolean isDisabled() {
            return this.disabled;
        }

        private void setDisabled(boolean disabled) {
            this.disabled = disabled;
            invalidate();
        }

        /**
         * Builds a triangle whose vertical side has height twice lineLength / tan 60, pointing
         * left or right, centered in the view.
         */
        private void drawTriangle(Canvas canvas, int vw, int vh) {
            lineLength = Math.min(vw, vh) / 5;
            // Example: a 150 x 150 view gives lineLength 30 and a half-height ay of about 17.3.
            float ay = (float) (lineLength / Math.tan(Math.toRadians(60)));
            // Pointing left: the tip is at x = 60, y = 75, and the base points are at x = 90, y of
            // about 57.7 and 92.3.
            if (direction == DIRECTION_LEFT) {
                PointF pointA = new PointF((vw - lineLength) / 2, vh / 2);
                PointF pointB = new PointF((vw + lineLength) / 2, pointA.y - ay);
                PointF pointC = new PointF(pointB.x, pointA.y + ay);
                path = new Path();
                path.moveTo(pointA.x, pointA.y);
                path.lineTo(pointB.x, pointB.y);
                path.lineTo(pointC.x, pointC.y);
                path.lineTo(pointA.x, pointA.y);
            } else {
                // Pointing right: the tip moves to x = 90 and the base to x = 60, mirroring the
                // left arrow.
                PointF pointA = new PointF((lineLength + vw) / 2, vh / 2);
                PointF pointB = new PointF((vw - lineLength) / 2, pointA.y - ay);
                PointF pointC = new PointF(pointB.x, pointA.y + ay);
                path = new Path();
                path.moveTo(pointA.x, pointA.y);
                path.lineTo(pointB.x, pointB.y);
                path.lineTo(pointC.x, pointC.y);
                path.lineTo(pointA.x, pointA.y);
            }

            canvas.drawPath(path, disabled ? lightPaint : darkPaint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int vw = getWidth();
            int vh = getHeight();
            drawTriangle(canvas, vw, vh);
            super.onDraw(canvas);
        }
    }

    /**
     * Year stepper from 2015 up to the current year. Each step updates the labels and day grid,
     * notifies the listener and rebinds the month list.
     */
    private class YearSelectorView extends RelativeLayout implements View.OnClickListener {

        private TriangleView leftTriangleView;
        private TriangleView rightTriangleView;
        private TextView yearView;
        private int year;
        /**
         * Current calendar year, read once in initViews.
         */
        private int yearMax;
        private int yearMin;
        private int leftViewId;
        private int rightViewId;

        public YearSelectorView(Context context, int year) {
            super(context);
            this.year = year;
            initViews(context);
            // Needs monthSelectorView to exist already, which initViews in CalendarView ensures by
            // adding the month strip first.
            monthSelectorView.updateYearLabel(getStrYear(year));
        }

        private String getStrYear(int year) {
            return String.valueOf(year) + "年";
        }

        /**
         * Places the year text in the center with a 50 dp square arrow on each side, and disables
         * each arrow when the year is at that end of the range.
         */
        private void initViews(Context context) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            yearMax = calendar.get(Calendar.YEAR);
            yearMin = 2015; //2015年开始至现在

            yearView = new TextView(context);
            int yearViewId = generateViewId();
            yearView.setText(getStrYear(year));
            yearView.setId(yearViewId);

            yearView.setTextColor(Color.parseColor(COLOR_BLACK));
            yearView.setGravity(Gravity.CENTER);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            params.addRule(CENTER_IN_PARENT);
            addView(yearView, params);

            //设置为正方形
            int triangleSize = Utils.dp2px(context, 50);

            leftTriangleView = new TriangleView(context, TriangleView.DIRECTION_LEFT);
            leftViewId = generateViewId();
            leftTriangleView.setId(leftViewId);
            LayoutParams params1 = new LayoutParams(triangleSize, LayoutParams.MATCH_PARENT);
            // The arrows are positioned relative to the year text's generated id, so the id must
            // be set before these rules.
            params1.addRule(LEFT_OF, yearViewId);
            addView(leftTriangleView, params1);
            // Example: with the year at 2015, the left arrow starts gray and ignores taps.
            if (year <= yearMin) {
                leftTriangleView.setDisabled(true);
            } else {
                leftTriangleView.setDisabled(false);
            }

            rightTriangleView = new TriangleView(context, TriangleView.DIRECTION_RIGHT);
            rightViewId = generateViewId();
            rightTriangleView.setId(rightViewId);
            LayoutParams params2 = new LayoutParams(triangleSize, LayoutParams.MATCH_PARENT);
            params2.addRule(RIGHT_OF, yearViewId);
            addView(rightTriangleView, params2);
            if (year < yearMax) {
                rightTriangleView.setDisabled(false);
            } else {
                rightTriangleView.setDisabled(true);
            }

            rightTriangleView.setOnClickListener(this);
            leftTriangleView.setOnClickListener(this);

        }

        /**
         * Moves the year by one unless the tapped arrow is disabled, then sets both arrows'
         * enabled state again from the new year.
         */
        @Override
        public void onClick(View view) {
            boolean clicked = false;
            if (view.getId() == rightViewId) {
                if (!rightTriangleView.isDisabled()) {
                    year++;
                    Log.d(TAG, "next year " + year);
                    clicked = true;
                }
            } else if (view.getId() == leftViewId) {

                if (!leftTriangleView.isDisabled()) {
                    year--;
                    Log.d(TAG, "pre year " + year);
                    clicked = true;
                }
            }
            //更新左右三角状态
            leftTriangleView.setDisabled(year <= yearMin);
            // Example: at the current year, stepping back re-enables the right arrow, and stepping
            // forward again disables it.
            rightTriangleView.setDisabled(year >= yearMax);
            // The steps below run only when the year actually changed.
            if (clicked) {
                //更新年份布局年份
                yearView.setText(getStrYear(year));
                //更新月份布局年份
                monthSelectorView.updateYearLabel(getStrYear(year));
                //更新日期布局年份
                dateSelectorView.refreshViewsOnMonthOrYearChanged(year, mCalendar.get(Calendar.MONTH));

                // setYear writes the new year into mCalendar before the adapter rebind below,
                // which reads that year to decide which months are after today.
                setYear(year);
                monthSelectorView.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Draws a 1 px vertical line centered in the view from 20 percent to 80 percent of its height.
     */
    private class ViewVerticalDivider extends View {
        private int lineW = 1;
        private Paint paint;

        public ViewVerticalDivider(Context context) {
            super(context);
            paint = new Paint();
            paint.setColor(Color.parseColor(COLOR_DIVIDER));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(lineW);
            paint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            float dy = 0.2f; //竖向区域的20%留白
            // Example: a 30 px wide, 100 px tall view gets a line at x = 14 from y = 20 to y = 80.
            canvas.drawLine((w - lineW) / 2, h * dy, (w - lineW) / 2, h * (1 - dy), paint);
            super.onDraw(canvas);
        }
    }

    /**
     * Fills its 1 px tall slot with the divider color.
     */
    private class ViewHorizontalDivider extends View {
        private Paint paint;

        public ViewHorizontalDivider(Context context) {
            super(context);
            paint = new Paint();
            paint.setColor(Color.parseColor(COLOR_DIVIDER));
            paint.setStyle(Paint.Style.STROKE);
            // A 10 px stroke around a rectangle as tall as the 1 px view covers the whole view.
            paint.setStrokeWidth(10);
            paint.setAntiAlias(true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            canvas.drawRect(0, 0, w, h, paint);
            super.onDraw(canvas);
        }
    }

    /**
     * Returns a new Calendar set to the current moment on every call.
     */
    public Calendar getToday() {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal;
    }

    /**
     * True when year is at least this year and the 0-based month index is past this month's; any
     * earlier year gives false. Example: with today in month index 4, month 5 of this year gives
     * true.
     */
    private boolean isFutureMonth(int year, int month) {
        final Calendar today = getToday();
        final int todayY = today.get(Calendar.YEAR);
        final int todayM = today.get(Calendar.MONTH);
        return year >= todayY && month > todayM;
    }

    /**
     * Compares year, then month, then day. With today on day 15 of month index 4, day 16 of that
     * month or any later month gives true, day 15 gives false, and any later year gives true.
     */
    private boolean isFutureDay(int year, int month, int day) {
        final Calendar today = getToday();
        final int todayY = today.get(Calendar.YEAR);
        final int todayM = today.get(Calendar.MONTH);
        final int todayD = today.get(Calendar.DAY_OF_MONTH);
        return year > todayY || (year == todayY
                && (month > todayM || (month == todayM && day > todayD)));
    }


}
