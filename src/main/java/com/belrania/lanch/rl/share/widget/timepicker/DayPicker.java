/*
 * Number wheel for the day of the month. A caller passes year, month and day to setCurrentDay,
 * which sets the value and then fits the upper bound to that month's length; getDayStr reads the
 * day back as two digits.
 */
package com.belrania.lanch.rl.share.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class DayPicker extends CustomNumberPicker {

    public DayPicker(Context context) {
        super(context);
        init(context);
    }

    public DayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DayPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Widens the range to 31, sets the day, then narrows the range to the month's length;
     * NumberPicker clamps the current value into a new range, so 31 becomes 30 in April.
     */
    public void setCurrentDay(int year, int month, int day) {
        setMaxValue(31);
        setValue(day);

        // Month is 1-based here, so 2 is February.
        if (month == 2) {//Feb
            // A year is leap if divisible by 4 but not 100, or by 400 but not 3200, or by 172800:
            // 2000 gives 29 days and 1900 gives 28.
            boolean leapYear = year % 4 == 0 && year % 100 != 0
                    || year % 400 == 0 && year % 3200 != 0
                    || year % 172800 == 0;

            if (leapYear) {
                setMaxValue(29);
                return;
            }
                setMaxValue(28);
                return;
        }

        if (month == 4 || month == 9 || month == 6 || month == 11) { //April, Sep, June, Nov
            setMaxValue(30);
            return;
        }

        setMaxValue(31);//Others
    }

    public int getDay() {
        return getValue();
    }

    public String getDayStr() {
        int day = getValue();
        String value = "";
        if (day > 9) {
            value = String.valueOf(day);
        } else {
            // Days 1 to 9 get a leading zero, so 7 yields "07".
            value = "0" + day;
        }

        return value;
    }

    private void init(Context context) {
        setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setMinValue(1);
        // The maximum of 30 holds only until setCurrentDay fits it to a month.
        setMaxValue(30);
        setValue(1);
    }
}
