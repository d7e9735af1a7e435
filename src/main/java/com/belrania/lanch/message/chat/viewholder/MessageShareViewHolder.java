/*
 * Shows a shared link or document as a chat card with its title and description, and on a tap
 * routes by share type: 0 opens the URL in the in-app browser titled with the share title, 1 opens
 * the URL as a PDF detail page, and any other value does nothing.
 */
package com.belrania.lanch.message.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrania.develop.design.web.BrowserActivity;
import com.belrania.lanch.im.business.chat.attachment.ShareAttachment;
import com.belrania.lanch.im.business.chat.viewholder.MessageViewHolderBase;
import com.belrania.lanch.message.R;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;

public class MessageShareViewHolder extends MessageViewHolderBase {

    private TextView tvTitle;
    private TextView tvMessage;

    public MessageShareViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_share_item;
    }

    @Override
    public void onInflateContentView() {
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvMessage = itemView.findViewById(R.id.tv_message);
    }

    @Override
    public void onBindContentView() {
        // Requires a ShareAttachment; a message with another attachment type fails the cast.
        ShareAttachment attachment = (ShareAttachment) message.getAttachment();

        tvTitle.setText(attachment.getTitle());
        tvMessage.setText(attachment.getDescription());
    }

    @Override
    protected void onItemContentClick() {

        ShareAttachment attachment = (ShareAttachment) message.getAttachment();

        switch (attachment.getShareType()) {
            // 链接
            case 0:
                BrowserActivity.startBrowser(getContext(), attachment.getUrl(), attachment.getTitle());
                break;

            // 文档
            case 1:
                // The null and false arguments are passed as they are, and the share title is not
                // used for documents.
                DTExternalAPI.showPdfDetailPage(getContext(), attachment.getUrl(), null, false);
                break;


            default:
                break;
        }



    }
}
