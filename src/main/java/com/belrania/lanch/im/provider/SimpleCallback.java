package com.belrania.lanch.im.provider;

/**
 * Result of a provider lookup; code is the SDK response code.
 */
public interface SimpleCallback<T> {
    /**
     * Result may be null, especially when success is false.
     */
    void onResult(boolean success, T result, int code);
}
