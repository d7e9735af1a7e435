// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.avchat;

/** Media state of the running call. */
public interface AVChatStateObserver {
    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onCallEstablished();
}
