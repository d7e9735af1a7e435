/*
 * Callback for a completed event judgement; it receives the plain BaseBizInfo reply that
 * EmServerProxy.judgeEvent emits.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.presenter.IViewListener;

public interface IEventJudgeListener extends IViewListener {

    /**
     * 事件判定成功
     * @param baseBizInfo
     */
    void onJudgeDone(BaseBizInfo baseBizInfo);
}
