// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.constant;

/** Out: sent by the logged-in account; In: received. */
public enum MsgDirectionEnum {
    Out, In
}
