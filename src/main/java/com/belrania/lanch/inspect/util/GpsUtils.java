package com.belrania.lanch.inspect.util;

import android.content.Context;
import android.location.LocationManager;

/**
 * GPS 状态
 */
public class GpsUtils {

    /**
     * Whether the GPS provider is switched on in the system settings.
     */
    public static boolean isOPen(Context context) {
        // A null context or a missing location service counts as switched off instead of throwing.
        if (context == null) {
            return false;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
