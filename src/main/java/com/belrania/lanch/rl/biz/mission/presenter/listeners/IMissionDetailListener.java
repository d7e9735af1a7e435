package com.belrania.lanch.rl.biz.mission.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionProgressDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionReminderInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;

import java.util.List;

/**
 * 处理任务页面回调
 */
public interface IMissionDetailListener extends IViewListener {

    /**
     * 获取到任务详情
     * @param detail
     */
    void onMissionDataGet(TargetMissionDetailInfo detail);

    /**
     * 获取任务的最新催办
     * @param info
     */
    void onMissionLastRemindGet(MissionReminderInfo info);

    /**
     * 获取到任务汇报历史信息
     * @param list
     */
    void onMissionReportHistoryGet(List<MissionProgressDetailInfo> list);

    /**
     * 任务催办成功
     */
    void onMissionRemindSuccess();
}
