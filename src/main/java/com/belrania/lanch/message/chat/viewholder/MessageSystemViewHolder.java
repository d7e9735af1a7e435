package com.belrania.lanch.message.chat.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.im.business.chat.viewholder.MessageViewHolderBase;
import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.message.R;
import com.belrania.lanch.message.chat.attachment.SystemAttachment;
import com.belrania.lanch.message.chat.attachment.TodoContent;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.Share;

public class MessageSystemViewHolder extends MessageViewHolderBase {

    private TextView tvTitle;
    private TextView tvMessage;

    public MessageSystemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getContentId() {
        return R.layout.layout_im_chat_message_system_item;
    }

    @Override
    public void onInflateContentView() {
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvMessage = itemView.findViewById(R.id.tv_message);
    }

    @Override
    public void onBindContentView() {
        // Requires the message attachment to be a SystemAttachment; other types fail the cast.
        SystemAttachment attachment = (SystemAttachment) message.getAttachment();
        // Content is null when parseData failed, in which case the texts are cleared and a tap
        // does nothing.
        TodoContent content = attachment.getContent();
        if (content == null) {
            tvTitle.setText(null);
            tvMessage.setText(null);
            return;
        }

        tvTitle.setText(content.getTitle());
        tvMessage.setText(content.getContent());
    }

    @Override
    protected void onItemContentClick() {

        SystemAttachment attachment = (SystemAttachment) message.getAttachment();
        TodoContent content = attachment.getContent();
        if (content == null) {
            return;
        }

        // Example: type 3 with content id "88" opens the bill detail page for "88", while type 1
        // and any value outside 1 to 6 end the switch with no action.
        switch (attachment.getSystemAlertType()) {
            case SystemAttachment.TYPE_PATROL_RIVER:
                break;
            case SystemAttachment.TYPE_INSPECT_ARCHIVE:
                DTExternalAPI.showTodoItemDetailPage(getContext(), content.getId(), 1);
                break;
            case SystemAttachment.TYPE_REFORM_BILL_ARCHIVE:
                DTExternalAPI.showBillDetailPage(getContext(), content.getId(), 1);
                break;
            case SystemAttachment.TYPE_ISSUE_TRANSFER_ARCHIVE:
                // The issue page also gets the boolean from the account manager's isRoleXCY, read
                // at tap time rather than at bind time.
                DTExternalAPI.showIssueDetailPage(getContext(), content.getId(),
                        Share.getAccountManager().isRoleXCY());
                break;
            case SystemAttachment.TYPE_TRACk_TRANSFER_ARCHIVE:
                DTExternalAPI.showPatrolDetailPage(getContext(), content.getId());
                break;
            case SystemAttachment.TYPE_EVENT_FINISH:
                // Only this branch checks the id; the other branches pass it on even when empty.
                if (!TextUtils.isEmpty(content.getId())) {
                    ImHelper.showEventDetailUI(getContext(), content.getId());
                }
                break;
        }

    }

    @Override
    protected boolean isFullContainer() {
        return true;
    }
}
