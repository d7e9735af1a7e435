/*
 * Base listener contract: each model listener reports failures through onError with a
 * BaseBizErrorInfo.
 */
package com.belrania.lanch.rl.biz.base.model.listeners;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;

public interface IModelListener {
    void onError(BaseBizErrorInfo errorInfo);
}
