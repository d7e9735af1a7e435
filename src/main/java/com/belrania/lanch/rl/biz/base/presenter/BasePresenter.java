/*
 * Base presenter tied to an Android lifecycle. The constructor registers it as an observer, so the
 * owner's ON_CREATE marks it alive and creates a fresh CompositeDisposable. ON_DESTROY disposes
 * that container and clears the flag. Subclasses add Rx subscriptions to mCompositeDisposable
 * between those two events, and use mGson and isSuccess to handle responses.
 */
package com.belrania.lanch.rl.biz.base.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.lanch.rl.biz.base.util.BizUtils;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter implements IPresenter {
    protected String TAG;
    protected boolean mAlive;
    protected Gson mGson = new Gson();
    protected CompositeDisposable mCompositeDisposable;


    public BasePresenter(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        this.TAG = this.getClass().getSimpleName();
    }


    @Override
    public void onCreate(LifecycleOwner owner) {

        mAlive = true;
        mCompositeDisposable = new CompositeDisposable();

    }

    @Override
    public void onResume(LifecycleOwner owner) {

    }

    @Override
    public void onPause(LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // The null check keeps a destroy without a prior create, or a repeated destroy, from
        // throwing.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        mAlive = false;
    }

    protected boolean isSuccess(BaseBizInfo bizInfo) {
        return BizUtils.isSuccess(bizInfo);
    }
}
