/*
 * Resolves team names, member display names and extended team info through the team and contact
 * providers on LhImUIKit. Member names follow one order of preference: contact alias, then team
 * nickname, then the user display name from UserInfoHelper. The "我"/"你" variants first compare the
 * account with the logged-in account. getTeamInfo reads a teamType from the team's server
 * extension JSON. onMemberTeamNumOverrun shows an error toast when invited members are in too many
 * teams.
 */
package com.belrania.lanch.im.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.ExtTeamTypeEnum;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.chat.entity.TeamInfo;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import org.json.JSONObject;

/**
 * 群組辅助类
 *
 */
public class TeamHelper {
    private static final String TAG = "TeamHelper";

    /**
     * 获取群名称
     *
     * @param teamId 群id
     * @return 群名称
     */
    public static String getTeamName(String teamId) {
        Team team = LhImUIKit.getTeamProvider().getTeamById(teamId);
        // The fallback is the team id when the team is unknown, or the team's own id when its name
        // is empty; for example, an unnamed team "123" yields "123".
        return team != null ? TextUtils.isEmpty(team.getName()) ? team.getId() : team.getName() : teamId;
    }

    /**
     * 显示群成员昵称,优先使用备注，没有备注使用群昵称，没有备注和群昵称，显示用户名或昵称
     *
     * @param tid     群id
     * @param account 用户帐号，为自己时显示“我”
     */
    public static String getTeamMemberDisplayName(String tid, String account) {
        return getTeamMemberDisplayName(tid, account, null);
    }

    /**
     * 显示群成员昵称,优先使用备注，没有备注使用群昵称，没有备注和群昵称，显示用户名或昵称
     *
     * @param tid     群id
     * @param account 用户帐号，为自己时显示“我”
     * @param defaultNickName 用户昵称
     */
    public static String getTeamMemberDisplayName(String tid, String account, String defaultNickName) {
        // account must be non-null because equals is called on it; only the current user becomes
        // "我".
        return account.equals(LhImUIKit.getAccount()) ? "我" : getDisplayNameWithoutMe(tid, account, defaultNickName);
    }

    /**
     * 显示群成员昵称 (不替换为“我”)
     *
     * @param tid     群id
     * @param account 用户帐号
     */
    public static String getDisplayNameWithoutMe(String tid, String account) {
        return getDisplayNameWithoutMe(tid, account, null);
    }

    /**
     * 显示群成员昵称 (不替换为“我”)
     *
     * @param tid     群id
     * @param account 用户帐号
     * @param defaultNickName 用户昵称
     */
    public static String getDisplayNameWithoutMe(String tid, String account, String defaultNickName) {
        // A contact alias takes precedence over any team nickname.
        String alias = LhImUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        String teamNick = getTeamNick(tid, account);
        if (!TextUtils.isEmpty(teamNick)) {
            return teamNick;
        }
        // The last fallback goes to UserInfoHelper with the optional defaultNickName.
        return UserInfoHelper.getUserDisplayName(account, defaultNickName);
    }

    /**
     * 获取群成员的群昵称
     */
    public static String getTeamNick(String tid, String account) {
        // 是否有群昵称
        Team team = LhImUIKit.getTeamProvider().getTeamById(tid);
        // Team nicknames are read only for Advanced teams; other team types always fall through to
        // null.
        if (team != null && team.getType() == TeamTypeEnum.Advanced) {
            TeamMember member = LhImUIKit.getTeamProvider().getTeamMember(tid, account);
            if (member != null && !TextUtils.isEmpty(member.getTeamNick())) {
                return member.getTeamNick();
            }
        }

        return null;
    }

    /**
     * 显示群成员昵称
     *
     * @return 账号为自己时，显示“你”
     */
    public static String getTeamMemberDisplayNameYou(String tid, String account) {
        // Same as the "我" variant but yields "你", and no default nickname is passed.
        return account.equals(LhImUIKit.getAccount()) ? "你" : getDisplayNameWithoutMe(tid, account);
    }

    /**
     * 获取群信息
     */
    public static Team getTeam(String teamId) {
        return LhImUIKit.getTeamProvider().getTeamById(teamId);
    }

    /**
     * 解析群信息
     */
    public static TeamInfo getTeamInfo(String teamId) {
        return getTeamInfo(getTeam(teamId));
    }

    /**
     * 解析群信息
     */
    public static TeamInfo getTeamInfo(Team team) {
        // A null team (unknown id) yields info with no team and the default team type.
        TeamInfo teamInfo = new TeamInfo();
        teamInfo.setTeam(team);

        // Without a team or server extension, the TeamInfo keeps its default team type.
        String server = team != null ? team.getExtServer() : null;
        if (TextUtils.isEmpty(server)) {
            return teamInfo;
        }

        try {
            JSONObject object = new JSONObject(server);
            // A missing or JSON-null teamType key leaves the type unchanged instead of throwing.
            if (!object.isNull("teamType")) {
                // The integer is mapped through ExtTeamTypeEnum.typeOfValue; for example,
                // {"teamType":1} passes 1.
                teamInfo.setTeamType(ExtTeamTypeEnum.typeOfValue(object.getInt("teamType")));
            }
        } catch (Exception e) {
            // Malformed JSON or a non-integer teamType is logged, and the partly filled info is
            // still returned.
            Log.w(TAG, "获取群信息失败！", e);
        }

        return teamInfo;
    }

    /**
     * 成员所在群组数量超过上限处理
     */
    public static void onMemberTeamNumOverrun(Context context, List<String> accounts) {
        // Nothing is shown for a null or empty account list.
        if (ArrayUtil.isEmpty(accounts)) {
            return;
        }

        StringBuilder sb = new StringBuilder("好友：");
        for (int i = 0; i < accounts.size(); i++) {
            sb.append(UserInfoHelper.getUserDisplayName(accounts.get(i)));
            // The separator goes between names only; for names A and B the toast reads
            // "好友：A、B所在群组数量达到上限，邀请失败".
            if (i != accounts.size() - 1) {
                sb.append("、");
            }
        }

        ToastHelper.showErrorToast(context, sb.append("所在群组数量达到上限，邀请失败").toString());
    }
}
