package com.example.dhcommonlib.util;

import java.util.Calendar;

/**
 * Stand-in for the Dahua common library's time helper (not served): the bounds of the calendar
 * day of a Calendar, in its own time zone, as epoch milliseconds.
 */
public final class TimeDataHelper {

    private TimeDataHelper() {
    }

    /** 00:00:00.000 of the day. */
    public static long getStartTimeByDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** 23:59:59.999 of the day. */
    public static long getEndTimeByDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 23);
        day.set(Calendar.MINUTE, 59);
        day.set(Calendar.SECOND, 59);
        day.set(Calendar.MILLISECOND, 999);
        return day.getTimeInMillis();
    }
}
