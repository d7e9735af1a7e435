package com.belrania.lanch.im.helper;

import android.text.TextUtils;

import com.belrania.lanch.im.LhImUIKit;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Names of accounts and sessions: contact alias first, then the profile name, then a given
 * nickname, then the account itself. Team sessions are named after the team.
 */
public class UserInfoHelper {

    /**
     * Same as passing no fallback nickname.
     */
    public static String getNickname(String account, SessionTypeEnum sessionType) {
        return getNickname(account, sessionType, null);
    }

    /**
     * For team sessions the account is read as a team id. Otherwise nick is used only after alias
     * and profile name.
     */
    public static String getNickname(String account, SessionTypeEnum sessionType, String nick) {
        if (sessionType == SessionTypeEnum.Team || sessionType == SessionTypeEnum.SUPER_TEAM) {
            return TeamHelper.getTeamName(account);
        }
        return getUserDisplayName(account, nick);
    }

    public static UserInfo getUserInfo(String account) {
        // A null account returns null without asking the provider.
        return account == null ? null : LhImUIKit.getUserInfoProvider().getUserInfo(account);
    }

    /** Fetches the profile of a one-to-one peer that is not cached yet. */
    public static void cacheUserInfo(String account, SessionTypeEnum sessionType) {
        // Only P2P peers are fetched; team ids are not accounts. The fetch has no callback, so
        // callers learn of it through the user-info observers.
        if (sessionType == SessionTypeEnum.P2P && getUserInfo(account) == null) {
            LhImUIKit.getUserInfoProvider().getUserInfoAsync(account, null);
        }
    }

    public static String getUserDisplayName(String account) {
        return getUserDisplayName(account, null);
    }

    /**
     * Example: no alias, empty profile name and defaultName "Tom" give "Tom"; with defaultName
     * empty, the account itself.
     */
    public static String getUserDisplayName(String account, String defaultName) {
        String alias = LhImUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) {
            return alias;
        }
        UserInfo info = getUserInfo(account);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            return info.getName();
        }
        return !TextUtils.isEmpty(defaultName) ? defaultName : account;
    }
}
