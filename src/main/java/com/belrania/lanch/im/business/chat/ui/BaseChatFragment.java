/*
 * Hosts one chat session: reads the session from the arguments, sets up the toolbar title and
 * builds the message list and input panels around one shared ChatOption. The fragment is also that
 * option's ChatListener, so the panels call back here to collapse, expand and send. Results from
 * started activities are passed on to both panels. onResume and onPause register and clear this
 * session as the SDK's chatting account.
 */
package com.belrania.lanch.im.business.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belrania.lanch.im.Constants;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.ChatOption;
import com.belrania.lanch.im.business.chat.customize.ChatCustomize;
import com.belrania.lanch.im.business.chat.widget.ChatInputPanel;
import com.belrania.lanch.im.business.chat.widget.MessageListPanel;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A chat: the message list above the input bar. Arguments: account, chatType (SessionTypeEnum),
 * username (title) and an optional anchor message. While it is in front, the SDK counts this
 * session as open, so its messages do not count as unread.
 */
public class BaseChatFragment extends Fragment implements ChatOption.ChatListener {

    protected String mAccount;
    protected SessionTypeEnum mSessionType;
    protected String mUsername;
    protected IMMessage mAnchor;

    protected MessageListPanel mMessageListPanel;
    protected ChatInputPanel mInputPanel;
    protected Toolbar mToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments are replaced by an empty bundle, so the fields come out null and the
        // session type falls back to P2P.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        mAccount = args.getString(Constants.Extras.EXTRA_ACCOUNT);
        Object type = args.getSerializable(Constants.Extras.EXTRA_CHAT_TYPE);
        // A missing or wrong-typed chat type counts as one-to-one.
        mSessionType = type instanceof SessionTypeEnum ? (SessionTypeEnum) type : SessionTypeEnum.P2P;
        mUsername = args.getString(Constants.Extras.EXTRA_USERNAME);
        // The anchor is optional and is passed to the message list as given, null included.
        mAnchor = (IMMessage) args.getSerializable(Constants.Extras.EXTRA_ANCHOR);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_chat, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar = view.findViewById(R.id.toolbar);
        // The host must be an AppCompatActivity, because the toolbar becomes its support action
        // bar.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(v -> activity.onBackPressed());
        // An explicit username wins. Otherwise the nickname is looked up from the account and
        // session type; for example, startTeam passes no name, so team chats always take the
        // lookup.
        activity.setTitle(!TextUtils.isEmpty(mUsername) ? mUsername : UserInfoHelper.getNickname(mAccount, mSessionType));

        // Both panels share this option, which carries this fragment as the listener for the
        // callbacks below.
        ChatOption option = new ChatOption(mAccount, mSessionType, activity, this, view, this);
        mMessageListPanel = new MessageListPanel(option, false, false, mAnchor);
        // Team sessions use the team customisation and every other type uses the one-to-one
        // customisation; only its action list is passed on.
        ChatCustomize customize = mSessionType == SessionTypeEnum.Team ? LhImUIKit.getTeamChatCustomize() : LhImUIKit.getP2pChatCustomize();
        mInputPanel = new ChatInputPanel(option, customize.actions);
    }

    @Override
    public void onResume() {
        super.onResume();
        NIMClient.getService(MsgService.class).setChattingAccount(mAccount, mSessionType);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the chatting account when the screen leaves the front, so the SDK counts new
        // messages of this session as unread again.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The panels exist only after onViewCreated, so a result that arrives earlier is dropped.
        if (mMessageListPanel != null) {
            mMessageListPanel.onActivityResult(requestCode, resultCode, data);
        }
        if (mInputPanel != null) {
            mInputPanel.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Read-only chats and teams the user has left hide the input bar. */
    public void setInputPanelVisible(boolean visible) {
        if (mInputPanel != null) {
            mInputPanel.setVisible(visible);
        }
    }

    @Override
    public void onCollapseInputPanel() {
        if (mInputPanel != null) {
            mInputPanel.onCollapseAllPanel();
        }
    }

    @Override
    public void onExpandInputPanel() {
        if (mMessageListPanel != null) {
            // Keeps the latest message visible when the input area grows. The false is passed
            // through to scrollBottom unchanged.
            mMessageListPanel.scrollBottom(false);
        }
    }

    @Override
    public boolean onSendMessage(IMMessage message) {
        // Hands the message to the SDK and also adds it to the list right away, without waiting
        // for the send to finish. The method always returns true.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        mMessageListPanel.onSendMessage(message);
        return true;
    }
}
