/*
 * Builds the session-list digest text for custom messages. It takes the push content, or else the
 * message content, or else an empty string, and for known attachment types prefixes it with a
 * bracketed title.
 */
package com.belrania.lanch.message.session;

import android.text.TextUtils;

import com.belrania.lanch.im.business.chat.attachment.CustomAttachment;
import com.belrania.lanch.im.business.chat.attachment.ShareAttachment;
import com.belrania.lanch.im.business.session.SessionDigest;
import com.belrania.lanch.message.chat.attachment.EventAttachment;
import com.belrania.lanch.message.chat.attachment.SystemAttachment;
import com.belrania.lanch.message.chat.attachment.TodoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Locale;

public class CustomSessionDigest extends SessionDigest {

    /**
     * Title first and text second, so ("分享", "hi") gives "[分享]hi".
     */
    private static final String FORMAT_MESSAGE = "[%1$s]%2$s";

    @Override
    public String getCustomContent(IMMessage message) {
        // Assumes every message routed here carries a CustomAttachment.
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        String content;
        // Push content takes priority over the message body.
        if (!TextUtils.isEmpty(message.getPushContent())) {
            content = message.getPushContent();
        } else if (!TextUtils.isEmpty(message.getContent())) {
            content = message.getContent();
        } else {
            content = "";
        }
        if (attachment instanceof TodoAttachment) {
            TodoAttachment todo = (TodoAttachment) attachment;
            return formatMessage(todo.getContent().getTitle(), content);
        }
        // A system attachment gets a prefix only when its content is present.
        if (attachment instanceof SystemAttachment && ((SystemAttachment) attachment).getContent() != null) {
            SystemAttachment system = (SystemAttachment) attachment;
            return formatMessage(system.getContent().getTitle(), content);
        }
        if (attachment instanceof ShareAttachment) {
            return formatMessage("分享", content);
        }
        if (attachment instanceof EventAttachment) {
            EventAttachment event = (EventAttachment) attachment;
            return formatMessage(event.getTitle(), content);
        }
        // Other attachment types, and a system message whose content failed to parse, show the
        // text without a bracketed prefix.
        return content;
    }

    private static String formatMessage(String title, String content) {
        // Both arguments are plain %s, so a null title is printed as "null".
        return String.format(Locale.getDefault(), FORMAT_MESSAGE, title, content);
    }
}
