/*
 * Wraps Android logging so that every tag carries the "EventManager/" prefix. Debug output depends
 * on a static switch, while each error overload always logs.
 */
package com.belrania.lanch.rl.biz.event.util;

import android.util.Log;

import com.belrania.lanch.rl.biz.base.util.BizLogger;

public class EmLogger extends BizLogger {

      public static final String TAG_PREFIX = "EventManager/";

      /**
       * This field is private and has no setter here, so debug logging stays on unless this
       * initializer is changed.
       */
      private static boolean sDebugEnable = true;

      public static void debug(String tag, String msg) {
            if (sDebugEnable) {
                  Log.d(TAG_PREFIX + tag, msg);
            }
      }

      public static void error(String tag, String msg) {
            Log.e(TAG_PREFIX + tag, msg);
      }

      public static void error(String tag, String msg, Exception e) {
            Log.e(TAG_PREFIX + tag, msg, e);
      }

      public static void error(String tag, String msg, Throwable e) {
            Log.e(TAG_PREFIX + tag, msg, e);
      }

}
