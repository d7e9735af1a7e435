// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk;

import android.app.Activity;

/** How new messages are shown in the status bar. */
public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
    public boolean notificationFolded = true;
    public boolean showBadge = true;
    /** Activity opened by a tap; the launcher activity when null. */
    public Class<? extends Activity> notificationEntrance;
}
