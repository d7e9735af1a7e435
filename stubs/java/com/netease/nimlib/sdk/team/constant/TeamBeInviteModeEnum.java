// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.team.constant;

/** Whether an invited user must agree. */
public enum TeamBeInviteModeEnum {
    NeedAuth, NoAuth
}
