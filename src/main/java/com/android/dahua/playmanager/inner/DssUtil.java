package com.android.dahua.playmanager.inner;

import com.android.dahua.playmanager.IMediaPlayListener.PlayStatusType;

/**
 * Result codes the player reports through onPlayerResult for DSS (DPS) streams, live and
 * playback, and the play status each one means. Any other code is eStatusUnknow.
 */
public final class DssUtil {

    /** First picture decoded. */
    public static final int PLAY_FIRST_FRAME = 0;
    /** Connection to the server lost. */
    public static final int NETWORK_ABORT = 1;
    /** The server refused the stream. */
    public static final int PLAY_FAILED = 2;
    /** The record ended. */
    public static final int PLAY_END = 3;
    /** The record data cannot be decoded. */
    public static final int BAD_FILE = 4;

    private DssUtil() {
    }

    /**
     * For example, 3 gives ePlayEnd, which PlayManager.showPlayStop treats as a normal end. 7
     * gives eStatusUnknow, which changes nothing there.
     */
    public static PlayStatusType changePlayStatus(int code) {
        switch (code) {
            case PLAY_FIRST_FRAME:
                return PlayStatusType.ePlayFirstFrame;
            case NETWORK_ABORT:
                return PlayStatusType.eNetworkaAbort;
            case PLAY_FAILED:
                return PlayStatusType.ePlayFailed;
            case PLAY_END:
                return PlayStatusType.ePlayEnd;
            case BAD_FILE:
                return PlayStatusType.eBadFile;
            default:
                return PlayStatusType.eStatusUnknow;
        }
    }
}
