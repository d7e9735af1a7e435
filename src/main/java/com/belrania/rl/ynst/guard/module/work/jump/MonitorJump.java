/*
 * Opens VideoMonitorActivity via startMonitor; the module argument is ignored, so every entry
 * mapped here opens the same screen.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.rls.monitor.activity.VideoMonitorActivity;

public class MonitorJump extends WorkJump {

    @Override
    public void jump(Context context, FunctionModule module) {
        VideoMonitorActivity.startMonitor(context);
    }
}
