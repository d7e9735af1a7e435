// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.msg.attachment;

import com.netease.nimlib.sdk.msg.constant.NotificationType;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of the team notifications (member changes, leave, dismiss, update). */
public class NotificationAttachment implements MsgAttachment {
    private NotificationType type = NotificationType.undefined;

    public NotificationType getType() {
        return type;
    }

    public void setType(NotificationType type) {
        this.type = type;
    }

    /** Reads the type specific fields. */
    public void parse(JSONObject data) {
    }

    protected void save(JSONObject data) throws JSONException {
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", type.getValue());
            JSONObject data = new JSONObject();
            save(data);
            object.put("data", data);
        } catch (JSONException ignored) {
        }
        return object.toString();
    }
}
