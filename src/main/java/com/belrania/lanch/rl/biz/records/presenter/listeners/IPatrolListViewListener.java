/*
 * Adds one callback to IViewListener that receives the loaded patrol list as a single
 * PatrolListInfo.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolListInfo;

public interface IPatrolListViewListener extends IViewListener {
    void onPatrolListGet(PatrolListInfo patrolListInfo);
}
