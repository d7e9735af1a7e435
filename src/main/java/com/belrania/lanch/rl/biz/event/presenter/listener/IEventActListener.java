/*
 * Three no-argument callbacks, one for each action outcome: reply or apply, reject, and finish.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.presenter.IViewListener;

public interface IEventActListener extends IViewListener {

    /**
     * 回复或申请成功
     */
    void onReplySuccess();

    /**
     * 驳回成功
     */
    void onRejectSuccess();

    /**
     * 问题办结成功
     */
    void onFinishSuccess();
}
