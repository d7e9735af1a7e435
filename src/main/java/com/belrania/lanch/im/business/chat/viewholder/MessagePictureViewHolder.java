/*
 * Picture message holder that only supplies its layout. Binding, sizing, upload progress and the
 * preview click all come from MessagePictureViewHolderBase.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.view.View;

import com.belrania.lanch.im.R;

public class MessagePictureViewHolder extends MessagePictureViewHolderBase {

    public MessagePictureViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_picture_item;
    }

    @Override
    public void onInflateContentView() {
        super.onInflateContentView();
    }

}
