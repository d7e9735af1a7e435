package com.belrania.lanch.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the chat screens.
 */
public class TimeUtils {

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" this year, else "yyyy年M月d日 HH:mm";
     * abbreviate drops the clock time from all but today's.
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Date date = new Date(milliseconds);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Locale.CHINA gives ASCII digits and Chinese month and day forms.
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar yesterday = (Calendar) now.clone();
        // Calendar.add rolls across a year boundary, so January 1 finds December 31 of the
        // previous year.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        String day;
        // YEAR is compared too, because DAY_OF_YEAR repeats every year.
        if (sameDay(now, then)) {
            return clock;
        } else if (sameDay(yesterday, then)) {
            day = "昨天";
        } else if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            day = new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + clock;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A call length in seconds as "mm:ss", or "H:mm:ss" from one hour on.
     */
    public static String getToTime(long seconds) {
        // Example: 3725 gives "1:02:05"; 125 gives "02:05".
        long h = seconds / 3600;
        // Minutes and seconds are wrapped within the hour, so hours carry the rest.
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * Milliseconds rounded to whole seconds, at least 1 for any positive length.
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        // Zero and negative lengths give 0, not 1.
        if (milliseconds <= 0) {
            return 0;
        }
        // Example: 400 ms rounds to 0 and is raised to 1; 1500 ms rounds to 2.
        return Math.max(1, Math.round(milliseconds / 1000.0));
    }
}
