/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel: 10 dp at density
 * 1.5 gives (int)(15.5) = 15.
 */
package com.belrania.lanch.rl.biz.records.widget.signature.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
