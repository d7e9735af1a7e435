/*
 * Adapts the NIM SDK's recent contacts into LhRecentSession objects for the UI, using blocking SDK
 * queries. Query methods fetch RecentContact records for every session or for given id/type pairs,
 * and the transToSession overloads convert them. Each conversion also loads the session's last
 * message by UUID and resolves a display name through UserInfoHelper. Change notifications are not
 * produced here; observers are registered on the observable exposed by LhImUIKit.
 */
package com.belrania.lanch.im.helper;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.entity.LhRecentSession;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话辅助类
 *
 */
public class SessionHelper {

    /**
     * 注册会话变更监听
     * @param observer
     * @param register true: 注册，false:注销
     */
    public static void rigesterSessionChangedObserver(Observer<List<LhRecentSession>> observer, boolean register) {
        // The same call handles both registering and unregistering; pass false with the same
        // observer instance to detach it.
        LhImUIKit.getSessionChangedObservable().registerObserver(observer, register);
    }

    /**
     * 查询所有会话（同步）
     */
    public static List<LhRecentSession> querySessionListBlock() {
        // The cast picks the List overload, since null alone would match both one-argument
        // overloads.
        return querySessionListBlock((List<SessionParam>) null);
    }

    /**
     * 查询会话列表（同步）
     * @param sessionParams 会话参数列表 SessionParam，为空时查询所有会话
     */
    public static List<LhRecentSession> querySessionListBlock(List<SessionParam> sessionParams) {
        // A null or empty list means all recent contacts, not none.
        if (ArrayUtil.isEmpty(sessionParams)) {
            return transToSession(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        }

        List<LhRecentSession> sessions = new ArrayList<>();
        for (SessionParam sessionParam : sessionParams) {
            // Each pair is looked up on its own, so the result keeps the order of the input.
            LhRecentSession session = getSessionBlock(sessionParam.getSessionId(), sessionParam.getSessionType());
            // Unknown sessions are skipped, so the result can be shorter than the input list.
            if (session != null) {
                sessions.add(session);
            }
        }

        return sessions;
    }

    /**
     * 获取会话（同步）
     */
    public static LhRecentSession getSessionBlock(String sessionId, SessionTypeEnum sessionType) {
        RecentContact recentContact = NIMClient.getService(MsgService.class).queryRecentContact(sessionId, sessionType);
        return transToSession(recentContact);
    }

    /**
     * 转换列表
     * @param recentContacts IM SDK RecentContact 列表
     */
    public static List<LhRecentSession> transToSession(List<RecentContact> recentContacts) {
        if (ArrayUtil.isEmpty(recentContacts)) {
            // A new empty list is returned, never null, so callers can iterate without checking.
            return new ArrayList<>(0);
        }

        List<LhRecentSession> sessions = new ArrayList<>();
        for (RecentContact recentContact : recentContacts) {
            LhRecentSession session = transToSession(recentContact);
            // A null element in the input converts to null and is skipped here.
            if (session != null) {
                sessions.add(session);
            }
        }

        return sessions;
    }

    /**
     * 转换
     * @param recentContact IM SDK RecentContact
     */
    public static LhRecentSession transToSession(RecentContact recentContact) {
        if (recentContact == null) {
            // Null input gives null, which the list overload and querySessionListBlock rely on to
            // drop missing sessions.
            return null;
        }

        LhRecentSession session = new LhRecentSession();

        List<String> uuids = new ArrayList<>();
        // The last message is fetched by the recent contact's message UUID through a one-element
        // list.
        uuids.add(recentContact.getRecentMessageId());

        List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);

        SessionTypeEnum sessionType = recentContact.getSessionType();
        // The sender nickname is passed only for Team and SUPER_TEAM sessions; for one-to-one
        // sessions it stays null.
        String fromNick = sessionType == SessionTypeEnum.Team || sessionType == SessionTypeEnum.SUPER_TEAM ? recentContact.getFromNick() : null;
        session.setSessionId(recentContact.getContactId());
        session.setSessionName(UserInfoHelper.getNickname(recentContact.getContactId(), recentContact.getSessionType(), fromNick));
        session.setUnreadCount(recentContact.getUnreadCount());
        session.setSessionType(recentContact.getSessionType());
        session.setTime(recentContact.getTime());
        session.setTag(recentContact.getTag());
        // If the UUID lookup finds nothing, lastMsg is left unset rather than failing.
        if (!ArrayUtil.isEmpty(messages)) {
            session.setLastMsg(messages.get(0));
        }

        return session;
    }

    /**
     * 查询会话 SessionId 和 SessionType
     */
    public class SessionParam {
        /**
         * Together with sessionType, identifies one session for querySessionListBlock.
         */
        private String sessionId;
        private SessionTypeEnum sessionType;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        public void setSessionType(SessionTypeEnum sessionType) {
            this.sessionType = sessionType;
        }
    }
}
