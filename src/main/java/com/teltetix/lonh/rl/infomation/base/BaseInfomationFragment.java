/*
 * Base for the info fragments that gathers RxJava subscriptions added through addDisposable and
 * disposes them when the fragment's view is destroyed.
 */
package com.teltetix.lonh.rl.infomation.base;

import com.belrania.lanch.rl.share.base.BaseFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 信息模块Fragment基类：请求的订阅在视图销毁时一并取消
 */
public abstract class BaseInfomationFragment extends BaseFragment {

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the container open, so requests added after the view is
        // recreated are still tracked.
        disposables.clear();
        super.onDestroyView();
    }
}
