/*
 * Opens RiverInfoActivity with an explicit intent carrying the module's river flag and name, plus
 * a fixed type of 1.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;
import android.content.Intent;

import com.teltetix.lonh.rl.infomation.RiverInfoActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

public class RiverLakeJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        // The receiving side looks extras up by these key strings, so renaming flag, title or type
        // changes what it reads.
        Intent riverIntent = new Intent(context, RiverInfoActivity.class);
        riverIntent.putExtra("flag", module.getRiverFlag());
        riverIntent.putExtra("title", module.getName());
        riverIntent.putExtra("type", 1);
        context.startActivity(riverIntent);
    }
}
