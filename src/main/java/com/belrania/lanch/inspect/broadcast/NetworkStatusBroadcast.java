/*
 * Listens for system connectivity-change broadcasts and tells one listener when the device is on
 * Wi-Fi only or on mobile data only. The static registerReceiver builds an instance, attaches the
 * listener and registers it with the given Context. onReceive drops its first delivery and, on
 * each later one, reads the Wi-Fi and mobile NetworkInfo states from ConnectivityManager. The
 * isFirst flag belongs to each instance, so every registration discards exactly one broadcast.
 */
package com.belrania.lanch.inspect.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusBroadcast extends BroadcastReceiver {

    private OnNetworkStatusListener mListener;

    private boolean isFirst = true;

    /**
     * Returns the registered instance, which is the reference the caller needs to unregister it
     * from the same Context.
     */
    public static NetworkStatusBroadcast registerReceiver(Context context, OnNetworkStatusListener listener) {
        NetworkStatusBroadcast broadcast = new NetworkStatusBroadcast();
        broadcast.setOnNetworkStatusListener(listener);
        context.registerReceiver(broadcast, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        return broadcast;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignore the first broadcast received after registration
        if (isFirst) {
            // For this action the system sends its last sticky connectivity broadcast as soon as
            // the receiver registers, so dropping one delivery means the listener hears only about
            // later changes.
            isFirst = false;
            return;
        }
        // With no listener set, the broadcast is ignored. The first one has already been used up,
        // so a listener set later still misses nothing beyond that.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && this.mListener != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A network type the device lacks, such as a device with no mobile radio, keeps
            // UNKNOWN and so counts as not connected.
            NetworkInfo.State wifiState = NetworkInfo.State.UNKNOWN;
            NetworkInfo.State mobileState = NetworkInfo.State.UNKNOWN;
            if (wifi != null) {
                wifiState = wifi.getState();
            }
            if (mobile != null) {
                mobileState = mobile.getState();
            }
            // Only the two exclusive cases notify. Wi-Fi down with mobile up calls onMobile, and
            // Wi-Fi up with mobile down calls onWifi. Both connected, or neither, calls nothing.
            if ((NetworkInfo.State.CONNECTED != wifiState) && (NetworkInfo.State.CONNECTED == mobileState)) {
                this.mListener.onMobile();
            } else if ((NetworkInfo.State.CONNECTED == wifiState) && (NetworkInfo.State.CONNECTED != mobileState)) {
                this.mListener.onWifi();
            }
        }
    }

    public void setOnNetworkStatusListener(OnNetworkStatusListener listener) {
        this.mListener = listener;
    }

    /**
     * At most one of these methods runs per broadcast that passes the checks above.
     */
    public interface OnNetworkStatusListener {
        void onWifi();

        void onMobile();
    }
}
