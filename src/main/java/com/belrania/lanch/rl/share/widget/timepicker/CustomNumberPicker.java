/*
 * A NumberPicker subclass that adds no behaviour of its own; its three constructors only forward
 * to the matching NumberPicker constructors, so it can be built in code or inflated from XML.
 */
package com.belrania.lanch.rl.share.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker base of the day, month and hour pickers.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
