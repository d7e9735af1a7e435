/*
 * Session list item that wraps a recent contact and can carry event team data. SessionsViewModel
 * attaches that data after construction, and getData returns it typed as EventTeamData.
 */
package com.belrania.lanch.message.session.entity;

import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public class EventSessionItem extends SessionItem {

    public static final String KEY_DATA = "data";

    private static final long serialVersionUID = 1963813873386558308L;

    private EventTeamData data;

    public EventSessionItem(RecentContact recent) {
        super(recent);
    }

    @Override
    public EventTeamData getData() {
        return data;
    }

    public void setData(EventTeamData data) {
        this.data = data;
    }
}
