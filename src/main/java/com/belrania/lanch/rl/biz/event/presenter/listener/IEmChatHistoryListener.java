/*
 * Callback delivering consultation chat history as one EmChatEntity; EventChatHistoryActivity
 * implements it to fill its message list.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EmChatEntity;

public interface IEmChatHistoryListener extends IViewListener{
    /**
     * 获取批复意见回调
     */
    void getListSucc(EmChatEntity emChatEntity);
}
