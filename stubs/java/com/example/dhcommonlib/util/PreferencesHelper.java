package com.example.dhcommonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Dahua common library's preferences helper (not served): string values kept in
 * one SharedPreferences file of the application.
 */
public final class PreferencesHelper {

    private static final String FILE_NAME = "dh_common_preferences";
    private static PreferencesHelper sInstance;

    private final SharedPreferences mPreferences;

    private PreferencesHelper(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesHelper(context);
        }
        return sInstance;
    }

    /** The stored value, or "" when the key was never set. */
    public String getString(String key) {
        return mPreferences.getString(key, "");
    }

    public void set(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }
}
