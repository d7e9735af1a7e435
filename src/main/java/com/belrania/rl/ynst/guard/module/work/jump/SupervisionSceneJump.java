/*
 * Starts SuperviseActivity through its static start method, with only the context and the module
 * name.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.rl.supervise.SuperviseActivity;

public class SupervisionSceneJump extends WorkJump {

    @Override
    public void jump(Context context, FunctionModule module) {
        SuperviseActivity.start(context, module.getName());
    }
}
