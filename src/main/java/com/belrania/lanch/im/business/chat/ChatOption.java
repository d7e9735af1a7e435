package com.belrania.lanch.im.business.chat;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the chat panels share: the session, the hosting screen and the host's callbacks.
 */
public class ChatOption {

    /**
     * Fields are public and mutable, so panels see any later change the host makes.
     */
    public String account;
    public SessionTypeEnum sessionType;
    public FragmentActivity activity;
    public Fragment fragment;
    public View rootView;
    public ChatListener listener;

    public ChatOption(String account, SessionTypeEnum sessionType, FragmentActivity activity, Fragment fragment,
                      View rootView, ChatListener listener) {
        this.account = account;
        this.sessionType = sessionType;
        this.activity = activity;
        this.fragment = fragment;
        this.rootView = rootView;
        this.listener = listener;
    }

    /**
     * The fragment's lifecycle when the chat is hosted in a fragment, else the activity's.
     */
    public Lifecycle getLifecycle() {
        // Throws when both fragment and activity are null.
        return getLifecycleOwner().getLifecycle();
    }

    public LifecycleOwner getLifecycleOwner() {
        // The fragment wins when both are set.
        return fragment != null ? fragment : activity;
    }

    public interface ChatListener {
        void onCollapseInputPanel();

        /**
         * Counterpart of onCollapseInputPanel, for when a panel opens.
         */
        void onExpandInputPanel();

        /**
         * @return true when the message was accepted for sending
         */
        boolean onSendMessage(IMMessage message);
    }
}
