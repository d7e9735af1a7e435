/*
 * Date helpers for the inspection module. Server times are yyyyMMddHHmmss strings read through the
 * shared FORMAT_YYYYMMDDHHMMSS. parseServer maps any failure to 0, and formatTime(String) treats 0
 * as failure. dateWith turns a localized filter label into a start date, and formatTime(long)
 * splits a duration into hours, minutes and seconds.
 */
package com.belrania.lanch.inspect.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.belrania.lanch.inspect.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A single shared mutable instance used by parseServer and formatServer; parsing uses the
     * device's default locale and time zone.
     */
    public static SimpleDateFormat FORMAT_YYYYMMDDHHMMSS = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());

    /**
     * Matches against localized resource strings, so the filter must come from the same resources.
     * The "all" label, null, empty or any unknown text returns null. The "day" label returns the
     * current moment, and the others subtract 3 days, 7 days, 1 month or 1 year from now, keeping
     * the time of day.
     */
    public static Date dateWith(Context context, String filter) {
        if (filter == null || filter.isEmpty() || filter.equals(context.getString(com.belrania.lanch.inspect.R.string.filter_date_all))) {
            return null;
        }
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (filter.equals(context.getString(com.belrania.lanch.inspect.R.string.filter_date_day))) {
            return calendar.getTime();
        } else if (filter.equals(context.getString(com.belrania.lanch.inspect.R.string.filter_date_thr_day))) {
            calendar.add(Calendar.DATE, -3);
            return calendar.getTime();
        } else if (filter.equals(context.getString(com.belrania.lanch.inspect.R.string.filter_date_week))) {
            calendar.add(Calendar.DATE, -7);
            return calendar.getTime();
        } else if (filter.equals(context.getString(com.belrania.lanch.inspect.R.string.filter_date_month))) {
            calendar.add(Calendar.MONTH, -1);
            return calendar.getTime();
        } else if (filter.equals(context.getString(com.belrania.lanch.inspect.R.string.filter_date_year))) {
            calendar.add(Calendar.YEAR, -1);
            return calendar.getTime();
        }
        return null;
    }

    /**
     * Returns an empty string instead of throwing when the pattern is invalid or the date is null.
     */
    public static String stringWith(Date date, String formatStr) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
            return formatter.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null or unparseable input returns 0, so 0 doubles as the failure value for callers.
     */
    public static long parseServer(String time) {
        try {
            return FORMAT_YYYYMMDDHHMMSS.parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 格式化
     * @param ms 跨度毫秒数
     * @param format 格式：'%02d:%02d:%02d'，其中:的个数代表格式长度是HH:mm:ss 还是mm:ss它两的区别在于是小时位置使用两位来显示还是单独一位
     */
    public static String formatTime(long ms, String format) {
        // For example, ms = 3723000 gives hour 1, minute 2, second 3, and "%02d:%02d:%02d" gives
        // 01:02:03. Hours are not wrapped at 24. Arguments are always passed as hour, minute,
        // second, and String.format ignores extra arguments, so a two-field pattern prints hours
        // and minutes.
        long hour = ms / (60 * 60 * 1000);
        long minute = (ms % (60 * 60 * 1000)) / (60 * 1000);
        long second = ((ms % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
        return String.format(Locale.getDefault(), format, hour, minute, second);
    }

    /**
     * Returns the raw input unchanged when it can't be parsed.
     */
    public static String formatServer(String format, String time) {
        try {
            return DateFormat.format(format, FORMAT_YYYYMMDDHHMMSS.parse(time)).toString();
        } catch (Exception e) {
            return time;
        }
    }

    /**
     * 格式化
     * @param time yyyyMMddHHmmss
     * @return T分割的时分秒
     */
    public static String formatTime(String time) {
        // 0 from parseServer means failure, so null is returned; an input that parses to exactly
        // the epoch also yields null.
        long ms = parseServer(time);
        if (ms == 0) {
            return null;
        }

        return DateFormat.format("yyyy-MM-dd'T'HH:mm:ss", ms).toString();
    }
}
