/*
 * View-side error callback taking a BaseBizErrorInfo, parallel to the model layer's onError.
 */
package com.belrania.lanch.rl.biz.base.presenter;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;

public interface IViewListener {
    void onError(BaseBizErrorInfo bizErrorInfo);
}
