/*
 * Stores strings and booleans in one named private preferences file opened from the application
 * context.
 */
package com.belrania.develop.design.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的简单读写，子类按文件名各自存取。
 */
public class LonHSharePreferences {

    private final SharedPreferences preferences;

    public LonHSharePreferences(Context context, String name) {
        // The application context keeps a long-lived instance from holding on to an activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        // Reading a key that holds a boolean with getString throws ClassCastException instead of
        // returning the default.
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /** 清空整个文件。 */
    public void clear() {
        // Removes every key in this file only; other preference files are untouched.
        preferences.edit().clear().apply();
    }
}
