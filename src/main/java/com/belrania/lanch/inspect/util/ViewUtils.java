package com.belrania.lanch.inspect.util;

import android.graphics.PorterDuff;

/**
 * View attribute helpers.
 */
public class ViewUtils {

    /**
     * Maps the int of an android:tintMode-style attribute to its PorterDuff mode; other values
     * (-1 when the attribute is absent) give the default.
     */
    public static PorterDuff.Mode parseTintMode(int value, PorterDuff.Mode defaultMode) {
        // The code maps each of these six values itself. Any other value, including -1, gives
        // defaultMode, so supporting another mode needs another case.
        switch (value) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultMode;
        }
    }
}
