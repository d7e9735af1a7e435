/*
 * Adapts a Flowable subscriber into two callbacks: one per received item, and one for any error,
 * mapped to a message and a code.
 */
package com.belrania.develop.design.http;

import io.reactivex.subscribers.DisposableSubscriber;
import retrofit2.HttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import com.google.gson.JsonParseException;

/**
 * 请求订阅者：成功交给 {@link #onSuccess}，任何错误变成一条可显示的消息和错误码交给 {@link #onFailure}。
 */
public abstract class RxDisposable<T> extends DisposableSubscriber<T> {

    /** 网络不通或超时。 */
    public static final int ERROR_NETWORK = -1;
    /** 返回内容无法解析。 */
    public static final int ERROR_PARSE = -2;
    /** 其他异常。 */
    public static final int ERROR_UNKNOWN = -3;

    @Override
    public void onNext(T t) {
        // Called for every item, so a stream with several items calls onSuccess several times.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // A server error passes its HTTP status as the code; for example, 404 gives "服务器异常(404)"
        // with code 404. The negative constants cover every other case.
        if (e instanceof HttpException) {
            HttpException http = (HttpException) e;
            onFailure("服务器异常(" + http.code() + ")", http.code());
        } else if (e instanceof SocketTimeoutException) {
            onFailure("网络连接超时", ERROR_NETWORK);
        } else if (e instanceof IOException) {
            onFailure("网络连接失败，请检查网络", ERROR_NETWORK);
        } else if (e instanceof JsonParseException) {
            onFailure("数据解析错误", ERROR_PARSE);
        } else {
            // An exception with no message falls back to a fixed text.
            onFailure(e.getMessage() == null ? "未知错误" : e.getMessage(), ERROR_UNKNOWN);
        }
    }

    @Override
    public void onComplete() {
    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(String msg, int code);
}
