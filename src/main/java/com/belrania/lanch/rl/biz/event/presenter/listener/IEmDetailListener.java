/*
 * Callbacks for a view that works on one event's details. Detail data arrives in one of two
 * shapes, EmDetailEntity or the YNS variant EmDetailEntityYNS. Two no-argument callbacks signal a
 * finished handling and a successful decision, and onToastError carries a BaseBizErrorInfo.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntity;
import com.belrania.lanch.rl.biz.event.entity.EmDetailEntityYNS;

public interface IEmDetailListener extends IViewListener {
    /**
     * 处理成功回调,统一处理
     */
    void finishEventSucc();

    /**
     * 裁决成功成功回调
     */
    void decideSuccess();

    /**
     * 获取待办详情成功后的回调
     *
     * @param emDetailEntity
     */
    void getDetailSucc(EmDetailEntity emDetailEntity);

    /**
     * 获取YNS的待办详情信息
     * @param yntsDetailEntity
     */
    void getDetailSuccYNS(EmDetailEntityYNS yntsDetailEntity);

    /**
     * 解析base信息错误
     * @param baseBizErrorInfo
     */
    void onToastError(BaseBizErrorInfo baseBizErrorInfo);
}
