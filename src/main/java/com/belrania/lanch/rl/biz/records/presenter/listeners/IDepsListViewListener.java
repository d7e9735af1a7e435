/*
 * Adds one callback to IViewListener that receives a whole list of AdaptedOneLevelItemInfo rows in
 * a single call once loading succeeds.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.presenter.beans.AdaptedOneLevelItemInfo;

import java.util.List;

public interface IDepsListViewListener extends IViewListener {
    void onDataGetSuccess(List<AdaptedOneLevelItemInfo> adaptedDepInfoList);
}
