// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk;

/** Pending result of a service call. */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
