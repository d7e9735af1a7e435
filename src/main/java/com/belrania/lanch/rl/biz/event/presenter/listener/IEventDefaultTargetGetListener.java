/*
 * Callback delivering the default report target, the EventDefualtTargetInfo type emitted by
 * EmServerProxy.getDefaultSendTarget.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EventDefualtTargetInfo;

public interface IEventDefaultTargetGetListener extends IViewListener {

    void onDefaultTargetGet(EventDefualtTargetInfo eventDefualtTargetInfo);
}
