package com.belrania.develop.monitorplayer.base.presenter;

import com.belrania.develop.monitorplayer.base.bean.BaseBizErrorInfo;

/**
 * Callback for reporting business errors to the view.
 */
public interface IViewListener {

    void onError(BaseBizErrorInfo errorInfo);

}
