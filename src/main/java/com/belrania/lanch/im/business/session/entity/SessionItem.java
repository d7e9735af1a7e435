package com.belrania.lanch.im.business.session.entity;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.Serializable;

/**
 * One row of the session list, wrapping the SDK's recent contact. Subclasses attach extra data.
 */
public class SessionItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not serialized. After deserialization getRecent() returns null until setRecent is called.
     */
    private transient RecentContact recent;

    public SessionItem(RecentContact recent) {
        this.recent = recent;
    }

    public RecentContact getRecent() {
        return recent;
    }

    public void setRecent(RecentContact recent) {
        this.recent = recent;
    }

    /** Extra data of the row; none here. */
    public Object getData() {
        return null;
    }
}
