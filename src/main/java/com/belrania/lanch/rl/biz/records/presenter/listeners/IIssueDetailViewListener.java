/*
 * Callbacks beyond IViewListener for one issue: the loaded IssueDetailInfo and its last reminder,
 * plus success of handover, close, submit, delete, edit (with the edited detail), remind and
 * accuse actions.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueReminderInfo;

public interface IIssueDetailViewListener extends IViewListener {
    void onIssueDetailGet(IssueDetailInfo issueDetailInfo);

    void onLastRemindInfoGet(IssueReminderInfo reminderInfo);

    void onHandoverSuccess();

    void onIssueClosed();

    void onIssueSubmitSuccess();

    void onIssueDeleteSuccess();

    void onIssueEditSuccess(IssueDetailInfo param);

    void onRemindSuccess();

    void onIssueAccusedSuccess();
}
