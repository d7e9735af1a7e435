package com.mm.Api;

import java.util.Calendar;

/**
 * A wall-clock time as the player reports it (local time zone).
 */
public class Time {

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;
    public int second;

    public Time(int year, int month, int day, int hour, int minute, int second) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    /** Epoch seconds; month runs 1..12. */
    public long toSeconds() {
        Calendar cal = Calendar.getInstance();
        // clear() drops the milliseconds and other fields getInstance filled in, so the result is
        // whole seconds.
        cal.clear();
        // Calendar months run 0..11, so month 3 is passed as 2.
        cal.set(year, month - 1, day, hour, minute, second);
        return cal.getTimeInMillis() / 1000;
    }
}
