/*
 * Reads a team's server extension JSON and turns it into EventTeamData, but only for teams marked
 * as event teams.
 */
package com.belrania.lanch.message;

import android.text.TextUtils;

import com.belrania.lanch.common.util.JsonUtil;
import com.belrania.lanch.im.ExtTeamTypeEnum;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.message.session.entity.EventTeamData;

import org.json.JSONObject;

public class MessageUtils {

    /**
     * 获取群拓展消息
     */
    public static EventTeamData getEventTeamData(String teamId) {

        // Assumes the team provider returns a team for this ID.
        String extData = LhImUIKit.getTeamProvider().getTeamById(teamId).getExtServer();
        if (TextUtils.isEmpty(extData)) return null;
        try {
            JSONObject extObj = new JSONObject(extData);
            // A missing or JSON-null "teamType" counts as Default, so such teams return null.
            ExtTeamTypeEnum type = ExtTeamTypeEnum.Default;
            if (!extObj.isNull("teamType")) {
                type = ExtTeamTypeEnum.typeOfValue(extObj.getInt("teamType"));
            }
            if (type == ExtTeamTypeEnum.Event) {
                if (!extObj.isNull("data")) {
                    // toString gives the JSON text whether "data" holds a nested object or a
                    // string.
                    Object data = extObj.get("data");
                    return JsonUtil.json2Bean(data.toString(), EventTeamData.class);
                }
            }
        } catch (Exception exception) {
            // Parse failures are printed and swallowed, so callers only ever see null.
            exception.printStackTrace();
        }
        return null;
    }
}
