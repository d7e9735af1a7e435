// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.constant;

/** Send / read state of a message. */
public enum MsgStatusEnum {
    draft, sending, success, fail, read, unread
}
