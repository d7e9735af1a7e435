/*
 * Holds a recent session's fields, with a getter and a setter for each and no logic. Nothing here
 * fills or checks them.
 */
package com.belrania.lanch.im.entity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * A recent session in the kit's own form: id, display name, unread count and last message.
 */
public class LhRecentSession {

    /**
     * Every field keeps its Java default (null or 0) until its setter runs.
     */
    private String sessionId;
    private String sessionName;
    private int unreadCount;
    private SessionTypeEnum sessionType;
    private long time;
    private long tag;
    /**
     * Last message of the session; null until set.
     */
    private IMMessage lastMsg;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTag() {
        return tag;
    }

    public void setTag(long tag) {
        this.tag = tag;
    }

    public IMMessage getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(IMMessage lastMsg) {
        this.lastMsg = lastMsg;
    }
}
