package com.belrania.lanch.im.business.chat.actions;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.belrania.lanch.im.business.chat.ChatOption;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * An entry of the chat's "more" panel (camera, gallery, location, call ...). Its index in the
 * panel goes into bits 8-15 of the request codes it starts activities with, so that
 * ChatInputPanel can hand each result back to the action that asked for it.
 */
public abstract class BaseAction implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int titleId;
    private final int iconResId;
    /**
     * Not serialized. After deserialization setOption() must run before any getter or
     * startActivityForResult(), which dereference it.
     */
    private transient ChatOption option;
    private int index;

    protected BaseAction(int titleId, int iconResId) {
        this.titleId = titleId;
        this.iconResId = iconResId;
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public int getTitleId() {
        return titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOption(ChatOption option) {
        this.option = option;
    }

    public FragmentActivity getActivity() {
        return option.activity;
    }

    public String getAccount() {
        return option.account;
    }

    public SessionTypeEnum getSessionType() {
        return option.sessionType;
    }

    /**
     * The action's own code (0-255) tagged with its panel index.
     */
    protected int makeRequestCode(int requestCode) {
        // Bits 8 and up carry the panel index, so the action's own code must fit in 0-255.
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("Can only use lower 8 bits for requestCode");
        }
        // index + 1 keeps a tagged code out of 0-255 even at index 0. For example, index 2 and
        // code 5 give (3 << 8) + 5 = 773.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    protected void startActivityForResult(Intent intent, int requestCode) {
        // Prefer the fragment so the result arrives in the fragment's onActivityResult.
        if (option.fragment != null) {
            option.fragment.startActivityForResult(intent, makeRequestCode(requestCode));
        } else {
            option.activity.startActivityForResult(intent, makeRequestCode(requestCode));
        }
    }

    protected void sendMessage(IMMessage message) {
        // Without a listener the message is dropped.
        if (option.listener != null) {
            option.listener.onSendMessage(message);
        }
    }
}
