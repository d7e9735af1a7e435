/*
 * Turns a team notification message into one line of Chinese text. The first method unwraps the
 * message's attachment and sender. The second picks a template from the attachment type and names
 * the operator and, for invites and removals, every target member through TeamHelper's "你"-aware
 * display names. Any attachment or type it does not handle falls back to the same
 * unknown-notification text.
 */
package com.belrania.lanch.im.business.session.helper;

import android.text.TextUtils;

import com.belrania.lanch.im.helper.TeamHelper;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;

import java.util.List;

/**
 * Text of team notifications (members invited or removed, member left, team dismissed or
 * renamed), with "你" for the logged-in account.
 */
public class TeamNotificationHelper {

    public static String getTeamNotificationText(IMMessage message, String tid) {
        MsgAttachment attachment = message.getAttachment();
        // Non-notification attachments, including null, fail this check and get the unknown text.
        if (!(attachment instanceof NotificationAttachment)) {
            return "未知通知提醒";
        }
        return getTeamNotificationText(tid, message.getFromAccount(), (NotificationAttachment) attachment);
    }

    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        if (attachment == null) {
            return "未知通知提醒";
        }
        // An empty sender gives an empty operator, so an invite then reads "邀请…加入了群聊".
        String operator = TextUtils.isEmpty(fromAccount) ? "" : TeamHelper.getTeamMemberDisplayNameYou(tid, fromAccount);
        switch (attachment.getType()) {
            case InviteMember:
                return operator + "邀请" + names(tid, attachment) + "加入了群聊";
            case KickMember:
                // Removal text names only the targets, not the operator.
                return names(tid, attachment) + "已被移出群聊";
            case LeaveTeam:
                return operator + "已退出群聊";
            case DismissTeam:
                return "群聊已被解散";
            case UpdateTeam:
                // Only a team rename is spelled out with its new value; any other field change
                // gets the generic update text.
                if (attachment instanceof UpdateTeamAttachment
                        && ((UpdateTeamAttachment) attachment).getField() == TeamFieldEnum.Name) {
                    return operator + "将群名称修改为\"" + ((UpdateTeamAttachment) attachment).getValue() + "\"";
                }
                return operator + "更新了群信息";
            default:
                return "未知通知提醒";
        }
    }

    private static String names(String tid, NotificationAttachment attachment) {
        // Attachments without a member list give an empty name string.
        if (!(attachment instanceof MemberChangeAttachment)) {
            return "";
        }
        List<String> targets = ((MemberChangeAttachment) attachment).getTargets();
        StringBuilder sb = new StringBuilder();
        for (String account : targets) {
            // The separator goes only between names: targets a, b, c give "A、B、C".
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(TeamHelper.getTeamMemberDisplayNameYou(tid, account));
        }
        return sb.toString();
    }
}
