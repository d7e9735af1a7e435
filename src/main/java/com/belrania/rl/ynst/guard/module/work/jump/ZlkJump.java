/*
 * Opens ZlkActivityRiver with an explicit intent that combines the project id and ad code from
 * Share's account manager with the module's name and river flag.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;
import android.content.Intent;

import com.teltetix.lonh.rl.infomation.ZlkActivityRiver;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

public class ZlkJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        Intent zlkIntent = new Intent(context, ZlkActivityRiver.class);
        // The project id and ad code are fetched from the account manager at the moment of each
        // jump, not taken from the module.
        zlkIntent.putExtra("project_id",  Share.getAccountManager().getProjectId());
        zlkIntent.putExtra("adcd", Share.getAccountManager().getAdCode());
        zlkIntent.putExtra("title", module.getName());
        zlkIntent.putExtra("flag", module.getRiverFlag());
        context.startActivity(zlkIntent);
    }
}
