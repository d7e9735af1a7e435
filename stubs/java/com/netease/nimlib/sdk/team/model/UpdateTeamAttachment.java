// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import org.json.JSONException;
import org.json.JSONObject;

/** A team field was changed (e.g. its name). */
public class UpdateTeamAttachment extends NotificationAttachment {
    private TeamFieldEnum field;
    private String value;

    public TeamFieldEnum getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    public void setUpdate(TeamFieldEnum field, String value) {
        this.field = field;
        this.value = value;
    }

    @Override
    public void parse(JSONObject data) {
        String name = data.optString("field", null);
        field = name == null ? null : TeamFieldEnum.valueOf(name);
        value = data.optString("value", null);
    }

    @Override
    protected void save(JSONObject data) throws JSONException {
        data.put("field", field == null ? null : field.name());
        data.put("value", value);
    }
}
