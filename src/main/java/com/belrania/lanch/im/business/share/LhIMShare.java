/*
 * Shares an attachment with contacts the user picks. share opens the contact picker, and when it
 * returns a non-empty selection each contact gets a one-to-one custom message carrying the
 * attachment before the listener hears onSuccess. A host that is not a FragmentActivity, a null
 * attachment or an empty selection calls onFailed instead. The listener is optional.
 */
package com.belrania.lanch.im.business.share;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.belrania.lanch.im.business.chat.attachment.ShareAttachment;
import com.belrania.lanch.im.helper.SelectorContactsHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * Shares content inside the app: the user picks contacts and each gets the attachment as a
 * custom message.
 */
public class LhIMShare {

    /**
     * Request code the contact picker is started with.
     */
    private static final int REQUEST_SHARE = 5;

    public static void share(Activity activity, MsgAttachment attachment, LhImShareListener listener) {
        if (!(activity instanceof FragmentActivity) || attachment == null) {
            if (listener != null) {
                listener.onFailed();
            }
            return;
        }
        SelectorContactsHelper.selectorContacts((FragmentActivity) activity, REQUEST_SHARE, contacts -> {
            if (contacts == null || contacts.isEmpty()) {
                if (listener != null) {
                    listener.onFailed();
                }
                return;
            }
            // onSuccess follows the send calls without waiting for any delivery outcome.
            send(contacts, attachment);
            if (listener != null) {
                listener.onSuccess();
            }
        });
    }

    private static void send(List<SelectorContactsHelper.SelectorContact> contacts, MsgAttachment attachment) {
        for (SelectorContactsHelper.SelectorContact contact : contacts) {
            // Only a ShareAttachment provides a title for the message; other attachments send a
            // null title.
            String title = attachment instanceof ShareAttachment ? ((ShareAttachment) attachment).getTitle() : null;
            // Every picked contact is addressed as a P2P session.
            IMMessage message = MessageBuilder.createCustomMessage(contact.getId(), SessionTypeEnum.P2P, title, attachment);
            // false marks this as a new send, not a resend.
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }

    public interface LhImShareListener {
        void onSuccess();

        void onFailed();
    }
}
