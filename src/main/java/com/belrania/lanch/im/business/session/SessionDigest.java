/*
 * Builds the one-line preview text for a recent contact, chosen by the type of its last message.
 * Text messages use their content, and media types get fixed bracketed labels. Tip and custom
 * messages are fetched by id from the message service, and team notifications are rendered by
 * TeamNotificationHelper. Calls go through getAVChatDigest, and getCustomContent is the hook for
 * custom types other than location.
 */
package com.belrania.lanch.im.business.session;

import android.text.TextUtils;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.chat.attachment.CustomAttachment;
import com.belrania.lanch.im.business.chat.attachment.CustomMsgTypeEnum;
import com.belrania.lanch.im.business.session.helper.TeamNotificationHelper;
import com.belrania.lanch.im.util.TimeUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class SessionDigest {

    public String getDigest(RecentContact recent) {
        switch (recent.getMsgType()) {
            case text:
                return recent.getContent();

            case image:
                return "[图片]";

            case video:
                return "[视频]";

            case audio:
                return "[语音消息]";

            case location:
                return "[位置]";

            case file:
                return "[文件]";

            case avchat: {
                return getAVChatDigest(recent);
            }

            // Tip content is not on the recent contact itself, so the last message is looked up by
            // its id. If the lookup finds nothing, a generic label is returned.
            case tip: {
                List<String> list = new ArrayList<>();
                list.add(recent.getRecentMessageId());
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);
                if (msgs != null && msgs.size() > 0) {
                    return msgs.get(0).getContent();
                }

                return "[通知提醒]";
            }

            case notification:
                return TeamNotificationHelper.getTeamNotificationText(recent.getContactId(), recent.getFromAccount(), (NotificationAttachment) recent.getAttachment());

            case robot: {
                return "[机器人消息]";
            }

            // Looks up the last message the same way. When nothing is found there is no return in
            // this block, so control falls through to the default label.
            case custom: {
                List<String> list = new ArrayList<>();
                list.add(recent.getRecentMessageId());
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(list);
                if (msgs != null && msgs.size() > 0) {
                    return getCustomDigest(msgs.get(0));
                }
            }

            default:
                return "[自定义消息] ";
        }
    }

    /**
     * Expects a CustomAttachment. A location item shows its content in brackets, using the push
     * content when the content is empty, while other custom types go to getCustomContent.
     */
    public String getCustomDigest(IMMessage msg) {
        CustomAttachment attachment = (CustomAttachment) msg.getAttachment();
        if (attachment.getType() == CustomMsgTypeEnum.location) {// 位置消息的摘要
            return "[" + (TextUtils.isEmpty(msg.getContent()) ? msg.getPushContent() : msg.getContent()) + "]";
        } else {
            return getCustomContent(msg);
        }
    }

    /**
     * Returns an empty preview here; a subclass can override it to describe its own custom types.
     */
    protected String getCustomContent(IMMessage msg) {
        return "";
    }

    /**
     * Has three outcomes. A missed call from another account gets a missed label, a successful
     * call gets its label plus the duration from TimeUtils.getToTime, and anything else gets the
     * plain label. For example, a missed video call from someone else gives "[未接视频电话]", while a
     * missed video call this account placed gives "[视频电话]".
     */
    private String getAVChatDigest(RecentContact recent) {
        AVChatAttachment attachment = (AVChatAttachment) recent.getAttachment();
        if (attachment.getState() == AVChatRecordState.Missed && (!recent.getFromAccount().equals(LhImUIKit.getAccount()))) {// 未接通的通话要判断发送者
            StringBuilder missed = new StringBuilder("[未接");
            if (attachment.getType() == AVChatType.VIDEO) {
                missed.append("视频电话]");
            } else {
                missed.append("音频电话]");
            }
            return missed.toString();
        }

        if (attachment.getState() == AVChatRecordState.Success) {
            StringBuilder builder = new StringBuilder();
            if (attachment.getType() == AVChatType.VIDEO) {
                builder.append("[视频电话]: ");
            } else {
                builder.append("[音频电话]: ");
            }
            return builder.append(TimeUtils.getToTime(attachment.getDuration())).toString();
        } else {
            if (attachment.getType() == AVChatType.VIDEO) {
                return "[视频电话]";
            } else {
                return "[音频电话]";
            }
        }
    }
}
