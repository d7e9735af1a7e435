package com.belrania.lanch.im.business.chat.customize;

import androidx.fragment.app.FragmentActivity;

import com.belrania.lanch.im.business.chat.actions.BaseAction;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Per session-type customisation of the chat screen: the actions of the "more" panel and what
 * forwarding a message does.
 */
public class ChatCustomize {

    /**
     * Shown as the "more" panel in this order; ActionsFragment treats null as an empty panel.
     */
    public List<BaseAction> actions;

    /**
     * Called for the forward item of a message's menu; does nothing unless overridden.
     */
    public void onForwardMessage(FragmentActivity activity, IMMessage message) {
    }
}
