package com.tencent.bugly.crashreport;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Bugly crash-reporting service under Robolectric: reporting crashes is an outside
 * service that can't be had here, so initialising it does nothing (no crash handler is installed and
 * nothing is sent to the service's hosts).
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {

    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
