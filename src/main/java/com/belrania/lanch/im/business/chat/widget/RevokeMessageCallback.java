/*
 * Handles the server's answer to a revoke request made from the panel's menu. Success removes the
 * message from local history and the list without a time-label refresh, then passes it with the
 * current account to MessageHelper. Code 508 shows the two-minute limit toast, and any other code
 * shows a failure toast that includes that code.
 */
package com.belrania.lanch.im.business.chat.widget;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.helper.MessageHelper;
import com.belrania.lanch.im.util.ToastUtils;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;

class RevokeMessageCallback extends RequestCallbackWrapper<Void> {
    final MessageListPanel mPanel;
    final IMMessage mMessage;

    RevokeMessageCallback(MessageListPanel panel, IMMessage message) {
        mPanel = panel;
        mMessage = message;
    }

    @Override
    public void onResult(int code, Void result, Throwable exception) {
        if (code == ResponseCode.RES_SUCCESS) {
            mPanel.deleteItem(mMessage, false);
            MessageHelper.onRevokeMessage(mMessage, LhImUIKit.getAccount());
        } else if (code == 508) {
            ToastUtils.showToast(mPanel.getActivity(), "发送时间超过2分钟的消息，不能被撤回");
        } else {
            ToastUtils.showToast(mPanel.getActivity(), "消息撤回失败 (" + code + ")");
        }
    }
}
