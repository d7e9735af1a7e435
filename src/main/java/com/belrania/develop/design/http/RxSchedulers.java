/*
 * Transformers that subscribe on the io scheduler and deliver results on the Android main thread.
 * There is one for Flowable, which RxDisposable consumes, and one for Observable.
 */
package com.belrania.develop.design.http;

import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 io 线程执行，结果回到主线程。
 */
public class RxSchedulers {

    public static <T> FlowableTransformer<T, T> mainForFlow() {
        // A new transformer is returned on each call, so it can be reused with any element type.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> main() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
