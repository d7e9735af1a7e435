// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;

/** Result holder: the callback runs on the main thread once both result and callback are there. */
final class NimFuture<T> implements AbortableFuture<T> {

    private RequestCallback<T> callback;
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;

    synchronized void success(T value) {
        complete(ResponseCode.RES_SUCCESS, value, null);
    }

    synchronized void fail(int failCode) {
        complete(failCode, null, null);
    }

    synchronized void fail(Throwable e) {
        complete(ResponseCode.RES_EXCEPTION, null, e);
    }

    /** A failure that still carries a result (e.g. the accounts refused with code 801). */
    synchronized void fail(int failCode, T value) {
        complete(failCode, value, null);
    }

    synchronized boolean isAborted() {
        return aborted;
    }

    private void complete(int c, T value, Throwable e) {
        if (done) {
            return;
        }
        done = true;
        code = c;
        result = value;
        exception = e;
        deliver();
    }

    @Override
    public synchronized void setCallback(RequestCallback<T> cb) {
        callback = cb;
        deliver();
    }

    @Override
    public synchronized boolean abort() {
        // Here abort only stops the callback, and the result is still stored; in the SDK it
        // cancels the running request.
        aborted = true;
        return !done;
    }

    @SuppressWarnings("unchecked")
    private void deliver() {
        if (!done || callback == null || delivered || aborted) {
            return;
        }
        delivered = true;
        final RequestCallback<T> cb = callback;
        final int c = code;
        final T r = result;
        final Throwable e = exception;
        NimCore.get().post(() -> {
            if (cb instanceof RequestCallbackWrapper) {
                ((RequestCallbackWrapper<T>) cb).onResult(c, r, e);
            } else if (e != null) {
                cb.onException(e);
            } else if (c == ResponseCode.RES_SUCCESS) {
                cb.onSuccess(r);
            } else {
                cb.onFailed(c);
            }
        });
    }
}
