/*
 * Hands the context and module name to Statistics.startWaterQuality; no other module field is
 * forwarded.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.statistics.Statistics;

/**
 * 水质统计
 */
public class WqStatisticsJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        Statistics.startWaterQuality(context, module.getName());
    }
}
