package com.belrania.lanch.rl.biz.base.model;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty defaults; when given a container, each subscription is added to it so that
 * the owner's destroy cancels it.
 */
public abstract class BaseObserver<T> implements Observer<T> {
    private final CompositeDisposable mCompositeDisposable;

    public BaseObserver() {
        this(null);
    }

    public BaseObserver(CompositeDisposable compositeDisposable) {
        this.mCompositeDisposable = compositeDisposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // When the container is already disposed, the subscription is not added and is then tied
        // to no owner.
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.add(d);
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
