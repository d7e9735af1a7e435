/*
 * Fallback holder for unrecognised message types. getContentId returns 0 in place of a layout and
 * both content hooks are empty, so nothing message-specific is bound.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.view.View;

public class MessageUnknownViewHolder extends MessageViewHolderBase {

    public MessageUnknownViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        // 未知的消息类型
        return 0;
    }

    @Override
    public void onInflateContentView() {

    }


    @Override
    public void onBindContentView() {

    }
}
