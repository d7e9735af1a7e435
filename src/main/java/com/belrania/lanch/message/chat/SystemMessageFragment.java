/*
 * Shows a system-message conversation with the input panel hidden, requests the account's profile
 * when it is not yet cached, and titles the activity with the passed username or, when that is
 * empty, the nickname looked up for the account and session type.
 */
package com.belrania.lanch.message.chat;

import android.os.Bundle;
import android.text.TextUtils;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.chat.ui.BaseChatFragment;
import com.belrania.lanch.im.helper.UserInfoHelper;

public class SystemMessageFragment extends BaseChatFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadData();
        setInputPanelVisible(false);
        if (!TextUtils.isEmpty(mUsername)) {
            getActivity().setTitle(mUsername);
        } else {
            getActivity().setTitle(UserInfoHelper.getNickname(mAccount, mSessionType));
        }
    }

    /**
     * The request passes no callback, so nothing here reacts when the profile arrives.
     */
    private void loadData() {
        //查看好友信息
        if (UserInfoHelper.getUserInfo(mAccount) == null) {
            //个人资料未拉取
            LhImUIKit.getUserInfoProvider().getUserInfoAsync(mAccount, null);
        }
    }
}
