/*
 * Opens the to-do list page through DTExternalAPI with the whole module, after writing a debug log
 * line naming this class.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.util.RLLog;

/**
 * 业务功能跳转
 */
public class BizTodoListJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        RLLog.debug("BizTodoListJump jump");
        DTExternalAPI.showTodoListPage(context, module);
    }
}
