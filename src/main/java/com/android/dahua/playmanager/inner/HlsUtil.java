package com.android.dahua.playmanager.inner;

import com.android.dahua.playmanager.IMediaPlayListener.PlayStatusType;

/**
 * Result codes the player reports through onPlayerResult for HLS and cloud-record streams, and
 * the play status each one means. Any other code is eStatusUnknow.
 */
public final class HlsUtil {

    /** The playlist cannot be fetched. */
    public static final int PLAYLIST_FAILED = 1;
    /** A segment download broke off. */
    public static final int NETWORK_ABORT = 2;
    /** The last segment was played. */
    public static final int PLAY_END = 3;
    /** A segment cannot be decoded. */
    public static final int BAD_SEGMENT = 4;

    private HlsUtil() {
    }

    /**
     * Codes 1 to 4 map to failed, network abort, end and bad file; any other code, including 0 and
     * negatives, gives eStatusUnknow.
     */
    public static PlayStatusType changePlayStatus(int code) {
        switch (code) {
            case PLAYLIST_FAILED:
                return PlayStatusType.ePlayFailed;
            case NETWORK_ABORT:
                return PlayStatusType.eNetworkaAbort;
            case PLAY_END:
                return PlayStatusType.ePlayEnd;
            case BAD_SEGMENT:
                return PlayStatusType.eBadFile;
            default:
                return PlayStatusType.eStatusUnknow;
        }
    }
}
