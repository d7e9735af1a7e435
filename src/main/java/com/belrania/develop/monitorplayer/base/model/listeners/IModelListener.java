package com.belrania.develop.monitorplayer.base.model.listeners;

import com.belrania.develop.monitorplayer.base.bean.BaseBizErrorInfo;

/**
 * Base callback through which models report business errors.
 */
public interface IModelListener {

    void onError(BaseBizErrorInfo errorInfo);

}
