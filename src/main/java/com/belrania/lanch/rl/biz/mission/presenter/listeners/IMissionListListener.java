package com.belrania.lanch.rl.biz.mission.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;

/**
 * 任务列表页面的回调
 */
public interface IMissionListListener extends IViewListener {

    /**
     * 获取到任务列表
     *
     * @param listInfo
     */
    void onMissionListDataGet(TargetMissionListInfo listInfo);
}
