/*
 * Builds the SDKOptions handed to the NIM SDK. Status bar notifications use the app's own icon,
 * are folded and show a badge, and session read receipts are enabled. A notifier customization
 * lets custom-type messages take their notification text from the kit's SessionDigest.
 */
package com.belrania.lanch.im;

import android.content.Context;

import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class IMSDKOptionConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.statusBarNotificationConfig = getNotificationConfig(context);
        options.messageNotifierCustomization = getMessageNotifierCustomization();
        // 已读回执
        options.sessionReadAck = true;
        return options;
    }

    static StatusBarNotificationConfig getNotificationConfig(Context context) {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Uses the application icon declared in the manifest as the small notification icon.
        config.notificationSmallIconId = context.getApplicationInfo().icon;
        config.notificationFolded = true;

        config.showBadge = true;
        return config;
    }

    static MessageNotifierCustomization getMessageNotifierCustomization() {
        return new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String nick, IMMessage message) {
                // Only custom-type messages get content from SessionDigest.getCustomDigest; every
                // other type returns null here.
                if (message.getMsgType() == MsgTypeEnum.custom) {
                    // Reads the digest from LhImUIKit, so one must be set before a notification
                    // for a custom message is built.
                    return LhImUIKit.getSessionDigest().getCustomDigest(message);
                } else {
                    return null;
                }
            }

            @Override
            public String makeTicker(String nick, IMMessage message) {
                // The ticker and the revoke tip are not customized; both methods always return
                // null.
                return null;
            }

            @Override
            public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
                return null;
            }
        };
    }
}
