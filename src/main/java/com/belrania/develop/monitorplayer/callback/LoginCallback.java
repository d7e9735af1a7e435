package com.belrania.develop.monitorplayer.callback;

/**
 * Outcome of the video platform sign-in, on the main thread.
 */
public interface LoginCallback {

    void success();

    /**
     * The sign-in did not succeed; no reason is passed.
     */
    void failed();
}
