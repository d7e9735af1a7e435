/*
 * Converts dp and sp to whole pixels and reads the screen width, all from the context's resource
 * display metrics.
 */
package com.belrania.develop.design.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸换算与屏幕信息。
 */
public class DisplayHelper {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** dp 转 px，四舍五入，例如密度 2 时 10dp 为 20px。 */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    /** sp 转 px，随系统字体缩放。 */
    public static int sp2px(Context context, float sp) {
        // Adding 0.5 before the int cast rounds positive values half up. For example, 14sp at
        // scaled density 2.5 gives 35.5, which becomes 35. Negative values truncate toward zero
        // instead.
        return (int) (sp * getDisplayMetrics(context).scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }
}
