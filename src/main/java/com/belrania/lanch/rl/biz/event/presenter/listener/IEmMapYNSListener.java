/*
 * Callback receiving the EmMapEntity that EmServerProxy.getEventMaps returns for the handling
 * drop-downs.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;

public interface IEmMapYNSListener extends IViewListener {

    void onMapsGet(EmMapEntity emMapEntity);
}
