/*
 * Base presenter tied to a Lifecycle. The constructor registers it as an observer, so ON_CREATE
 * sets mAlive and opens a fresh CompositeDisposable, and ON_DESTROY disposes that container, nulls
 * it and clears mAlive. Subclasses add subscriptions to mCompositeDisposable between these two
 * events and can check mAlive before they touch the view.
 */
package com.belrania.develop.monitorplayer.base.presenter;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belrania.lanch.rl.biz.base.bean.BaseBizInfo;
import com.belrania.develop.monitorplayer.utils.Utils;

import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter implements IPresenter {

    protected Gson mGson = new Gson();

    protected CompositeDisposable mCompositeDisposable;

    protected boolean mAlive;

    protected String TAG;

    public BasePresenter(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        mAlive = true;
        // A new container is made on each create, since a disposed CompositeDisposable disposes
        // anything added to it right away.
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // The null check covers a destroy with no create before it and a second destroy.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        mAlive = false;
    }

    protected boolean isSuccess(BaseBizInfo bizInfo) {
        return Utils.isSuccess(bizInfo);
    }


}
