/*
 * Callbacks beyond IViewListener for one patrol: delivery of its PatrolInfo, and success of
 * editing, deleting and submitting it.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolInfo;

public interface IPatrolViewListener extends IViewListener {
    void onPatrolInfoGet(PatrolInfo patrolInfo);

    void onPatrolEditSuccess();

    void onPatrolDeleted();

    void onPatrolSubmitSuccess();
}
