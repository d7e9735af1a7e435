package com.belrania.module.camera.recorder.util;

import android.media.MediaPlayer;
import android.util.Log;
import android.view.Surface;

/**
 * Plays a recorded video in a loop on a surface, for the preview after recording.
 */
public class VideoPlayerHelper {

    private static final String TAG = "VideoPlayerHelper";

    private MediaPlayer mMediaPlayer;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    /**
     * Starts playing the file on the surface once prepared; a player still running is reset first.
     */
    public void start(Surface surface, String path) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else {
            // reset returns a used player to idle so setDataSource can be called again.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.setSurface(surface);
            mMediaPlayer.setLooping(true);
            // Playback starts here because prepareAsync returns before the player is ready. The
            // outside listener runs after playback has begun.
            mMediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
            });
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A failure is only logged. The prepared listener is then never called.
            Log.w(TAG, "play " + path, e);
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    /**
     * Keeps the player. release must still be called to free it, and the next start resets it.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
