// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.avchat.constant;

/** Outcome of a call, kept in the call record message. */
public enum AVChatRecordState {
    Success, Missed, Rejected, Canceled
}
