package com.dahua.logmodule;

import android.util.Log;

/**
 * Stand-in for the Dahua log library (com.dahua.logmodule), which no registry serves: the two
 * calls the Dahua player and business pieces make, handed on to android.util.Log.
 */
public final class LogHelperEx {

    private LogHelperEx() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
