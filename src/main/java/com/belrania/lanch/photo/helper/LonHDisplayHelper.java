/*
 * Reads the screen size in pixels and converts dp to pixels, all from the resources' display
 * metrics.
 */
package com.belrania.lanch.photo.helper;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class LonHDisplayHelper {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
