/*
 * Launches BigEventMainActivity through its static start method, with the module name as the only
 * module field used.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.rl.info.bigevent.BigEventMainActivity;

/**
 * 大事件统计
 */
public class MemorabiliaJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        BigEventMainActivity.start(context, module.getName());
    }
}
