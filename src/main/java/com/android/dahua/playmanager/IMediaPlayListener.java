package com.android.dahua.playmanager;

/**
 * Play status and play time of the windows of a PlayManager. Only the status callback must be
 * implemented; times are epoch seconds (positions of a file in seconds from its start).
 */
public interface IMediaPlayListener {

    enum PlayStatusType {
        eStreamStartRequest,
        eStreamPlayed,
        ePlayFirstFrame,
        eNetworkaAbort,
        ePlayFailed,
        ePlayEnd,
        eBadFile,
        eStatusTimeOut,
        eStatusUnknow
    }

    /**
     * This is the only abstract method. The time callbacks default to doing nothing, so a listener
     * may ignore them.
     */
    void onPlayeStatusCallback(int winIndex, PlayStatusType type);

    default void onPlayTime(int winIndex, long time) {
    }

    default void onFileTime(int winIndex, long startTime, long endTime) {
    }

    default void onPlayerTimeAndStamp(int winIndex, long position) {
    }
}
