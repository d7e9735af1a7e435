/*
 * Calls InspectHelper.start with only the context and the module name, ignoring every other module
 * field.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

public class InspectJump extends WorkJump {

    @Override
    public void jump(Context context, FunctionModule module) {
        InspectHelper.start(context, module.getName());
    }
}
