/*
 * Static helpers: the reply check and image address delegate to BizUtils, sizes go through
 * TypedValue, and screen values come from the display metrics and the platform resources.
 */
package com.belrania.develop.monitorplayer.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers of the monitor player: reply check, sizes, screen metrics, image addresses and dates.
 */
public class Utils {

    public static boolean isSuccess(BaseBizInfo bizInfo) {
        return BizUtils.isSuccess(bizInfo);
    }

    /**
     * The cast truncates, unlike DisplayUtil.dip2px, which rounds: 1 dp at density 2.75 gives 2
     * here but 3 there.
     */
    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Uses the scaled density, so the result follows the user's font size setting as well as the
     * screen density.
     */
    public static int sp2px(Context context, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    /** The address of a stored image (a cover) on the file host. */
    public static String getImageUrl(String ossId, int width, int height) {
        return BizUtils.getImageUrl(ossId, width, height);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** yyyy-MM-dd */
    public static String getFormattedDateByCalendar(Calendar calendar) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        // getTime gives only the instant, so the day is taken in the default time zone, not the
        // calendar's own.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
