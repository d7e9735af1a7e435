/*
 * Shows short or long toasts. Each toast is built from the application context of the one passed
 * in, and showShortToast does the same as showToast.
 */
package com.belrania.lanch.photo.helper;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the photo module and its callers.
 */
public class ToastHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String message) {
        showToast(context, message);
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }
}
