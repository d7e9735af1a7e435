/*
 * Formats a distance in meters, switching to kilometers at 1000 and above, using the
 * format_distance_unit string resource.
 */
package com.belrania.lanch.inspect.util;

import android.content.Context;

import com.belrania.lanch.inspect.R;

public class DistanceUtils {
    /**
     * 输入距离判断使用什么单位
     */
    public static String setDistance(Context context, float distance) {
        // For example, 1500 becomes 1.5 with the kilometer unit and 999.9 stays in meters; the
        // number's rendering depends on the resource's format.
        if (distance >= 1000) {
            float kmDistance = distance / 1000;
            return context.getString(R.string.format_distance_unit, kmDistance, "公里");
        } else {
            return context.getString(R.string.format_distance_unit, distance, "米");
        }
    }
}
