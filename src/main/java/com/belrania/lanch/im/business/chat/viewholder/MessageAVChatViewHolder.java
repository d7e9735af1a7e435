/*
 * Renders a call-record message. onBindContentView reads the call attachment's state and type,
 * then fills one text view with a duration or status label, a leading video or voice icon, and a
 * left or right bubble background chosen by message direction.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.im.R;
import com.belrania.lanch.im.util.TimeUtils;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class MessageAVChatViewHolder  extends MessageViewHolderBase {

    private TextView tvAvchat;

    public MessageAVChatViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_avchat_item;
    }

    @Override
    public void onInflateContentView() {
        tvAvchat = itemView.findViewById(R.id.tv_avchat);
    }

    @Override
    public void onBindContentView() {
        // The attachment is cast directly, so this holder must only be bound to messages whose
        // attachment is a call attachment.
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String text = "";
        // Only a successful call shows a duration, formatted by TimeUtils.getToTime. Any state not
        // listed keeps the empty string, so the label stays blank.
        switch (attachment.getState()) {
            case Success:
                text = TimeUtils.getToTime(attachment.getDuration());
                break;
            case Missed:
                text = "未接听";
                break;
            case Rejected:
                // A rejected call gets different wording depending on whether the message is
                // incoming or outgoing.
                text = message.getDirect() == MsgDirectionEnum.In ? "已拒绝" : "被拒绝";
                break;
            case Canceled:
                text = "已取消";
                break;
            default:
                break;
        }
        tvAvchat.setText(text);

        int resId = attachment.getType() == AVChatType.VIDEO
                ? R.drawable.ic_im_avchat_video : R.drawable.ic_im_avchat_voice;

        tvAvchat.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

        if (message.getDirect() == MsgDirectionEnum.In) {
            tvAvchat.setBackgroundResource(R.drawable.bg_im_message_content_item_left);
        } else {
            tvAvchat.setBackgroundResource(R.drawable.bg_im_message_content_item_right);
        }
    }
}
