/*
 * Chooses one of three destinations by module id. WmLeaderRiver calls
 * RiverManager.startAdRegionRivers, WmAddressBook opens ContactsTabActivity with the module, and
 * any other id opens YnsHzzypMainActivity's main page.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;
import android.text.TextUtils;

import com.belrania.lanch.rl.biz.contacts.ui.ContactsTabActivity;
import com.belrania.lanch.rl.biz.hzzyp.ui.yns.YnsHzzypMainActivity;
import com.belrania.lanch.rl.river.RiverManager;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;

/**
 * 业务功能跳转
 */
public class YnsRiverLeaderContactJump extends WorkJump{

    @Override
    public void jump(Context context, FunctionModule module) {
        String moduleId = module.getModuleId();
        // TextUtils.equals accepts a null module id, which then matches neither constant and falls
        // through to the last branch.
        if (TextUtils.equals("WmLeaderRiver", moduleId)) {           // 河长河湖
            RiverManager.startAdRegionRivers(context);
        } else if (TextUtils.equals("WmAddressBook", moduleId)) {   // 通讯录
            ContactsTabActivity.start(context, module);
        } else {                                                    // 河长制
            YnsHzzypMainActivity.showYpMainPage(context, module);
        }
    }
}
