/*
 * Parses and formats times in the fixed pattern "yyyy-MM-dd HH:mm:ss" with the China locale,
 * building a new formatter on every call.
 */
package com.belrania.lanch.rl.statistics.mission.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 任务统计的时间格式均为 "yyyy-MM-dd HH:mm:ss"。
 */
public final class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private TimeUtil() {
    }

    /**
     * 时间字符串转为毫秒时间戳；无法解析时返回 0。
     */
    public static long date2TimeStamp(String date) {
        try {
            // Null input or text not matching the pattern both yield 0, which callers cannot tell
            // apart from the epoch time itself.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * 当前时间，如 "2024-05-06 10:20:30"
     */
    public static String getFormatToday() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }
}
