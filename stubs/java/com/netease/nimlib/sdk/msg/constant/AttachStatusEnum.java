// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.constant;

/** Transfer state of a file attachment. */
public enum AttachStatusEnum {
    def, transferring, transferred, fail, cancel
}
