/*
 * Answers whether the device has a connected network, returning false whenever the context, the
 * connectivity service or an active network is missing.
 */
package com.belrania.lanch.inspect.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {

    /**
     * Whether there is a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null without a default network, and a network that is present
        // but not yet connected counts as unavailable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
