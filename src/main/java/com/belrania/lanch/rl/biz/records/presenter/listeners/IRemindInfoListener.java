/*
 * Adds two callbacks to IViewListener: one for the last ReminderInfo and one for a successful
 * remind action.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;

public interface IRemindInfoListener extends IViewListener {
    void onLastRemindInfoGet(ReminderInfo reminderInfo);
    void onRemindSuccess();
}
