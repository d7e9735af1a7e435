/*
 * Handover success callback; its payload is an EmDetailEntityYNS, the type
 * EmServerProxy.handoverEvent emits.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;

/**
 * 交接请求回调
 */
public interface IEmHandOverListener extends IViewListener{

    void onHandOverSuccess(EmDetailEntityYNS handOverEntityYNS);

}
