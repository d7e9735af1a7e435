package com.belrania.lanch.im.observer;

import com.belrania.lanch.im.helper.MessageHelper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/**
 * A message was revoked by its sender: a tip takes its place in the session.
 */
public class MessageRevokeObserver implements Observer<RevokeMsgNotification> {

    private static final long serialVersionUID = 1L;

    @Override
    public void onEvent(RevokeMsgNotification notification) {
        // Null notifications or messages are dropped, not passed on.
        if (notification == null || notification.getMessage() == null) {
            return;
        }
        // The revoke account may be empty; the tip text then falls back to the sender.
        MessageHelper.onRevokeMessage(notification.getMessage(), notification.getRevokeAccount());
    }
}
