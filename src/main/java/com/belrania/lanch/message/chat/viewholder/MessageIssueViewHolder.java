/*
 * Renders a chat message carrying an IssueAttachment in the same card layout the event holder
 * uses, filling title, type, address, remark and an optional picture on each bind; it overrides no
 * click handler, so taps get whatever the base holder does.
 */
package com.belrania.lanch.message.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.lanch.im.business.chat.viewholder.MessageViewHolderBase;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.attachment.IssueAttachment;

public class MessageIssueViewHolder extends MessageViewHolderBase {

    private TextView tvTitle;
    private TextView tvType;
    private TextView tvAddress;
    private TextView tvRemark;
    private ImageView ivPicture;

    public MessageIssueViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_issue_item;
    }

    @Override
    public void onInflateContentView() {
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvType = itemView.findViewById(R.id.tv_type);
        tvAddress = itemView.findViewById(R.id.tv_address);
        ivPicture = itemView.findViewById(R.id.iv_picture);
        tvRemark = itemView.findViewById(R.id.tv_remark);

        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onBindContentView() {
        // Assumes the message's attachment is an IssueAttachment; any other type throws
        // ClassCastException here.
        IssueAttachment attachment= (IssueAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        tvType.setText(attachment.getIssueType());
        tvAddress.setText(attachment.getAddress());
        // The remark line here comes from getRemark, whereas the event holder fills the same view
        // from getContent.
        tvRemark.setText(attachment.getRemark());

        //有图
        ivPicture.setVisibility(TextUtils.isEmpty(attachment.getImageUrl()) ? View.GONE : View.VISIBLE);
        loadImage(ivPicture, attachment.getImageUrl());
    }


    @Override
    protected boolean isFullContainer() {
        return true;
    }
}
