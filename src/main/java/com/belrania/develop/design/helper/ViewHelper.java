/*
 * Swaps a view's background while keeping the padding it had before.
 */
package com.belrania.develop.design.helper;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewHelper {

    /** 换背景时保留原有 padding（setBackground 会用背景自带的 padding 覆盖）。 */
    public static void setBackgroundKeepingPadding(View view, Drawable drawable) {
        int left = view.getPaddingLeft(), top = view.getPaddingTop(),
                right = view.getPaddingRight(), bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        // The padding must be read before setBackground and written back after it; the other way
        // round, the drawable's padding would win.
        view.setPadding(left, top, right, bottom);
    }
}
