// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.team.constant;

/** How others may join a team. */
public enum VerifyTypeEnum {
    Free, Apply, Private
}
