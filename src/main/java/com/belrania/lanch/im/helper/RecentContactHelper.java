package com.belrania.lanch.im.helper;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.ExtSessionTypeEnum;
import com.belrania.lanch.im.ExtTeamTypeEnum;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.chat.entity.TeamInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会话操作辅助类
 *
 */
public class RecentContactHelper {

    private final static String KEY_EXT_SESSION_TYPE = "extSessionType";

    /**
     * 是否已删除（群已不存在或已退出，或最近消息已不存在）
     */
    public static boolean isDelete(RecentContact recentContact) {
        // A team session counts as deleted when the team is unknown locally or the user is no
        // longer a member.
        if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            Team team = LhImUIKit.getTeamProvider().getTeamById(recentContact.getContactId());
            if (team == null || !team.isMyTeam()) {
                // Unread counts are cleared before reporting deletion, so hidden sessions do not
                // inflate the total unread badge.
                if (recentContact.getUnreadCount() > 0) {
                    // 清理未读消息
                    NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());
                }

                return true;
            }
        }

        List<String> uuids = new ArrayList<>();
        uuids.add(recentContact.getRecentMessageId());
        // Blocking query; do not call this on the main thread with large lists.
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

        // The recent message no longer exists locally, so the session is treated as deleted as
        // well.
        if (ArrayUtil.isEmpty(messages)) {
            if (recentContact.getUnreadCount() > 0) {
                // 清理未读消息
                NIMClient.getService(MsgService.class).clearUnreadCount(recentContact.getContactId(), recentContact.getSessionType());

            }

            return true;
        }

        return false;
    }


    /**
     * 是否是任务群
     */
    public static boolean isEventTeam(RecentContact recentContact) {
        if (recentContact.getSessionType() != SessionTypeEnum.Team) {
            return false;
        }

        // A team that is not in the local provider gets the default team type, so it is no event
        // team.
        TeamInfo teamInfo = TeamHelper.getTeamInfo(recentContact.getContactId());
        return teamInfo.getTeamType() == ExtTeamTypeEnum.Event;
    }

    /**
     * 扩展的会话类型
     */
    public static ExtSessionTypeEnum getExtSessionType(RecentContact recentContact) {
        Map<String, Object> extension = recentContact.getExtension();
        if (extension == null) {
            return ExtSessionTypeEnum.MESSAGE;
        }

        // Assumes the value is stored as a numeric string; a missing key or a non-numeric value
        // throws, and a non-String value fails the cast.
        int extSessionTypeValue = Integer.valueOf((String) extension.get(KEY_EXT_SESSION_TYPE));
        // Only value 1 maps to EVENT; every other number falls back to MESSAGE.
        if (extSessionTypeValue == 1) {
            return ExtSessionTypeEnum.EVENT;
        }

        return ExtSessionTypeEnum.MESSAGE;
    }

    /**
     * 所有未读数
     */
    public static int getAllUnreadCount(List<RecentContact> recentContacts) {
        int allUnreadCount = 0;
        if (!ArrayUtil.isEmpty(recentContacts)) {
            for (RecentContact recentContact : recentContacts) {
                // Plain int sum; a null or empty list gives 0.
                allUnreadCount += recentContact.getUnreadCount();
            }
        }

        return allUnreadCount;
    }

    /**
     * 根据uuid获取消息
     */
    public static IMMessage getMessage(String uuid) {
        List<String> uuids = new ArrayList<>();
        uuids.add(uuid);
        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
        if (!ArrayUtil.isEmpty(messages)) {
            // Only one uuid is queried, so the first element is the match; null when not found.
            return messages.get(0);
        }

        return null;
    }
}
