/*
 * Hands the context and the module name to Statistics.startEventTJ; no other field of the module
 * is passed.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.statistics.Statistics;

/**
 * Description: 事迹统计
 */
public class EventTJJump extends WorkJump {

    @Override
    public void jump(Context context, FunctionModule module) {
        Statistics.startEventTJ(context, module.getName());
    }
}
