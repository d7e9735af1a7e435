package com.belrania.develop.monitorplayer.base.presenter;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;

/**
 * View callback that receives an error as BaseBizErrorInfo.
 */
public interface IViewListener {

    void onError(BaseBizErrorInfo errorInfo);

}
