/*
 * Opens the chat details screen and always shows the team detail fragment. The account extra is
 * passed on to it as the team id.
 */
package com.belrania.lanch.im.business.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.ui.team.TeamChatDetailFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 聊天详情: for a team, its members, name, history clearing and leaving.
 */
public class ChatDetailActivity extends ImBaseActivity {

    public static Intent newIntent(Context context, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra(Constants.Extras.EXTRA_ACCOUNT, account);
        intent.putExtra(Constants.Extras.EXTRA_CHAT_TYPE, sessionType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        // On recreation, the fragment manager restores the existing fragment, so one is added only
        // on first creation.
        if (savedInstanceState == null) {
            TeamChatDetailFragment fragment = new TeamChatDetailFragment();
            Bundle args = new Bundle();
            // The chat type extra set by newIntent is not read here. Whatever the session type,
            // the account is handed over as a team id.
            args.putString(Constants.Extras.EXTRA_TEAM_ID, getIntent().getStringExtra(Constants.Extras.EXTRA_ACCOUNT));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commitAllowingStateLoss();
        }
    }
}
