/*
 * Writes Android logcat messages at debug, info, warn and error levels, filtered by a minimum
 * level and under a composed tag. Settings live in one static RLLogBuilder that init swaps out;
 * every log call reads it when building the tag. Each public method checks the level first, then
 * calls buildTag, which may add the caller's file, method and line or the current thread. json
 * pretty-prints JSON text and logs it at debug level.
 */
package com.belrania.lanch.rl.share.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：日志工具类，支持debug\info\warn\error
 */
public class RLLog {

    /**
     * Shared by every call; until init runs, the defaults apply: DEBUG level, "RL/" prefix, no
     * thread or method info.
     */
    private static RLLogBuilder logBuilder = new RLLogBuilder();

    /**
     * Replaces the settings wholesale, so later log calls see the new level and tag options.
     */
    public static void init(RLLogBuilder logBuilder) {
        RLLog.logBuilder = logBuilder;
    }

    public static void info(String tag, String msg) {
        if (checkLogPriority(Log.INFO)) {
            Log.i(buildTag(tag), msg);
        }
    }

    public static void info(String msg) {
        info(null, msg);
    }

    public static void debug(String tag, String msg) {
        if (checkLogPriority(Log.DEBUG)) {
            Log.d(buildTag(tag), msg);
        }
    }

    public static void debug(String msg) {
        debug(null, msg);
    }

    public static void json(String json) {
        if (json == null) {
            debug(null, "json is null");
            return;
        }
        // Keeps the untrimmed input, so text that needs no reformatting is logged unchanged.
        String result = json;
        try {
            json = json.trim();
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                // A blank string, or text that starts with neither brace nor bracket, is
                // passed on to debug as it is.
                result = jsonObject.toString(2);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                result = jsonArray.toString(2);
            }
        } catch (JSONException e) {
            result = json;
            error("Invalid Json " + result);
        }
        // Goes through debug, so nothing is printed if the level is above DEBUG.
        debug(result);
    }

    public static void warn(String tag, String msg) {
        if (checkLogPriority(Log.WARN)) {
            Log.w(buildTag(tag), msg);
        }
    }

    public static void error(String msg) {
        error(null, msg);
    }

    public static void error(String msg, Throwable throwable) {
        error(null, msg, throwable);
    }

    public static void error(String tag, String msg) {
        if (checkLogPriority(Log.ERROR)) {
            Log.e(buildTag(tag), msg);
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (checkLogPriority(Log.ERROR)) {
            Log.e(buildTag(tag), msg, throwable);
        }
    }

    private static boolean checkLogPriority(int level) {
        // Uses Android priorities (DEBUG 3, INFO 4, WARN 5, ERROR 6): with logLevel WARN, info
        // gives 4 >= 5, false, so it is dropped, while error passes.
        return level >= logBuilder.logLevel;
    }

    /**
     * 获取线程信息
     */
    private static String getThreadInfo() {
        // For example, "main_1234": thread name, then the kernel thread id.
        return Thread.currentThread().getName()
                + "_"
                + android.os.Process.myTid();
    }

    /**
     * 获取方法（行）
     */
    private static String getMethodInfo() {
        // The stack is captured here, so its first frames are this class's own methods.
        StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
        if (stackTrace != null && stackTrace.length > 0) {
            StackTraceElement stackTraceElement = null;
            for (StackTraceElement ste : stackTrace) {
                // Skips frames by file name, so the first frame outside RLLog.java is the code
                // that made the log call.
                if ("RLLog.java".equals(ste.getFileName())) {
                    continue;
                } else {
                    stackTraceElement = ste;
                    break;
                }
            }
            if (stackTraceElement == null) return null;
            String methodInfo = "("
                    + stackTraceElement.getFileName()
                    + ":"
                    + stackTraceElement.getMethodName()
                    + ":"
                    + stackTraceElement.getLineNumber()
                    + ")";
            return methodInfo;
        }
        return null;
    }

    private static String buildTag(String tag) {
        StringBuilder builder = new StringBuilder();
        builder.append(logBuilder.tagGlobal);
        // A null or blank tag adds nothing: with the default prefix, tag "Net" gives "RL//Net",
        // while null gives just "RL/".
        if (tag != null && tag.trim().length() > 0) {
            builder.append("/");
            builder.append(tag);
        }
        if (logBuilder.showMethodInfo) {
            String methodInfo = getMethodInfo();
            // An empty result, when no frame is found, adds no stray space.
            if (!TextUtils.isEmpty(methodInfo)) {
                builder.append(" ");
                builder.append(methodInfo);
            }
        }
        if (logBuilder.showThreadInfo) {
            builder.append(" ");
            builder.append(getThreadInfo());
        }
        // The trailing space is part of the tag, so for example "RL//Net (Foo.java:load:42) " is
        // passed as the logcat tag.
        return builder.append(" ").toString();
    }

    public static class RLLogBuilder {

        /**
         * Compared against Log priority constants; messages with a lower priority are not written.
         */
        private int logLevel = Log.DEBUG;//log level,less than level will skip
        private String tagGlobal = "RL/";

        private boolean showThreadInfo;
        /**
         * Walking the stack on each call costs time, so this defaults to off.
         */
        private boolean showMethodInfo;

        public RLLogBuilder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public RLLogBuilder setTagGlobal(String tagGlobal) {
            this.tagGlobal = tagGlobal;
            return this;
        }

        public RLLogBuilder setShowThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public RLLogBuilder setShowMethodInfo(boolean showMethodInfo) {
            this.showMethodInfo = showMethodInfo;
            return this;
        }
    }
}
