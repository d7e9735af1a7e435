/*
 * Chooses the tip text for a revoked message: the logged-in user, a quoted team member's name, or
 * the other party.
 */
package com.belrania.lanch.im.helper;

import android.text.TextUtils;

import com.belrania.lanch.im.LhImUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Text of the tip left where a revoked message was.
 */
public class MessageRevokeTipHelper {

    public static String getRevokeTipContent(IMMessage item, String revokeAccount) {
        String me = LhImUIKit.getAccount();
        String from = item.getFromAccount();
        // The tip is "你" when the revoker is this account, or when no revoker is given and this
        // account sent the message.
        if ((!TextUtils.isEmpty(revokeAccount) && revokeAccount.equals(me))
                || (TextUtils.isEmpty(revokeAccount) && from != null && from.equals(me))) {
            return "你撤回了一条消息";
        }
        if (item.getSessionType() == SessionTypeEnum.Team) {
            // In a team, the revoker is named if given; otherwise the sender is named.
            String account = TextUtils.isEmpty(revokeAccount) ? from : revokeAccount;
            return "\"" + TeamHelper.getTeamMemberDisplayNameYou(item.getSessionId(), account) + "\"撤回了一条消息";
        }
        // Any other case, such as a one-to-one session, gets the other-party text.
        return "对方撤回了一条消息";
    }
}
