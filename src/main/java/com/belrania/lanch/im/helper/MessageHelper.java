/*
 * Static helpers over the NIM SDK MsgService for single IMMessage objects. Revoking writes a local
 * tip message rather than changing the original message. The other three methods assume or check a
 * FileAttachment and read its local path, thumbnail or URL and its transfer status.
 */
package com.belrania.lanch.im.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息操作辅助类
 *
 */
public class MessageHelper {

    /**
     * 撤回消息<br>
     * 在原消息的会话中以原消息时间插入一条本地TIP消息，内容由
     * {@link MessageRevokeTipHelper} 生成，不计入未读数。
     */
    public static void onRevokeMessage(IMMessage message, final String remoteAccount) {
        // A null message is ignored, and nothing is saved.
        if (message == null) {
            return;
        }

        // 创建一个Tip类型的IMMessage
        IMMessage tip = MessageBuilder.createTipMessage(message.getSessionId(), message.getSessionType());
        // The revoker's account is passed through to MessageRevokeTipHelper, which builds the tip
        // text.
        tip.setContent(MessageRevokeTipHelper.getRevokeTipContent(message, remoteAccount));
        tip.setStatus(MsgStatusEnum.success);
        CustomMessageConfig config = new CustomMessageConfig();
        // Turning off unread counting keeps the revoke tip from raising the session's unread
        // badge.
        config.enableUnreadCount = false;
        tip.setConfig(config);

        // 将TIP类型的IMMessage保存到本地
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(tip, true, message.getTime());
    }

    /**
     * 获取图片地址
     */
    public static String getImageUrl(IMMessage message) {
        // The cast runs without a check, so callers must pass a message whose attachment is a
        // FileAttachment.
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        // The order of preference is the local file, then the thumbnail file, then the remote URL,
        // which may be empty if neither local path is set.
        if (!TextUtils.isEmpty(attachment.getPath())) {
            return attachment.getPath();
        } else if (!TextUtils.isEmpty(attachment.getThumbPath())) {
            return attachment.getThumbPath();
        } else {
            return attachment.getUrl();
        }
    }

    /**
     * 下载附件
     */
    public static AbortableFuture<Void> downloadAttachment(IMMessage message) {
        // Only file-type attachments are downloaded; false is passed as the SDK's thumbnail flag,
        // so the full attachment is requested.
        if (message.getAttachment() instanceof FileAttachment) {
            return NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        }

        // Callers must handle null, which they get for messages without a FileAttachment.
        return null;
    }

    /**
     * 是否已下载
     */
    public static boolean isHasDownloaded(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        // All three checks must pass: the attachment is a file, the SDK reports it as transferred,
        // and a local path exists.
        return attachment instanceof FileAttachment
                && message.getAttachStatus() == AttachStatusEnum.transferred
                && !TextUtils.isEmpty(((FileAttachment) attachment).getPath());
    }

}
