/*
 * Passes the context, the module name and the river flag to Core.collection; no other module field
 * is used.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.rl.collection.Core;

/**
 * 巡河采集
 */
public class WmCoreCollectDataJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        Core.collection(context, module.getName(), module.getRiverFlag());
    }
}
