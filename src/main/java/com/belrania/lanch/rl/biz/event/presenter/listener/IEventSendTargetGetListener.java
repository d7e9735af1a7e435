package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EventSendTargetInfo;

/**
 * 事件下发对象获取监听
 */
public interface IEventSendTargetGetListener extends IViewListener {

    /**
     * 转发对象获取成功
     * @param eventSendTargetInfo
     */
    void onTargetGet(EventSendTargetInfo eventSendTargetInfo);
}
