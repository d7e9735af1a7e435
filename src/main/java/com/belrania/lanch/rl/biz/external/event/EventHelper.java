/*
 * Sends the given JSON text as the body of ServerProxy.handoverEvent against the given base URL,
 * and reports the outcome to an IHandoverListener. The request is subscribed on RxJava's
 * single-thread scheduler, and results are observed on the Android main thread, so listener
 * callbacks run there. Only a reply with code 0 counts as success. Any other code, an exception
 * while handling the reply, or a request error goes to onError.
 */
package com.belrania.lanch.rl.biz.external.event;

import android.util.Log;

import com.belrania.lanch.rl.biz.external.BaseHelper;
import com.belrania.lanch.rl.biz.external.BaseObserver;
import com.belrania.lanch.rl.biz.external.ServerProxy;
import com.belrania.lanch.rl.biz.external.beans.EventDetailInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 事件Helper
 */

public class EventHelper extends BaseHelper{
    public static void handoverIssue(String baseUrl, String issueJsonParams, final IHandoverListener listener) {
        ServerProxy serverProxy = buildRetrofit(baseUrl).create(ServerProxy.class);
        // The charset is declared so the JSON string is sent as UTF-8.
        final RequestBody requestBody =
            RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , issueJsonParams);
        Log.d(TAG, "handoverIssue baseUrl " + baseUrl + " params " + issueJsonParams);
        serverProxy.handoverEvent(requestBody)
            .subscribeOn(Schedulers.single())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseObserver<EventDetailInfo>() {
                @Override
                public void onNext(EventDetailInfo resultInfo) {
                    Log.d(TAG, "handoverIssue resultInfo " + gson.toJson(resultInfo));
                    if (listener != null) {
                        // An exception from reading the code or from onHandoverSuccess itself is
                        // turned into the same generic handover failure.
                        try {
                            if (resultInfo.getCode() == 0) {
                                listener.onHandoverSuccess(resultInfo);
                            } else {
                                listener.onError(new Throwable("交办失败"));
                            }
                        } catch (Exception e) {
                            listener.onError(new Throwable("交办失败"));
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // Base-class error handling runs before the error is logged and passed on.
                    super.onError(e);
                    Log.e(TAG, "handoverIssue error ", e);
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            })
        ;

    }
}
