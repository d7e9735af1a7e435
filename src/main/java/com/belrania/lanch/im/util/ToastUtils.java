/*
 * Shows a short toast through the application context, and does nothing when the context is null.
 */
package com.belrania.lanch.im.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the IM screens.
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
