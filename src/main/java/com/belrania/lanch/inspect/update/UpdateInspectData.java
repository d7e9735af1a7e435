/*
 * Static entry points for running uploads through UpdateInspectDataService. bind connects to the
 * service and emits its MBinder once, then completes. concatMap subscribes to the binder's
 * repository observable, the work starts on a new thread, and results are delivered on the main
 * thread. The fire-and-forget variants subscribe with empty consumers, so their results and errors
 * are discarded.
 */
package com.belrania.lanch.inspect.update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrania.lanch.inspect.InitProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 对外暴露的调用
 * 上传数据
 */
public class UpdateInspectData {
    /**
     * 延时执行上传、更新
     */
    public static void submitAndUpdate() {
        // Subscribing starts the bind and upload at once; delay only holds back the emitted
        // results by 10000 ms before they reach the empty consumers.
        submitAndUpdateSync()
                .delay(10000, TimeUnit.MILLISECONDS)
                .subscribe(o -> { }, throwable -> { });
    }

    public static Observable<?> submitAndUpdateSync() {
        return bind()
                .concatMap(binder -> binder.submitAndUpdate())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 立刻执行上传
     */
    public static void submit() {
        // Failures are swallowed by the empty error consumer; use submitSync to observe them.
        submitSync().subscribe(o -> { }, throwable -> { });
    }

    public static Observable<?> submitSync() {
        return bind()
                .concatMap(binder -> binder.submitData())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Each subscription calls bindService again with a new ServiceConnection. The cast in
     * onServiceConnected works because onBind returns the MBinder object itself to an in-process
     * client.
     */
    private static Observable<UpdateInspectDataService.MBinder> bind() {
        return Observable.create(emitter -> {
            final Context context = InitProvider.getApplicationContext();
            context.bindService(new Intent(context, UpdateInspectDataService.class), new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    UpdateInspectDataService.MBinder binder = (UpdateInspectDataService.MBinder) service;
                    emitter.onNext(binder);
                    // Completing right after the binder lets concatMap finish as soon as the inner
                    // upload observable completes.
                    emitter.onComplete();
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            }, Context.BIND_AUTO_CREATE);
        });
    }
}
