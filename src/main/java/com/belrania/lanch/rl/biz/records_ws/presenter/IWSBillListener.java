/*
 * Callbacks that WSPresenter calls on the main thread when a bill request succeeds; a failed
 * request goes to onError from IViewListener instead.
 */
package com.belrania.lanch.rl.biz.records_ws.presenter;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.ReminderInfo;

/**
 * 责任告知书Presenter界面接口
 */
public interface IWSBillListener extends IViewListener {

    void onWSBillItemGet(BillInfo billInfo);
    void onWSBillItemEditSuccess(BillInfo billInfo);
    void onWSBillSubmitted(BillInfo billInfo);
    /**
     * Called on the listener passed to remindBillToSign, which may differ from the constructor's.
     */
    void onWSBillRemindSuccess(ReminderInfo remindInfo);
}
