package com.belrania.lanch.message.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.attachment.TodoAttachment;
import com.belrania.lanch.message.chat.attachment.TodoEventContent;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class TodoEventViewHolder extends TodoViewHolderBase {

    private TextView tvTitle;
    private TextView tvType;
    private TextView tvAddress;
    private TextView tvRemark;
    private ImageView ivPicture;

    public TodoEventViewHolder(View itemView, IMMessage message) {
        super(itemView, message);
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
        TodoEventContent content= (TodoEventContent) ((TodoAttachment) message.getAttachment()).getContent();
        tvTitle.setText(content.getTitle());
        tvType.setText(content.getType());
        tvAddress.setText(content.getAddress());
        tvRemark.setText(content.getRemark());

        //有图
        ivPicture.setVisibility(TextUtils.isEmpty(content.getImageUrl()) ? View.GONE : View.VISIBLE);
        // The image is loaded even when hidden, replacing any earlier request on a reused view.
        loadImage(ivPicture, content.getImageUrl());
    }

    @Override
    protected void onItemContentClick() {
        TodoAttachment attachment = (TodoAttachment) message.getAttachment();
        // Tapping opens the event detail page for the content id.
        ImHelper.showEventDetailUI(getContext(), attachment.getContent().getId());
    }

    @Override
    protected boolean onItemContentLongClick() {
        // Consumes long press so no menu is shown.
        return true;
    }

}
