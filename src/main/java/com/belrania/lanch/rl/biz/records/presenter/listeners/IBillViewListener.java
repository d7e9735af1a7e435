/*
 * Callbacks beyond IViewListener for bill actions: success of submit, neaten, sign, supervise,
 * remind and edit; the last supervision reminder; a bill detail to show; and the path of an
 * uploaded file.
 */
package com.belrania.lanch.rl.biz.records.presenter.listeners;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.records.model.beans.BillInfo;
import com.belrania.lanch.rl.biz.records.model.beans.BillReminderInfo;

public interface IBillViewListener extends IViewListener {
    void onBillSubmitSuccess();

    void onBillNeatenedSuccess();

    void onBillSignSuccess();

    void onBillSupervisedSuccess();

    void onBillRemindSuccess();

    void onBillSupervisedLastInfoGet(BillReminderInfo reminderInfo);

    void showBillItemDetail(BillInfo billInfo);

    void onBillFileUploadSuccess(String filePath);

    void onBillEditSuccess(BillInfo billInfo);
}
