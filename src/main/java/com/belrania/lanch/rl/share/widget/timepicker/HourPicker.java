/*
 * Number wheel for the hour of the day, 0 to 23, read back as an int or as a two-digit string.
 */
package com.belrania.lanch.rl.share.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class HourPicker extends CustomNumberPicker {
    public HourPicker(Context context) {
        super(context);
        init(context);
    }

    public HourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HourPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setCurrentHour(int hour) {
        setValue(hour);
    }

    public int getHour() {
        return getValue();
    }

    public String getHourStr() {
        int hour = getValue();
        String value = "";
        if (hour > 9) {
            value = String.valueOf(hour);
        } else {
            // Hours 0 to 9 get a leading zero, so 0 yields "00".
            value = "0" + hour;
        }

        return value;

    }

    private void init(Context context) {
        setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setMinValue(0);
        setMaxValue(23);
        // The wheel starts at 1 rather than its minimum of 0 until setCurrentHour replaces it.
        setValue(1);
    }
}
