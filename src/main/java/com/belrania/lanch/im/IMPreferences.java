/*
 * Persists the logged-in account, the token and the audio stream type in a private
 * SharedPreferences file. Every public accessor goes through typed save and get helpers that share
 * one cached SharedPreferences instance. That instance is opened lazily with the context from
 * LhImUIKit.getContext(), so that context must be available on first access.
 */
package com.belrania.lanch.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

public class IMPreferences {

    private static final String PREFERENCE_NAME = "lhim_preferences";
    private static final String KEY_USER_ACCOUNT = "account";
    private static final String KEY_USER_TOKEN = "token";
    private static final String KEY_AUDIO_STREAM_TYPE = "audioStreamType";

    private static SharedPreferences mPreferences;

    public static void saveUserAccount(String account) {
        saveString(KEY_USER_ACCOUNT, account);
    }

    public static String getUserAccount() {
        return getString(KEY_USER_ACCOUNT);
    }

    public static void saveUserToken(String token) {
        saveString(KEY_USER_TOKEN, token);
    }

    public static String getUserToken() {
        return getString(KEY_USER_TOKEN);
    }

    /**
     * Returns AudioManager.STREAM_MUSIC when nothing has been saved yet.
     */
    public static int getAudioStreamType() {
        return getInt(KEY_AUDIO_STREAM_TYPE, AudioManager.STREAM_MUSIC);
    }

    public static void setAudioStreamType(int audioStreamType) {
        saveInt(KEY_AUDIO_STREAM_TYPE, audioStreamType);
    }


    private static void saveString(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // following getString already sees the new value.
        getSharedPreferences().edit().putString(key, value).apply();
    }

    private static void saveInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }


    /**
     * Returns null for keys never saved, for example the account before the first login.
     */
    private static String getString(String key) {
        return getSharedPreferences().getString(key, null);
    }

    private static int getInt(String key, int defaultValue) {
        return getSharedPreferences().getInt(key, defaultValue);
    }

    /**
     * The instance is created on the first call and kept in the static field; later calls return
     * the cached object.
     */
    private static SharedPreferences getSharedPreferences() {
        if (mPreferences == null) {
            synchronized (IMPreferences.class) {
                mPreferences = LhImUIKit.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
            }
        }

        return mPreferences;
    }
}
