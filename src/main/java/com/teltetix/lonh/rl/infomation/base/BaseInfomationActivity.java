/*
 * Base for the info screens that gathers their RxJava subscriptions in one CompositeDisposable,
 * clears it in onDestroy, and gives requestBusiness an empty default.
 */
package com.teltetix.lonh.rl.infomation.base;

import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 信息模块Activity基类：标准Navigation布局，请求的订阅随页面销毁一并取消
 */
public abstract class BaseInfomationActivity extends BaseNavigationActivity {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 页面在 onCreate 中自行请求数据；需要随加载视图请求的页面覆写此方法
     */
    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so the subscriptions are disposed before the parent
        // tears the screen down.
        disposables.clear();
        super.onDestroy();
    }
}
