// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Members were invited to or removed from a team. */
public class MemberChangeAttachment extends NotificationAttachment {
    private ArrayList<String> targets = new ArrayList<>();

    public List<String> getTargets() {
        return targets;
    }

    public void setTargets(List<String> accounts) {
        targets = new ArrayList<>(accounts);
    }

    @Override
    public void parse(JSONObject data) {
        targets = new ArrayList<>();
        JSONArray ids = data.optJSONArray("ids");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                targets.add(ids.optString(i));
            }
        }
    }

    @Override
    protected void save(JSONObject data) throws JSONException {
        data.put("ids", new JSONArray(targets));
    }
}
