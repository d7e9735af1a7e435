/*
 * Reduces server times, given as text or as millisecond counts, to their date part for display.
 */
package com.teltetix.lonh.rl.infomation.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 信息模块的时间显示：服务器时间为 "yyyy-MM-dd HH:mm:ss" 文本或毫秒数
 */
public class TimeUtil {

    /**
     * 当前年份，如 "2024"
     */
    public static String getCurrentYear() {
        // Uses the device's default calendar and time zone.
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 日期部分，"/" 分隔：如 "2018-05-15 00:00:00" 得 "2018/05/15"
     */
    public static String getDateStr(String time) {
        return getTime(time).replace("-", "/");
    }

    /**
     * 日期部分，"-" 分隔：如 "2018-05-15 00:00:00" 或其毫秒数得 "2018-05-15"；空值得 ""
     */
    public static String getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A digits-only string is read as epoch milliseconds and formatted in the device's default
        // time zone.
        if (TextUtils.isDigitsOnly(time)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(time)));
        }
        // Text input is trimmed and slashes become dashes, so "2018/05/15 08:00" yields
        // "2018-05-15".
        String date = time.trim().replace("/", "-");
        int space = date.indexOf(' ');
        // Everything from the first space on is cut; text with no space after trimming is returned
        // whole.
        if (space > 0) {
            date = date.substring(0, space);
        }
        return date;
    }
}
