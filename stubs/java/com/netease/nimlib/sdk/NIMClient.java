// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.auth.LoginInfo;

/** SDK entry: configuration, start and service lookup. */
public class NIMClient {

    /** Keeps the context, options and the saved login (auto login on {@link #initSDK()}). */
    public static void config(Context context, LoginInfo info, SDKOptions options) {
        NimCore.get().config(context, info, options);
    }

    public static void initSDK() {
        NimCore.get().init();
    }

    public static <T> T getService(Class<T> clazz) {
        return NimCore.get().service(clazz);
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        NimCore.get().setNotificationConfig(config);
    }

    public static StatusCode getStatus() {
        return NimCore.get().status();
    }
}
