/*
 * Shows a team notification as a centered tip line. Its text comes from TeamNotificationHelper
 * using the message and its session id, and the avatar and nickname are hidden because the row is
 * a middle item.
 */
package com.belrania.lanch.im.business.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.session.helper.TeamNotificationHelper;

public class MessageNotificationViewHolder extends MessageViewHolderBase {

    private TextView tvMessage;

    public MessageNotificationViewHolder(View itemView) {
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
        String notification = TeamNotificationHelper.getTeamNotificationText(message, message.getSessionId());
        tvMessage.setText(notification);

        ivAvatar.setVisibility(View.GONE);
        // tvNickname is null-checked before hiding, unlike ivAvatar.
        if (tvNickname != null) {
            tvNickname.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    /**
     * Returning true reports the long click as handled without doing anything.
     */
    @Override
    protected boolean onItemContentLongClick() {
        return true;
    }
}
