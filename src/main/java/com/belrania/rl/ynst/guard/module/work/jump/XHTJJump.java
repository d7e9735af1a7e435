/*
 * Hands the context and module name to Statistics.startXHTJ; no other field of the module is used.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.statistics.Statistics;

/**
 * 巡河统计
 */
public class XHTJJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        Statistics.startXHTJ(context, module.getName());
    }
}
