/*
 * Wraps a picture or video message as a preview item, or as a month header above a group when
 * isDate is set.
 */
package com.belrania.lanch.im.business.chat.entity;

import com.belrania.lanch.common.widget.preview.MediaData;
import com.belrania.lanch.im.helper.MessageHelper;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A picture or video message as a preview item, or (isDate) the month header above a group.
 */
public class MediaItem extends MediaData {

    private final IMMessage message;
    private final boolean isDate;

    public MediaItem(IMMessage message, boolean isDate) {
        // A URL is taken only when the attachment is a FileAttachment, and is null otherwise. Only
        // video messages get VIDEO; every other message type is treated as IMAGE.
        super(message.getUuid(), message.getAttachment() instanceof FileAttachment ? MessageHelper.getImageUrl(message) : null,
                message.getMsgType() == MsgTypeEnum.video ? MimeType.VIDEO : MimeType.IMAGE);
        this.message = message;
        this.isDate = isDate;
    }

    public IMMessage getMessage() {
        return message;
    }

    public boolean isDate() {
        return isDate;
    }
}
