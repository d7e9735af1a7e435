package com.belrania.lanch.voip;

import android.app.Notification;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.belrania.lanch.voip.config.VoipOptions;
import com.belrania.lanch.voip.ui.VoipActivity;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry of the call module: listens for incoming calls and keeps the call notifications shown.
 */
public class LhVoip {

    private static VoipOptions sOptions;
    /**
     * A plain HashMap is handed out directly, so all access should stay on one thread.
     */
    private static final Map<Integer, Notification> sNotifications = new HashMap<>();

    /** An incoming call opens the call screen, unless a call is already going on (then it is refused as busy). */
    private static final Observer<AVChatData> sIncomingCallObserver = data -> {
        // The busy flag is set by VoipHelper when a call is placed or answered, and cleared in
        // closeRtc.
        if (VoipProfile.getInstance().isAVChatting()) {
            // Only the new call is refused, by its own chat id. The running call continues.
            AVChatManager.getInstance().hangUp(data.getChatId(), null);
            return;
        }
        VoipActivity.incomingCall(LhImUIKit.getContext(), data,
                UserInfoHelper.getNickname(data.getAccount(), SessionTypeEnum.P2P));
    };

    /**
     * Until this runs, getOptions returns null and incoming calls are not observed.
     */
    public static synchronized void init(VoipOptions options) {
        sOptions = options;
        AVChatManager.getInstance().observeIncomingCall(sIncomingCallObserver, true);
    }

    public static VoipOptions getOptions() {
        return sOptions;
    }

    /** The call notifications currently shown, by notification id. */
    public static Map<Integer, Notification> getNotifications() {
        return sNotifications;
    }
}
