/*
 * Builds a transformer that sorts an upstream error by type and then re-emits the same throwable,
 * so subscribers still receive the original error.
 */
package com.belrania.lanch.inspect.http;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.belrania.lanch.inspect.InitProvider;
import com.belrania.lanch.inspect.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ResponseTransformer {

    public static <T> ObservableTransformer<T, T> handleResponse() {
        return upstream -> upstream.onErrorResumeNext(throwable -> {
            // The parse, unknown-host and timeout branches do nothing. Only a ConnectException
            // triggers a network availability check through NetworkUtils before the error is
            // passed on.
            if (throwable instanceof JsonParseException || throwable instanceof JSONException
                    || throwable instanceof ParseException) {
                //解析错误
            } else if (throwable instanceof ConnectException) {
                // 网络连接
                NetworkUtils.isNetworkAvailable(InitProvider.getApplicationContext());
            } else if (throwable instanceof UnknownHostException) {
                //未知主机
            } else if (throwable instanceof SocketTimeoutException) {
                //连接超时
            }
            return Observable.error(throwable);
        });
    }
}
