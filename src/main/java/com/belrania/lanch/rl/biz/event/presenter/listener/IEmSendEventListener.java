/*
 * Single no-argument callback signalling that forwarding an event succeeded.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;

public interface IEmSendEventListener extends IViewListener {
    /**
     * 转发成功回调
     */
    void sendSuccess();
}
