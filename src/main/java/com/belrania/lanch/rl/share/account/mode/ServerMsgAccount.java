/*
 * Holds an account's messaging id and the counts of pending items, unread notices and its own
 * messages. The counts arrive as strings, so callers must parse them before doing arithmetic.
 */
package com.belrania.lanch.rl.share.account.mode;

/**
 *  用户消息账号
 */

public class ServerMsgAccount {

    private String msg; // 网易云通信账号名ID
    private String wait; // 待办数量
    private String notice; // 未读消息数量
    private String myNotice; // 我的消息

    public String getMsg() {
        return msg;
    }

    public String getWait() {
        return wait;
    }

    public String getNotice() {
        return notice;
    }

    public String getMyNotice() {
        return myNotice;
    }
}
