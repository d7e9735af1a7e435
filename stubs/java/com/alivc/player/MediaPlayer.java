package com.alivc.player;

/**
 * Stand-in for the old Aliyun player SDK's listener types (com.alivc.player.MediaPlayer; the SDK
 * is not served). Only the callbacks the app's AliMediaPlayer implements.
 */
public interface MediaPlayer {

    interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    interface MediaPlayerCompletedListener {
        void onCompleted();
    }

    interface MediaPlayerSeekCompleteListener {
        void onSeekCompleted();
    }

    interface MediaPlayerErrorListener {
        void onError(int what, String message);
    }

    interface MediaPlayerInfoListener {
        void onInfo(int what, int extra);
    }

    interface MediaPlayerVideoSizeChangeListener {
        void onVideoSizeChange(int width, int height);
    }
}
