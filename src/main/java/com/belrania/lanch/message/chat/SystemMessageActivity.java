/*
 * Opens a chat screen for system messages: the static starter packs the session type, account and
 * display name into intent extras, and both creation and each new intent pass those extras to a
 * fresh SystemMessageFragment that fills the content area.
 */
package com.belrania.lanch.message.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.im.ImBaseActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class SystemMessageActivity extends ImBaseActivity {

    public static void startSystemMessage(Context context, String account, String username) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("chatType", SessionTypeEnum.P2P);
        intent.putExtra("account", account);
        intent.putExtra("username", username);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showUI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, showUI would keep passing the extras of the intent that first created
        // the activity.
        setIntent(intent);
        showUI();
    }

    private void showUI() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        fragment.setArguments(getIntent().getExtras());
        // replace swaps out any earlier fragment instead of stacking a second one, and
        // commitAllowingStateLoss avoids an exception when a new intent arrives after the state
        // was saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                fragment).commitAllowingStateLoss();
    }
}
