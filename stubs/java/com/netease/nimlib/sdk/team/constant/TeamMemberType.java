// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.team.constant;

/** Role of a member in a team. */
public enum TeamMemberType {
    Normal, Owner, Manager, Apply
}
