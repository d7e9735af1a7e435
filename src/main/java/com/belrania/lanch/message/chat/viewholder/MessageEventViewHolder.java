/*
 * Renders a chat message carrying an EventAttachment in the shared issue card layout: the content
 * layout id is supplied first, views are looked up once on inflation, each bind copies title,
 * type, address, text and picture from the attachment, and a tap opens the event detail screen for
 * the attachment's id.
 */
package com.belrania.lanch.message.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.lanch.im.business.chat.viewholder.MessageViewHolderBase;
import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.attachment.EventAttachment;

public class MessageEventViewHolder extends MessageViewHolderBase {

    private TextView tvTitle;
    private TextView tvType;
    private TextView tvAddress;
    private TextView tvRemark;
    private ImageView ivPicture;

    public MessageEventViewHolder(View itemView) {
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

        // Bold is applied on inflation rather than on bind because it depends only on the view,
        // not on the message.
        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void onBindContentView() {
        // The cast requires this holder to be used only for messages whose attachment is an
        // EventAttachment; any other attachment throws ClassCastException.
        EventAttachment attachment= (EventAttachment) message.getAttachment();
        tvTitle.setText(attachment.getTitle());
        tvType.setText(attachment.getIssueType());
        tvAddress.setText(attachment.getAddress());
        tvRemark.setText(attachment.getContent());

        //有图
        ivPicture.setVisibility(TextUtils.isEmpty(attachment.getImageUrl()) ? View.GONE : View.VISIBLE);
        loadImage(ivPicture, attachment.getImageUrl());
    }

    @Override
    protected boolean isFullContainer() {
        return true;
    }

    @Override
    protected void onItemContentClick() {
        EventAttachment attachment= (EventAttachment) message.getAttachment();
        ImHelper.showEventDetailUI(getContext(), attachment.getId());
    }
}
