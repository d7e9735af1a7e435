package com.tencent.smtt.sdk;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the Tencent X5 web core's start-up under Robolectric: the X5 core is a browser
 * engine fetched from its service, which can't be had here. Start-up reports that no X5 view is
 * available, so web pages use the system WebView, as on a phone without the X5 core.
 */
@Implements(QbSdk.class)
public class ShadowQbSdk {

    @Implementation
    protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
        if (callback != null) {
            // Callbacks run on the calling thread before returning; the X5 SDK reports later.
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
