/*
 * Static wrapper over one private SharedPreferences file that holds the current session sysId and
 * a token. init must run before any getter or setter, because they all use the static field it
 * assigns.
 */
package com.belrania.lanch.inspect.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    private static final String KEY_SYS_ID = "sysId";
    private static final String KEY_TOKEN = "token";
    private static SharedPreferences sharedPreferences;

    public static void init(Context context){
        sharedPreferences = context.getSharedPreferences("inspect_preferences", Context.MODE_PRIVATE);
    }

    /**
     * 获取当前巡河id
     *
     * @return
     */
    public static String getSysId() {
        // Defaults to null here, while getToken defaults to an empty string.
        return sharedPreferences.getString(KEY_SYS_ID, null);
    }

    /**
     * 保存当前巡河id
     *
     * @param sysId
     */
    public static void setSysId(String sysId) {
        // Passing null removes the key. apply updates the in-memory values at once and writes them
        // to disk in the background.
        sharedPreferences.edit().putString(KEY_SYS_ID, sysId).apply();
    }

    public static String getToken() {
        return sharedPreferences.getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        sharedPreferences.edit().putString(KEY_TOKEN, token).apply();
    }
}
