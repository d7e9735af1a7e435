/*
 * Adds one callback to IViewListener that delivers the loaded IssueTimeLineInfo for an issue's
 * timeline.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.IssueTimeLineInfo;

public interface IIssueTimeLineViewListener extends IViewListener{
    void onTimeLineDataGet(IssueTimeLineInfo issueTimeLineInfo);
}
