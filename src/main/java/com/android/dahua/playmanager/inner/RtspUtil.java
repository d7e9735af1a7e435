package com.android.dahua.playmanager.inner;

import com.android.dahua.playmanager.IMediaPlayListener.PlayStatusType;

/**
 * Result codes the player reports through onPlayerResult for RTSP streams, and the play status
 * each one means. Any other code is eStatusUnknow.
 */
public final class RtspUtil {

    /** The RTSP server cannot be reached or refuses the session. */
    public static final int CONNECT_FAILED = 1;
    /** The session was cut. */
    public static final int NETWORK_ABORT = 2;
    /** The server ended the stream. */
    public static final int STREAM_END = 3;
    /** The stream cannot be decoded. */
    public static final int BAD_DATA = 4;

    private RtspUtil() {
    }

    /**
     * Uses the same numbering as HlsUtil, so each code from 1 to 4 gives the same status for both
     * stream kinds; others give eStatusUnknow.
     */
    public static PlayStatusType changePlayStatus(int code) {
        switch (code) {
            case CONNECT_FAILED:
                return PlayStatusType.ePlayFailed;
            case NETWORK_ABORT:
                return PlayStatusType.eNetworkaAbort;
            case STREAM_END:
                return PlayStatusType.ePlayEnd;
            case BAD_DATA:
                return PlayStatusType.eBadFile;
            default:
                return PlayStatusType.eStatusUnknow;
        }
    }
}
