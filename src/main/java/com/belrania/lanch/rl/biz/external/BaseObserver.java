package com.belrania.lanch.rl.biz.external;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer with empty defaults for the external helpers; errors are logged.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    /**
     * The Disposable is dropped here. Subclasses that must cancel have to keep it themselves.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * Errors are only logged unless a subclass overrides this.
     */
    @Override
    public void onError(Throwable e) {
        Log.e(BaseHelper.TAG, "request error", e);
    }

    @Override
    public void onComplete() {
    }
}
