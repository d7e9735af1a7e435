/*
 * Dialog that edits one Calendar through a year label with previous and next arrows and day, month
 * and hour wheels. Each wheel listener and each arrow click writes into mCurrentTime and then
 * calls updateTimeValue, which pushes the calendar back into all the wheels and labels. The OK
 * button passes the calendar's Date to the listener and dismisses the dialog; cancelling or
 * touching outside closes it without a callback.
 */
package com.belrania.lanch.rl.share.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class YMDHPicker extends Dialog implements View.OnClickListener {

    /**
     * At this year or below, the previous-year arrow is disabled.
     */
    private static final int MIN_YEAR = 2000;

    /**
     * Holds the selection: the listeners write here, each refresh reads from here, and OK reports
     * its Date.
     */
    private Calendar mCurrentTime = Calendar.getInstance();

    private String mTitle;
    private YMDHPickListener mListener;

    private DayPicker dayPicker;
    private MonthPicker monthPicker;
    private HourPicker hourPicker;
    private TextView yearView;
    private ImageView yearPrevIv;
    private ImageView yearNextIv;
    private TextView titleView;
    private TextView valueView;

    public YMDHPicker(Context context) {
        super(context);
    }

    public YMDHPicker(Context context, String title, Date date, YMDHPickListener l) {
        this(context);
        mListener = l;
        mTitle = title;
        // A null date starts the picker at the current moment.
        if (date == null) {
            mCurrentTime.setTimeInMillis(System.currentTimeMillis());
        } else {
            mCurrentTime.setTime(date);
        }

        // reset min and seconds
        mCurrentTime.set(Calendar.MINUTE, 0);
        // With the line above, this makes the shown HH:mm always end in :00.
        mCurrentTime.set(Calendar.SECOND, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ymdh_content);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        lp.gravity = Gravity.CENTER;
        // The width is the screen width less Utils.dp2px(30) on each side; the height follows the
        // content.
        lp.width = dm.widthPixels - Utils.dp2px(getContext(), 30.0F) * 2;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        dayPicker = findViewById(R.id.picker_day_view);
        monthPicker = findViewById(R.id.picker_month_view);
        hourPicker = findViewById(R.id.picker_hour_view);
        yearView = findViewById(R.id.year_tv);
        yearPrevIv = findViewById(R.id.iv_pre_year);
        yearNextIv = findViewById(R.id.iv_next_year);
        titleView = findViewById(R.id.title_view);
        valueView = findViewById(R.id.time_value_view);

        // Both refreshes need the views found above, so they must come after the findViewById
        // calls.
        updateYearOpViewStyle();
        updateTimeValue();
        yearPrevIv.setOnClickListener(this);
        yearNextIv.setOnClickListener(this);
        dayPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (oldVal != newVal) {
                mCurrentTime.set(Calendar.DAY_OF_MONTH, newVal);
                updateTimeValue();
            }
        });
        monthPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (oldVal != newVal) {
                // Saves the day and moves to day 1 before switching month, so a day of 31 cannot
                // spill into the following month; the saved day is then clamped to the new month,
                // so 31 January switched to April becomes 30 April.
                int day = mCurrentTime.get(Calendar.DAY_OF_MONTH);
                mCurrentTime.set(Calendar.DAY_OF_MONTH, 1);
                mCurrentTime.set(Calendar.MONTH, newVal - 1);
                mCurrentTime.set(Calendar.DAY_OF_MONTH,
                        Math.min(day, mCurrentTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
                updateTimeValue();
            }
        });
        hourPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (oldVal != newVal) {
                // Setting only the hour leaves the date and the zeroed minutes unchanged.
                mCurrentTime.set(Calendar.HOUR_OF_DAY, newVal);
                updateTimeValue();
            }
        });

        // A null or empty title hides the title view.
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(mTitle);
        } else {
            titleView.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Pushes year, 1-based month, day and hour into the views; NumberPicker.setValue does not fire
     * its change listener, so this refresh does not re-enter the listeners above.
     */
    private void updateTimeValue() {
        int year = mCurrentTime.get(Calendar.YEAR);
        int month = mCurrentTime.get(Calendar.MONTH) + 1;
        int day = mCurrentTime.get(Calendar.DAY_OF_MONTH);
        int hour = mCurrentTime.get(Calendar.HOUR_OF_DAY);

        yearView.setText(year + "年");
        // Passing year and month lets the day wheel set its maximum, such as 28 for a non-leap
        // February.
        dayPicker.setCurrentDay(year, month, day);
        monthPicker.setCurrentMonth(month);
        hourPicker.setCurrentHour(hour);

        valueView.setText(timeToString());

        dumpCurrentTime();
    }

    private String timeToString() {
        return dateForStrYMDHM(mCurrentTime.getTime());
    }

    private String dateForStrYMDHM(Date date) {
        if (date == null) {
            return "";
        }
        String strYmd = "";
        // Formats in the default locale with a 24-hour hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        strYmd = format.format(date);
        return strYmd;
    }

    /**
     * The next arrow stays enabled while the selection is at or before the current year and turns
     * off once it is past, so starting from the current year the arrows reach one year ahead and
     * then stop.
     */
    private void updateYearOpViewStyle() {
        int year = mCurrentTime.get(Calendar.YEAR);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(System.currentTimeMillis());

        // 控制年份切换按钮的状态，年份超过今年时，下一年不能切换
        if (year > today.get(Calendar.YEAR)) {
            yearNextIv.setEnabled(false);
            yearNextIv.setImageResource(R.mipmap.icon_next_disabled);
        } else {
            yearNextIv.setEnabled(true);
            yearNextIv.setImageResource(R.mipmap.icon_next_enabled);
        }

        // 控制年份切换按钮的状态，尤其是当切换到2000年时，前一年应该是不能切换的
        if (year <= MIN_YEAR) {
            yearPrevIv.setEnabled(false);
            yearPrevIv.setImageResource(R.mipmap.icon_prev_disabled);
        } else {
            yearPrevIv.setEnabled(true);
            yearPrevIv.setImageResource(R.mipmap.icon_prev_enabled);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.iv_pre_year) {
            // The wheels refresh before the arrows, so the arrows read the new year.
            int preYear = mCurrentTime.get(Calendar.YEAR) - 1;
            mCurrentTime.set(Calendar.YEAR, preYear);
            updateTimeValue();
            updateYearOpViewStyle();
        }

        if (viewId == R.id.iv_next_year) {
            int nextYear = mCurrentTime.get(Calendar.YEAR) + 1;
            mCurrentTime.set(Calendar.YEAR, nextYear);
            updateTimeValue();
            updateYearOpViewStyle();
        }

        if (viewId == R.id.btn_ok) {
            if (mListener != null) {
                // Without a listener, the dialog still closes.
                mListener.onDateTimePicked(mCurrentTime.getTime());
            }
            dismiss();
        }
    }

    private void dumpCurrentTime() {
    }


    /**
     * Receives the picked date and hour when OK is pressed.
     */
    public interface YMDHPickListener {
        void onDateTimePicked(Date date);
    }
}
