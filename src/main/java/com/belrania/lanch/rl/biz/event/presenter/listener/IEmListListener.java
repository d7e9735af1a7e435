/*
 * Callbacks for list loading: getListSucc delivers one page together with a hasMore flag, and
 * onLoadMoreError reports failures of load-more requests on their own.
 */
package com.belrania.lanch.rl.biz.event.presenter.listener;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.presenter.IViewListener;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;

public interface IEmListListener extends IViewListener {
    /**
     * 获取列表成功后的回调
     *
     * @param emListEntity
     * @param hasMore
     */
    void getListSucc(EmListEntity emListEntity, boolean hasMore);

    void onLoadMoreError(BaseBizErrorInfo errorInfo);
}
