/*
 * Hands the context and the module name to Statistics.startHZTJ; the module's other fields are not
 * forwarded.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.statistics.Statistics;

/**
 * Description: 河章统计
 */
public class HZTJJump extends WorkJump {

    @Override
    public void jump(Context context, FunctionModule module) {
        Statistics.startHZTJ(context, module.getName());
    }

}
