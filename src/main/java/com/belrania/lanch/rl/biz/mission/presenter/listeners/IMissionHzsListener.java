package com.belrania.lanch.rl.biz.mission.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionHzsInfo;

/**
 * 获取监督任务布控图中河湖库工程信息的回调
 */
public interface IMissionHzsListener extends IViewListener {

    /**
     * 当获取到监督任务布控图中河湖库工程信息
     * @param hzsInfo
     */
    void onHzsListGet(MissionHzsInfo hzsInfo);
}
