package com.belrania.lanch.rl.biz.mission.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.mission.model.beans.RiverInfo;

import java.util.List;

/**
 * 查询区域管理属性的河流回调
 *
 */
public interface IMissionRiversListener extends IViewListener {

    /**
     * 当查询到区域管理属性的河流
     *
     * @param infoList
     */
    void onRiversGet(List<RiverInfo> infoList);
}
