/*
 * Adds one callback to IViewListener that receives the loaded issue list as a single
 * IssueListInfo.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.IssueListInfo;

public interface IIssueListViewListener extends IViewListener {
    void onIssueListGet(IssueListInfo issueListInfo);
}
