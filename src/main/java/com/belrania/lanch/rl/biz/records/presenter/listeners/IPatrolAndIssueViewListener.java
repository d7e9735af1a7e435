/*
 * Callbacks beyond IViewListener for a combined patrol and issue view: the IssueAndPatrolCountInfo
 * counts, list rows already adapted to AdaptedTwoLevelItemInfo, and an import outcome reported as
 * success with BaseBizInfo or failure with BaseBizErrorInfo.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.IssueAndPatrolCountInfo;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedTwoLevelItemInfo;

import java.util.List;

public interface IPatrolAndIssueViewListener extends IViewListener {
    void onCountInfoGet(IssueAndPatrolCountInfo issueAndPatrolCountInfo);

    void onListDataObtain(List<AdaptedTwoLevelItemInfo> data);

    void onImportSuccess(BaseBizInfo bizInfo);

    void onImportError(BaseBizErrorInfo errorInfo);

}
