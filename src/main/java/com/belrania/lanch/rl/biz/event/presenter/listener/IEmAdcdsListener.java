/*
 * Callback a view implements to receive the region codes, possibly several regions, packed into
 * one EmAdcdEntity.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EmAdcdEntity;

public interface IEmAdcdsListener extends IViewListener{
    /**
     * 获取所有的地区编码成功后的回调：可能有多个地址
     * @param emAdcdEntity 地址列表
     */
    void getAdcdsSucc(EmAdcdEntity emAdcdEntity);
}
