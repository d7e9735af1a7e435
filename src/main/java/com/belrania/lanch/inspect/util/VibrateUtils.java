/*
 * Vibrates the device for the given milliseconds through the application context's vibrator
 * service.
 */
package com.belrania.lanch.inspect.util;

import android.content.Context;
import android.os.Vibrator;

public class   VibrateUtils {

    public static void vibrate(Context context,long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

}
