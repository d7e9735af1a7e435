/*
 * Reminder callbacks: one signals that a reminder was sent, the other delivers the latest
 * IssueReminderInfo for an event.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;

public interface IEmRemindListener extends IViewListener {
    /**
     * 催办信息发送成功
     */
    void onRemindSuccess();

    /**
     * 最新的催办信息获取成功
     * @param issueReminderInfo
     */
    void onLastRemindInfoGet(IssueReminderInfo issueReminderInfo);
}
