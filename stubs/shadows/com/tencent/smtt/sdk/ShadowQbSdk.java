package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the X5 web core's start-up (QbSdk.initX5Environment), which can't be had on the
 * JVM: the SDK looks for the native X5 core and downloads it from the vendor's servers on its own
 * handler thread, which outlives a Robolectric test and can hold the SDK's config lock for good
 * (the next test's application then hangs in onCreate). As a Robolectric shadow it answers as on
 * a device without the core: the core step finishes and the X5 view is not available (the system
 * WebView serves), both on the main thread.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        });
    }
}
