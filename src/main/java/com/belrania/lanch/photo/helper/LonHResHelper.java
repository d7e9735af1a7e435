package com.belrania.lanch.photo.helper;

import android.content.Context;

/**
 * Strings of the photo picker, read with the context given to PhotoBuilder.init.
 */
public class LonHResHelper {

    private static Context sContext;

    public static void init(Context context) {
        // Keeping the application context means no activity is held by the static field. init must
        // run before stringFrom, which reads this field.
        sContext = context.getApplicationContext();
    }

    public static String stringFrom(int resId) {
        return sContext.getString(resId);
    }
}
