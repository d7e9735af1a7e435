/*
 * Receives a handover's outcome: the returned event detail, or the failure's Throwable.
 */
package com.belrania.lanch.rl.biz.external.event;

import com.belrania.lanch.rl.biz.external.beans.EventDetailInfo;

public interface IHandoverListener {
    /**
     * 交办成功
     */
    void onHandoverSuccess(EventDetailInfo retainData);

    /**
     * 错误
     */
    void onError(Throwable t);
}
