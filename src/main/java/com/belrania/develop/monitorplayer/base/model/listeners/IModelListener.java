package com.belrania.develop.monitorplayer.base.model.listeners;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;

/**
 * Base model callback that receives errors as BaseBizErrorInfo.
 */
public interface IModelListener {

    void onError(BaseBizErrorInfo errorInfo);

}
