package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;

/**
 * 发送转发指令的回调
 */
public interface IEventSendListener extends IViewListener {
    /**
     * 事件发送成功
     */
    void onSendSuccess();
}
