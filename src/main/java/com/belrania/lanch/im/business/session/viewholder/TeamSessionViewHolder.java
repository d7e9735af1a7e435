/*
 * Binds a team session row with a fixed team icon instead of a loaded avatar, and puts the
 * sender's team display name before the last message.
 */
package com.belrania.lanch.im.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.R;
import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.belrania.lanch.im.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Row of a team session: team avatar, and the sender's name before the last message.
 */
public class TeamSessionViewHolder extends BaseSessionViewHolder<SessionItem> {

    public TeamSessionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void loadAvatar(RecentContact recent) {
        if (ivAvatar != null) {
            // Every team row gets the same drawable, whatever the contact id.
            ivAvatar.setImageResource(R.drawable.ic_im_team_avatar);
        }
    }

    @Override
    public CharSequence getContent(RecentContact recent) {
        String digest = LhImUIKit.getSessionDigest().getDigest(recent);
        MsgTypeEnum type = recent.getMsgType();
        // Notifications, tips and messages with no sender show the digest alone; other messages
        // read like "Name: digest".
        if (type == MsgTypeEnum.notification || type == MsgTypeEnum.tip || TextUtils.isEmpty(recent.getFromAccount())) {
            return digest;
        }
        return TeamHelper.getTeamMemberDisplayName(recent.getContactId(), recent.getFromAccount(), recent.getFromNick())
                + ": " + digest;
    }
}
