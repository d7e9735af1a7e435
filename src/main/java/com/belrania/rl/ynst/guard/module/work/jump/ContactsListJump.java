/*
 * Logs a debug line, then opens ContactsViewActivity's contacts page with the whole module and
 * null as its third argument.
 */
package com.belrania.rl.ynst.guard.module.work.jump;

import android.content.Context;

import com.belrania.lanch.rl.biz.contacts.ui.ContactsViewActivity;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.util.RLLog;

public class ContactsListJump extends WorkJump {

    @Override
    public void jump(Context context, FunctionModule module) {
        RLLog.debug("ContactsListJump jump");
        ContactsViewActivity.showContactsPage(context, module, null);
    }
}
