/*
 * Chat customization whose forward hook opens ForwardMessageDialog for the chosen message;
 * ImHelper installs separate instances of it for one-to-one and team chats.
 */
package com.belrania.lanch.message;

import androidx.fragment.app.FragmentActivity;

import com.belrania.lanch.im.business.chat.customize.ChatCustomize;
import com.belrania.lanch.message.forward.ForwardMessageDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 默认的ChatCustomize，转发消息时弹出转发对话框
 */
public class DefaultChatCustomize extends ChatCustomize {

    @Override
    public void onForwardMessage(FragmentActivity activity, IMMessage message) {
        // A null activity makes forwarding a silent no-op.
        if (activity != null) {
            ForwardMessageDialog.show(activity.getSupportFragmentManager(), message);
        }
    }
}
