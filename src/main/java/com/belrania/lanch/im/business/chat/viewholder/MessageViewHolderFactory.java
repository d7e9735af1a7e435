/*
 * Maps chat messages to RecyclerView view types and creates the matching holders. A static map
 * keyed by int hash codes holds a holder class for each of four plain message types and for each
 * attachment class; register adds more. getViewType adds the message direction's hash to the key.
 * createViewHolder subtracts that hash again, picks the incoming or outgoing row layout, and
 * builds the holder by reflection. The direction passed to it must therefore be the one that
 * produced the view type.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;

import com.belrania.lanch.common.widget.recycler.adapter.BaseViewHolder;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.chat.attachment.CustomLocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Constructor;

public class MessageViewHolderFactory {
    /**
     * Keys are Enum and Class hash codes, which are identity hashes: consistent within a running
     * process but possibly different between runs.
     */
    private static ArrayMap<Integer, Class<? extends BaseViewHolder>> viewHolders = new ArrayMap<>();

    static {
        viewHolders.put(
                MsgTypeEnum.text.hashCode(),
                MessageTextViewHolder.class
        );

        viewHolders.put(
                MsgTypeEnum.tip.hashCode(),
                MessageTipViewHolder.class
        );

        viewHolders.put(
                MsgTypeEnum.notification.hashCode(),
                MessageNotificationViewHolder.class
        );
        viewHolders.put(
                MsgTypeEnum.avchat.hashCode(),
                MessageAVChatViewHolder.class
        );

        viewHolders.put(
                ImageAttachment.class.hashCode(),
                MessagePictureViewHolder.class
        );

        viewHolders.put(
                AudioAttachment.class.hashCode(),
                MessageAudioViewHolder.class
        );

        viewHolders.put(
                VideoAttachment.class.hashCode(),
                MessageVideoViewHolder.class
        );

        viewHolders.put(
                CustomLocationAttachment.class.hashCode(),
                MessageLocationViewHolder.class
        );
    }

    /**
     * Adds or replaces the holder for an attachment class. getViewType keys on the attachment's
     * exact runtime class, so only messages whose attachment has exactly this class resolve to the
     * holder, not subclasses.
     */
    public static void register(Class<? extends MsgAttachment> type, Class<? extends MessageViewHolderBase> holderClass) {
        viewHolders.put(type.hashCode(), holderClass);
    }

    /**
     * Example: an incoming text message gives text.hashCode() + In.hashCode(). Other types use
     * their attachment's runtime class hash, or the type constant when there is no attachment.
     * Either way the direction hash is added once.
     */
    public static int getViewType(IMMessage msg) {
        int msgTypeHashCode, directionHashCode;
        MsgTypeEnum msgType = msg.getMsgType();
        MsgDirectionEnum msgDirection = msg.getDirect();

        switch (msgType) {
            case text:
            case tip:
            case avchat:
            case notification:
                msgTypeHashCode = msgType.hashCode();
                directionHashCode = msgDirection.hashCode();
                break;
            default:
                MsgAttachment attachment = msg.getAttachment();
                if (attachment != null) {
                    msgTypeHashCode = attachment.getClass().hashCode();
                    directionHashCode = msgDirection.hashCode();
                } else {
                    msgTypeHashCode = msgType.hashCode();
                    directionHashCode = msgDirection.hashCode();
                }
                break;
        }

        return msgTypeHashCode + directionHashCode;
    }

    public static BaseViewHolder createViewHolder(ViewGroup viewGroup, int viewType, MsgDirectionEnum messageDirection) {
        // Recovers the map key. Int arithmetic wraps, so subtracting the direction hash exactly
        // reverses the addition in getViewType even if that sum overflowed.
        viewType = viewType - messageDirection.hashCode();
        // Null for an unknown key, such as an unregistered attachment class or a different
        // direction. The resulting exception below is caught and the text holder is used.
        Class<? extends BaseViewHolder> holderClass = viewHolders.get(viewType);

        // Direction In uses the left item layout; any other direction uses the right item layout.
        int layoutId = messageDirection == MsgDirectionEnum.In ? R.layout.list_im_chat_message_left_item
                : R.layout.list_im_chat_message_right_item;

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);

        try {
            // Takes the first declared constructor and passes the inflated row as its only
            // argument; setAccessible allows non-public constructors. Any failure, including a
            // null class, falls back to a text holder on the same view.
            Constructor<?> constructor = holderClass.getDeclaredConstructors()[0];
            constructor.setAccessible(true);
            return (BaseViewHolder) constructor.newInstance(view);
        } catch (Exception e) {
            return new MessageTextViewHolder(view);
        }
    }
}
