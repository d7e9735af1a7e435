/*
 * Adapts ExoPlayer to the LonHMediaPlayer engine and reports each playback change to the shared
 * MediaPlayerController rather than to a caller. prepare() drops any earlier player, builds a new
 * one with the controller's looping and mute flags and the last surface, and sets PREPARING. When
 * ExoPlayer first becomes ready, the listener sets PREPARED and asks the controller to start,
 * which sets PLAYING. pause(), completion, errors and release() push their states the same way.
 * Video size and first-frame events go to the view and control panel that currently play.
 */
package com.belrania.develop.vedio.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.belrania.develop.vedio.control.LonHMediaPlayer;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoSize;
import com.belrania.lanch.rl.share.video.ControlPanel;

/**
 * The app's default engine, on ExoPlayer. The player is built on prepare() and dropped on
 * release(), so an unused engine costs nothing.
 */
public class ExoMediaPlayer extends LonHMediaPlayer implements Player.Listener {

    private final Context mContext;
    private SimpleExoPlayer mPlayer;
    /**
     * Last surface handed in. It is kept even while no player exists, so prepare() can attach it
     * to the player it builds next.
     */
    private Surface mSurface;

    public ExoMediaPlayer(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void start() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(true);
            MediaPlayerController.instance().updateState(MediaPlayerController.PlayerState.PLAYING);
        }
    }

    @Override
    public void prepare() {
        // Releasing first drops any old player. When one existed, the controller briefly sees IDLE
        // before PREPARING.
        release();
        MediaPlayerController.instance().updateState(MediaPlayerController.PlayerState.PREPARING);
        try {
            mPlayer = new SimpleExoPlayer.Builder(mContext).build();
            mPlayer.addListener(this);
            // Looping and mute are read from the controller on each prepare. setLooping() and
            // mute() only change the player that exists at that moment.
            mPlayer.setRepeatMode(MediaPlayerController.instance().isLooping()
                    ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
            if (MediaPlayerController.instance().isMute()) {
                mPlayer.setVolume(0f);
            }
            if (mSurface != null) {
                mPlayer.setVideoSurface(mSurface);
            }
            mPlayer.setMediaItem(MediaItem.fromUri(String.valueOf(getSource())));
            mPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            MediaPlayerController.instance().updateState(MediaPlayerController.PlayerState.ERROR);
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.setPlayWhenReady(false);
            MediaPlayerController.instance().updateState(MediaPlayerController.PlayerState.PAUSED);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mPlayer != null) {
            mPlayer.seekTo(time);
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.removeListener(this);
            mPlayer.release();
            mPlayer = null;
            MediaPlayerController.instance().updateState(MediaPlayerController.PlayerState.IDLE);
        }
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        // ExoPlayer reports an unknown duration as a negative value. It is clamped here to 0, so
        // callers see 0 until the length is known.
        return mPlayer != null ? Math.max(0, mPlayer.getDuration()) : 0;
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setVideoSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mPlayer != null) {
            // ExoPlayer has a single volume, so the two channels are averaged: left 1.0 and right
            // 0.0 give 0.5.
            mPlayer.setVolume((leftVolume + rightVolume) / 2);
        }
    }

    @Override
    public void mute(boolean mute) {
        if (mPlayer != null) {
            mPlayer.setVolume(mute ? 0f : 1f);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (mPlayer != null) {
            mPlayer.setRepeatMode(isLooping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        MediaPlayerController controller = MediaPlayerController.instance();
        // Only the first READY after a prepare starts playback. A READY after a seek or rebuffer,
        // when the state is already PLAYING or PAUSED, changes nothing.
        if (state == Player.STATE_READY && controller.getPlayerState() == MediaPlayerController.PlayerState.PREPARING) {
            controller.updateState(MediaPlayerController.PlayerState.PREPARED);
            controller.start();
        } else if (state == Player.STATE_ENDED) {
            controller.updateState(MediaPlayerController.PlayerState.PLAYBACK_COMPLETED);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        MediaPlayerController.instance().updateState(MediaPlayerController.PlayerState.ERROR);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        MediaPlayerController.instance().onVideoSizeChanged(videoSize.width, videoSize.height);
    }

    @Override
    public void onRenderedFirstFrame() {
        ControlPanel panel = MediaPlayerController.instance().getCurrentControlPanel();
        if (panel != null) {
            // Uses the Android MediaPlayer info code, so the panel treats the first frame the way
            // VideoView's PLAYING mapping does.
            panel.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    }
}
