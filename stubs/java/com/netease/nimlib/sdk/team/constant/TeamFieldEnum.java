// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.team.constant;

/** Team fields that can be set on create or update. */
public enum TeamFieldEnum {
    Name, Introduce, Announcement, VerifyType, BeInviteMode, Extension
}
