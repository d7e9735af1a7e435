/*
 * Callbacks that WSPresenter calls on the main thread for record fetch, edit and problem-type
 * update; failures go to IViewListener.onError.
 */
package com.belrania.lanch.rl.biz.records_ws.presenter;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.TodoItemsDetailInfo;

/**
 * 巡查记录本Presenter界面接口
 */
public interface IWSRecordListener extends IViewListener {

    void onRecordItemGet(TodoItemsDetailInfo itemsDetailInfo);
    void onRecordItemEditSuccess(TodoItemsDetailInfo itemsDetailInfo);
    /**
     * Carries no data, because that update's response is only checked for success.
     */
    void onWsProblemTypeItemUpdated();
}
