// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

/** A team as the logged-in account sees it. */
public interface Team extends Serializable {
    String getId();

    String getName();

    String getCreator();

    TeamTypeEnum getType();

    int getMemberCount();

    String getExtServer();

    /** True while the logged-in account is a member of a valid team. */
    boolean isMyTeam();

    long getCreateTime();
}
