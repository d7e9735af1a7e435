// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

/** Per message switches. */
public class CustomMessageConfig implements Serializable {
    /** Whether the message raises the session's unread count. */
    public boolean enableUnreadCount = true;
    /** Whether the message updates the recent session entry. */
    public boolean enableRecentContact = true;
}
