/*
 * Logs a debug line, then opens YPMainActivity's main page with the whole module passed through.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.biz.hzzyp.ui.YPMainActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.util.RLLog;

/**
 * 业务功能跳转
 */
public class RiverLeaderContactJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        RLLog.debug("RiverLeaderContactJump jump");
        YPMainActivity.showYpMainPage(context, module);
    }
}
