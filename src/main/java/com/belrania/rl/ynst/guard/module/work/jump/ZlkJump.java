package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;
import android.content.Intent;

import com.teltetix.lonh.rl.infomation.ZlkActivityRiver;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

public class ZlkJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        Intent vsViewIntent = new Intent(context, ZlkActivityRiver.class);
        vsViewIntent.putExtra("project_id",  Share.getAccountManager().getProjectId());
        vsViewIntent.putExtra("adcd", Share.getAccountManager().getAdCode());
        vsViewIntent.putExtra("title", module.getName());
        vsViewIntent.putExtra("flag", module.getRiverFlag());
        context.startActivity(vsViewIntent);
    }
}
