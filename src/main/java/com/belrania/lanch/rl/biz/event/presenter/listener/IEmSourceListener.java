/*
 * Callback delivering the event-source list as the EmSourceEntity that
 * EmServerProxy.getEventSource returns.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EmSourceEntity;

public interface IEmSourceListener extends IViewListener {
    /**
     * 获取事件来源成功回调
     */
    void getSourceSucc(EmSourceEntity emSourceEntity);
}
