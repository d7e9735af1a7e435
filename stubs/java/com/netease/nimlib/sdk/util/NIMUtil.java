// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/** Process helpers. */
public class NIMUtil {

    /** True in the app's main process (the one named like the package). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
