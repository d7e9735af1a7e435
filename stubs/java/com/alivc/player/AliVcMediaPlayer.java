package com.alivc.player;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

/**
 * Stand-in for the old Aliyun player SDK's AliVcMediaPlayer (not served): the members the app's
 * AliMediaPlayer calls, handed on to android.media.MediaPlayer, which plays the same HLS
 * addresses. prepareAndPlay opens the address and starts playing once prepared; the listeners
 * get the platform player's callbacks (info codes are the platform's, 3 = first video frame).
 * The volume is the SDK's 0..100 scale, handed on as 0..1; mute keeps it aside.
 */
public class AliVcMediaPlayer {

    private static Context sContext;

    private final android.media.MediaPlayer mPlayer = new android.media.MediaPlayer();
    private MediaPlayer.MediaPlayerPreparedListener mPreparedListener;
    private MediaPlayer.MediaPlayerCompletedListener mCompletedListener;
    private MediaPlayer.MediaPlayerSeekCompleteListener mSeekCompleteListener;
    private MediaPlayer.MediaPlayerErrorListener mErrorListener;
    private MediaPlayer.MediaPlayerInfoListener mInfoListener;
    private MediaPlayer.MediaPlayerVideoSizeChangeListener mVideoSizeChangeListener;
    private float mVolume = 1f;
    private boolean mMute;

    /** SDK set-up; the platform player needs none beyond the application context. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public AliVcMediaPlayer(Context context) {
        mPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (mPreparedListener != null) {
                mPreparedListener.onPrepared();
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mCompletedListener != null) {
                mCompletedListener.onCompleted();
            }
        });
        mPlayer.setOnSeekCompleteListener(mp -> {
            if (mSeekCompleteListener != null) {
                mSeekCompleteListener.onSeekCompleted();
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            if (mErrorListener != null) {
                mErrorListener.onError(what, "media error " + what + "/" + extra);
            }
            return true;
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (mInfoListener != null) {
                mInfoListener.onInfo(what, extra);
            }
            return true;
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mVideoSizeChangeListener != null) {
                mVideoSizeChangeListener.onVideoSizeChange(width, height);
            }
        });
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setCompletedListener(MediaPlayer.MediaPlayerCompletedListener listener) {
        mCompletedListener = listener;
    }

    public void setSeekCompleteListener(MediaPlayer.MediaPlayerSeekCompleteListener listener) {
        mSeekCompleteListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        mErrorListener = listener;
    }

    public void setInfoListener(MediaPlayer.MediaPlayerInfoListener listener) {
        mInfoListener = listener;
    }

    public void setVideoSizeChangeListener(MediaPlayer.MediaPlayerVideoSizeChangeListener listener) {
        mVideoSizeChangeListener = listener;
    }

    /** Opens the address and plays it when prepared; a bad address reports an error. */
    public void prepareAndPlay(String url) {
        try {
            mPlayer.reset();
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            if (mErrorListener != null) {
                mErrorListener.onError(android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, String.valueOf(e.getMessage()));
            }
        }
    }

    public void play() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        mPlayer.seekTo(msec);
    }

    public void reset() {
        mPlayer.reset();
    }

    /** Frees the player; this instance is not used again. */
    public void destroy() {
        mPlayer.release();
    }

    public int getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mPlayer.getDuration();
    }

    public void setVideoSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    public void setVolume(int volume) {
        mVolume = Math.max(0, Math.min(100, volume)) / 100f;
        applyVolume();
    }

    public void setMuteMode(boolean mute) {
        mMute = mute;
        applyVolume();
    }

    public void setCirclePlay(boolean circle) {
        mPlayer.setLooping(circle);
    }

    private void applyVolume() {
        float v = mMute ? 0f : mVolume;
        mPlayer.setVolume(v, v);
    }
}
