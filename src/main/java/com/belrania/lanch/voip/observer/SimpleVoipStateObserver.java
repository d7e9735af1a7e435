package com.belrania.lanch.voip.observer;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;

/**
 * Call state callbacks with empty bodies, so listeners override only what they need.
 */
public class SimpleVoipStateObserver implements AVChatStateObserver {

    @Override
    public void onUserJoined(String account) {
    }

    /**
     * The event code arrives as received; nothing in this class reads it.
     */
    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onCallEstablished() {
    }
}
