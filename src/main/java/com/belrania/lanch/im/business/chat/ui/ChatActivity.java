/*
 * Opens the chat screen for one session and puts the matching fragment into the container. The
 * intent extras become the fragment's arguments unchanged. A repeated start reaches the running
 * instance through onNewIntent, which replaces the fragment with one for the new intent.
 */
package com.belrania.lanch.im.business.chat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.ImBaseActivity;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.ui.team.TeamChatFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Chat screen of one session: one-to-one chats show BaseChatFragment, team chats TeamChatFragment.
 */
public class ChatActivity extends ImBaseActivity {

    /**
     * Opens a one-to-one chat that may be anchored at a given message.
     */
    public static void startP2P(Context context, String account, IMMessage anchor) {
        Intent intent = newIntent(context, account, SessionTypeEnum.P2P);
        intent.putExtra(Constants.Extras.EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    /**
     * Opens a one-to-one chat with a ready-made title, which skips the nickname lookup.
     */
    public static void startP2P(Context context, String account, String name) {
        Intent intent = newIntent(context, account, SessionTypeEnum.P2P);
        intent.putExtra(Constants.Extras.EXTRA_USERNAME, name);
        context.startActivity(intent);
    }

    public static void startTeam(Context context, String teamId, IMMessage anchor) {
        Intent intent = newIntent(context, teamId, SessionTypeEnum.Team);
        intent.putExtra(Constants.Extras.EXTRA_ANCHOR, anchor);
        context.startActivity(intent);
    }

    private static Intent newIntent(Context context, String account, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(Constants.Extras.EXTRA_ACCOUNT, account);
        intent.putExtra(Constants.Extras.EXTRA_CHAT_TYPE, sessionType);
        // CLEAR_TOP with SINGLE_TOP reuses a ChatActivity already in the task. Activities above it
        // are closed and the new intent goes to onNewIntent instead of a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as a service or the
            // application, needs NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat);
        // After recreation, the fragment manager restores the previous fragment itself, so adding
        // one again would replace it for no reason.
        if (savedInstanceState == null) {
            showChat();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, showChat would still read the extras of the first intent.
        setIntent(intent);
        showChat();
    }

    private void showChat() {
        SessionTypeEnum type = (SessionTypeEnum) getIntent().getSerializableExtra(Constants.Extras.EXTRA_CHAT_TYPE);
        // A missing type is null here and gets the one-to-one fragment.
        Fragment fragment = type == SessionTypeEnum.Team ? new TeamChatFragment() : new BaseChatFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, fragment).commitAllowingStateLoss();
    }
}
