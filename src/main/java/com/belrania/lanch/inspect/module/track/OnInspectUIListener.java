package com.belrania.lanch.inspect.module.track;

import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.module.main.ui.MapFragment;
import com.belrania.lanch.inspect.module.track.service.OnInspectControl;

/**
 * What the inspection screens need of their host activity: switching between the main screen and
 * the recording screen, the bound inspection service and the shared map.
 */
public interface OnInspectUIListener {

    /**
     * 显示巡查主界面
     */
    void showMainUI();

    /**
     * Null until the host is bound to InspectService.
     */
    OnInspectControl getInspectService();

    /**
     * 显示巡查记录界面
     *
     * @param record        巡查记录
     * @param showCountdown 是否先显示倒计时
     */
    void showInspectUI(InspectRecord record, boolean showCountdown);

    /**
     * The map the host holds, shared by the main and recording screens instead of one map per
     * screen.
     */
    MapFragment getMapView();
}
