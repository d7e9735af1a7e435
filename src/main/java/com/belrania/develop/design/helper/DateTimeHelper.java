/*
 * Static helpers that parse and reformat date strings with SimpleDateFormat patterns and turn a
 * millisecond duration into a clock-style string.
 */
package com.belrania.develop.design.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateTimeHelper {

    /**
     * Returns null when parsing fails or toPattern is empty; otherwise the parsed Date is printed
     * again with toPattern.
     */
    public static String dateStringFrom(String sourceStr, String srcPattern, String toPattern) {
        Date date = dateFrom(sourceStr, srcPattern);
        if (date != null && !Helper.isEmpty(toPattern)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(toPattern);
            return simpleDateFormat.format(date);
        }
        return null;
    }

    /**
     * A parse failure is printed and yields null instead of throwing.
     */
    public static Date dateFrom(String sourceStr, String srcPattern) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(srcPattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(sourceStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String stringForTime(long timeMs) {
        // Zero, negative and any value of a full day (86,400,000 ms) or more all collapse to
        // "00:00".
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) {
            return "00:00";
        }
        long totalSeconds = timeMs / 1000;

        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        // Example: 3,725,000 ms gives 3725 s, so 1 h, 2 min, 5 s and "1:02:05"; 125,000 ms has no
        // hours and gives "02:05".
        int hours = (int) (totalSeconds / 3600);
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

}
