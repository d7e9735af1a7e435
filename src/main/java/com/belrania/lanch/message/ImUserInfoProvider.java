/*
 * Gives the NIM SDK user profiles and notification display names: profile lookups go to the UI
 * kit's own provider, and team notifications are titled from the team's event data. No
 * notification avatar is supplied.
 */
package com.belrania.lanch.message;

import android.content.Context;
import android.graphics.Bitmap;

import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.message.session.entity.EventTeamData;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 用户信息提供者
 */
public class ImUserInfoProvider implements UserInfoProvider {

    private Context mContext;


    public ImUserInfoProvider(Context context) {
        mContext = context;
    }

    @Override
    public UserInfo getUserInfo(String account) {
        // Delegates straight to the UI kit's provider, so profiles come from the same source the
        // chat screens use.
        return LhImUIKit.getUserInfoProvider().getUserInfo(account);
    }

    /**
     * 通知栏消息提醒
     */

    @Override
    public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            EventTeamData teamData = MessageUtils.getEventTeamData(sessionId);
            if (teamData != null) {
                // Title is river then type in brackets, e.g. river "A" and type "B" give "A[B]".
                return teamData.getRiver()+"[" + teamData.getType() + "]";
            }
            // Teams without event data, and all non-team sessions, return null.
            return null;
        }
        return null;
    }

    @Override
    public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
        return null;
    }

}
