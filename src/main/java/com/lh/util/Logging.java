/*
 * Message text is simply the message key, and errors go to the Android log under one fixed tag.
 */
package com.lh.util;

import android.util.Log;

/**
 * SDK日志工具：消息以键表示（如 nullValue.LhEarthSurfaceViewIsNull），错误写入系统日志。
 */
public class Logging {

    private static final String TAG = "LhEarth";

    /**
     * 取得消息键对应的消息文本，SDK未附带消息表，文本即消息键本身。
     */
    public static String getMessage(String key) {
        return key;
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
