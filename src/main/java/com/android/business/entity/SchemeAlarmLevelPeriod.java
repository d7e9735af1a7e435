package com.android.business.entity;

/**
 * A period of the day with its alarm level. The values come from the scheme XML as text; a blank
 * or missing one counts as 0.
 */
public class SchemeAlarmLevelPeriod {
    /**
     * These are public and nothing checks their ranges, so an hour of 25 or a negative level is
     * kept as given.
     */
    public int beginHour;
    public int beginMin;
    public int beginSec;
    public int endHour;
    public int endMin;
    public int endSec;
    public int level;

    public SchemeAlarmLevelPeriod(String beginHour, String beginMin, String beginSec,
                                  String endHour, String endMin, String endSec, String level) {
        this.beginHour = toInt(beginHour);
        this.beginMin = toInt(beginMin);
        this.beginSec = toInt(beginSec);
        this.endHour = toInt(endHour);
        this.endMin = toInt(endMin);
        this.endSec = toInt(endSec);
        this.level = toInt(level);
    }

    /**
     * The value is trimmed before both the check and the parse, so " 7 " gives 7 and "  " gives 0.
     * Any other non-number throws NumberFormatException out of the constructor.
     */
    private static int toInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }
}
