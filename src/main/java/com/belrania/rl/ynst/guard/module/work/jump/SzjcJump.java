/*
 * Opens SzjcActivity with an explicit intent whose title and flag extras come from the module's
 * name and river flag, then starts it from the given context.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;
import android.content.Intent;

import com.teltetix.lonh.rl.infomation.SzjcActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

public class SzjcJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        Intent szjcIntent = new Intent(context, SzjcActivity.class);
        szjcIntent.putExtra("title", module.getName());
        szjcIntent.putExtra("flag", module.getRiverFlag());
        context.startActivity(szjcIntent);
    }
}
