// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Event callback; the SDK calls it on the main thread. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
