/*
 * Number wheel for a month numbered 1 to 12, set from an int and read back as an int or a
 * two-digit string.
 */
package com.belrania.lanch.rl.share.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class MonthPicker extends CustomNumberPicker {
    public MonthPicker(Context context) {
        super(context);
        init(context);
    }

    public MonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MonthPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Expects 1 for January; the date dialogs add 1 to Calendar.MONTH before calling.
     */
    public void setCurrentMonth(int month) {
        setValue(month);
    }

    public int getMonth() {
        return getValue();
    }

    public String getMonthStr() {
        int month = getValue();
        String value = "";
        if (month > 9) {
            value = String.valueOf(month);
        } else {
            // Months 1 to 9 get a leading zero, so 3 yields "03".
            value = "0" + month;
        }

        return value;
    }

    private void init(Context context) {
        setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        setMinValue(1);
        setMaxValue(12);
        // January is the starting value until setCurrentMonth runs.
        setValue(1);
    }
}
