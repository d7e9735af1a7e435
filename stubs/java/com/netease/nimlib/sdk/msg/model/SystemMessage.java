// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** A system notice (friend request, team invitation ...). */
public class SystemMessage implements Serializable {
    private String fromAccount;
    private String content;

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }
}
