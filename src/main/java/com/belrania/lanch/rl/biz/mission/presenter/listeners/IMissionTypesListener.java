package com.belrania.lanch.rl.biz.mission.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;

import java.util.List;

/**
 * 查询任务类型列表的回调接口
 */
public interface IMissionTypesListener extends IViewListener {

    /**
     * 当获取到任务类型列表
     *
     * @param typeInfos
     */
    void onTypesGet(List<MissionTypeInfo> typeInfos);
}
