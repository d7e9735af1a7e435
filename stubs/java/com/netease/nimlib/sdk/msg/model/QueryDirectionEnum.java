// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.model;

/** History query direction relative to the anchor message. */
public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
