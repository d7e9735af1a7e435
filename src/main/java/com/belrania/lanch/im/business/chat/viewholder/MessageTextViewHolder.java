/*
 * Shows a plain text message in a card. Binding sets the message content and picks a white card
 * for incoming messages and a colored card for outgoing ones. A text watcher, added once at
 * inflate, re-aligns the text every time it changes.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.belrania.lanch.im.R;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;

public class MessageTextViewHolder extends MessageViewHolderBase {

    private CardView cardView;
    private TextView tvMessage;

    public MessageTextViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_text_item;
    }

    @Override
    public void onInflateContentView() {
        cardView = itemView.findViewById(R.id.card_view);
        tvMessage = itemView.findViewById(R.id.tv_message);

        // The watcher runs on every setText, including each rebind, so alignment always follows
        // the current content. Text of up to 2 characters, like "ok", is centered. Longer text,
        // like "yes", is left-aligned and vertically centered.
        tvMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvMessage.setGravity(s.length() > 2 ? Gravity.LEFT | Gravity.CENTER_VERTICAL : Gravity.CENTER);
            }
        });
    }

    @Override
    public void onBindContentView() {
        tvMessage.setText(message.getContent());

        int bgColor;
        if (message.getDirect() == MsgDirectionEnum.In) {
            bgColor = ContextCompat.getColor(getContext(), android.R.color.white);
        } else {
            bgColor = ContextCompat.getColor(getContext(), R.color.color_DFECFD);
        }
        cardView.setCardBackgroundColor(bgColor);
    }
}
