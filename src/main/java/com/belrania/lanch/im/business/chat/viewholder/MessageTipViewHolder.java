/*
 * Shows a tip message as a centered line with the avatar and nickname hidden. The text comes from
 * the message content or, when that is empty, from the remote extension.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.im.R;

import java.util.Map;

public class MessageTipViewHolder extends MessageViewHolderBase {

    private TextView tvMessage;

    public MessageTipViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_tip_item;
    }

    @Override
    public void onInflateContentView() {
        tvMessage = itemView.findViewById(R.id.tv_message);
    }

    @Override
    public void onBindContentView() {
        String notification;
        // Empty content falls back to the "content" entry of the remote extension. A null or empty
        // map gives a fixed placeholder text, while a map without that key yields null and an
        // empty label.
        if (TextUtils.isEmpty(message.getContent())) {
            Map<String, Object> data = message.getRemoteExtension();
            if (data != null && !data.isEmpty()) {
                notification = (String) data.get("content");
            } else {
                notification = "未知通知提醒";
            }
        } else {
            notification = message.getContent();
        }
        tvMessage.setText(notification);

        ivAvatar.setVisibility(View.GONE);
        if (tvNickname != null) {
            tvNickname.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean onItemContentLongClick() {
        return true;
    }
}
