/*
 * Adds one callback to IViewListener that delivers the people list as AdaptedOneLevelItemInfo
 * rows; the parameter is named selectedList.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;

import java.util.List;

public interface IPeopleListViewListener extends IViewListener {
    void onPeopleListGet(List<AdaptedOneLevelItemInfo> selectedList);
}
