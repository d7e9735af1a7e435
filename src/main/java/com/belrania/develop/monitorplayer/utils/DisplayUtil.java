/*
 * Converts dp to pixels by the screen density, rounding half up: 10 dp at density 1.5 gives 15.5,
 * which becomes 15.
 */
package com.belrania.develop.monitorplayer.utils;

import android.content.Context;

public class DisplayUtil {

    public static int dip2px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }
}
