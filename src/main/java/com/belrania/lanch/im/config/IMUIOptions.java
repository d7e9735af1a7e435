/*
 * Public, mutable UI settings: a message-time display interval of 300000 ms (five minutes) and two
 * disable flags.
 */
package com.belrania.lanch.im.config;

/**
 * IM UI组件配置选项参数
 *
 */
public final class IMUIOptions {
    public long displayMsgTimeWithInterval = 5 * 60 * 1000L;
    public boolean disableTeamMemberInvite = false;
    public boolean disableForwardMessage = false;
}
