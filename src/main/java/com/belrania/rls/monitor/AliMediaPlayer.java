/*
 * Adapts the AliVcMediaPlayer library player to the LonHMediaPlayer contract that
 * MediaPlayerController drives. Calls from the controller are forwarded to the native player. The
 * library's callbacks come back to this object, which registers itself for them, and are turned
 * into controller state changes. prepare() must run first: until then, and after release(), the
 * other calls do nothing or return false or zero. The shared state lives in the
 * MediaPlayerController singleton, which this class both reads (mute, looping, current state,
 * control panel) and updates. Failures are printed and swallowed; only prepare() also reports
 * ERROR.
 */
package com.belrania.rls.monitor;

import android.content.Context;
import android.view.Surface;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.belrania.develop.vedio.control.LonHMediaPlayer;
import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.lanch.rl.share.app.RlApplication;

/**
 * 阿里播放器
 */

public class AliMediaPlayer extends LonHMediaPlayer implements MediaPlayer.MediaPlayerPreparedListener,
        MediaPlayer.MediaPlayerCompletedListener, MediaPlayer.MediaPlayerSeekCompleteListener,
        MediaPlayer.MediaPlayerErrorListener, MediaPlayer.MediaPlayerInfoListener,
        MediaPlayer.MediaPlayerVideoSizeChangeListener {
    /**
     * Native player for the current source. It is null before the first prepare() and after
     * release(), so each method checks for null or catches the failure before using it.
     */
    private AliVcMediaPlayer mMediaPlayer;


    /**
     * Reports PLAYING only after play() returns. With no player it does nothing, and if play()
     * throws IllegalStateException the state is left as it was.
     */
    @Override
    public void start() {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.play();
                MediaPlayerController.instance().updateState(
                        MediaPlayerController.PlayerState.PLAYING);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new native player for getSource() and starts loading it. The state goes to
     * PREPARING, the listeners are attached, and the controller's mute and looping flags are
     * copied onto the new player. Then prepareAndPlay receives the source as a string. The flags
     * must be applied after construction, because mute() and setLooping() are skipped while the
     * field is null. Any exception ends in ERROR, including a null source, which fails at
     * toString().
     */
    @Override
    public void prepare() {
        try {
            // A player left from an earlier prepare() is destroyed before the new one replaces it.
            release();
            MediaPlayerController.instance().updateState(
                    MediaPlayerController.PlayerState.PREPARING);
            Context context = RlApplication.getInstance().getApplicationContext();
            AliVcMediaPlayer.init(context);
            // A new native player is created on every prepare(); release() destroys it and
            // clears the field.
            mMediaPlayer = new AliVcMediaPlayer(context);
            // Registering this object sends each library callback to the on... methods below,
            // which drive the controller state.
            mMediaPlayer.setPreparedListener(this);
            mMediaPlayer.setCompletedListener(this);
            mMediaPlayer.setSeekCompleteListener(this);
            mMediaPlayer.setErrorListener(this);
            mMediaPlayer.setInfoListener(this);
            mMediaPlayer.setVideoSizeChangeListener(this);

            if (MediaPlayerController.instance().isMute()) {
                mute(true);
            }
            if (MediaPlayerController.instance().isLooping()) {
                setLooping(true);
            }

            Object source = getSource();
            mMediaPlayer.prepareAndPlay(source.toString());
        } catch (Exception e) {
            e.printStackTrace();
            MediaPlayerController.instance().updateState(
                    MediaPlayerController.PlayerState.ERROR);
        }
    }

    /**
     * Mirrors start(): PAUSED is reported only when a player exists and pause() does not throw.
     */
    @Override
    public void pause() {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.pause();
                MediaPlayerController.instance().updateState(
                        MediaPlayerController.PlayerState.PAUSED);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the call throws, including when no player exists yet.
     */
    @Override
    public boolean isPlaying() {
        try {
            return mMediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The position is narrowed to int for the library call, so values outside the int range do not
     * survive the cast. Completion arrives later through onSeekCompleted().
     */
    @Override
    public void seekTo(long time) {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.seekTo((int) time);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * IDLE is reported only when a player was actually torn down, so a second call with no player
     * changes no state.
     */
    @Override
    public void release() {
        try {
            if (null != mMediaPlayer) {
                // The native player is reset and destroyed and the field is cleared, so prepare()
                // builds a fresh one.
                mMediaPlayer.reset();
                mMediaPlayer.destroy();
                mMediaPlayer = null;
                MediaPlayerController.instance().updateState(
                        MediaPlayerController.PlayerState.IDLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 both when there is no player and when the query throws, so 0 also stands for no
     * player.
     */
    @Override
    public long getCurrentPosition() {
        try {
            return null != mMediaPlayer ? mMediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public long getDuration() {
        try {
            return null != mMediaPlayer ? mMediaPlayer.getDuration() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * A surface passed before prepare() is dropped, because nothing is stored while no player
     * exists.
     */
    @Override
    public void setSurface(Surface surface) {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.setVideoSurface(surface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The volume is not kept here, so a call made before prepare() has no lasting effect.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        try {
            if (null != mMediaPlayer) {
                // Both channels are averaged and scaled to the player's one int volume of 0 to
                // 100. For example, 0.5 and 1.0 become 75.
                mMediaPlayer.setVolume((int) ((leftVolume + rightVolume) / 2 * 100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void OpenVolume() {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.setMuteMode(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void CloseVolume() {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.setMuteMode(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to one of the two private helpers, which do nothing without a player. This is why
     * prepare() reapplies the controller's mute flag to each new player.
     */
    @Override
    public void mute(boolean mute) {
        if (mute) {
            CloseVolume();
        } else {
            OpenVolume();
        }

    }

    /**
     * Maps looping onto the library's circle-play flag. prepare() copies the controller's flag
     * onto each new player, because a call made here without a player is lost.
     */
    @Override
    public void setLooping(boolean isLooping) {
        try {
            if (null != mMediaPlayer) {
                mMediaPlayer.setCirclePlay(isLooping);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records PLAYBACK_COMPLETED. The native player stays in place until release().
     */
    @Override
    public void onCompleted() {
        MediaPlayerController.instance().updateState(
                MediaPlayerController.PlayerState.PLAYBACK_COMPLETED);
    }

    /**
     * The what code and the message are dropped, so every library error becomes the single ERROR
     * state.
     */
    @Override
    public void onError(int what, String message) {
        MediaPlayerController.instance().updateState(
                MediaPlayerController.PlayerState.ERROR);
    }

    /**
     * Only one info code changes state, and only out of PREPARING, so it cannot overwrite a later
     * state such as PLAYING. Every other code is passed to the active control panel, if there is
     * one.
     */
    @Override
    public void onInfo(int what, int extra) {
        // 3: 视频开始渲染
        if (what == 3) {
            if (MediaPlayerController.instance().getPlayerState() ==
                    MediaPlayerController.PlayerState.PREPARING) {
                MediaPlayerController.instance().updateState(
                        MediaPlayerController.PlayerState.PREPARED);
            }
        } else {
            if (null != MediaPlayerController.instance().getCurrentControlPanel()) {
                MediaPlayerController.instance().getCurrentControlPanel().onInfo(what, extra);
            }
        }
    }

    /**
     * Marks PREPARED, then hands control to the controller's start() to begin playback.
     */
    @Override
    public void onPrepared() {
        MediaPlayerController.instance().updateState(
                MediaPlayerController.PlayerState.PREPARED);
        MediaPlayerController.instance().start();
    }

    /**
     * Seek completion is not a state change. It only reaches the control panel, and only when one
     * is attached.
     */
    @Override
    public void onSeekCompleted() {
        if (null != MediaPlayerController.instance().getCurrentControlPanel()) {
            MediaPlayerController.instance().getCurrentControlPanel().onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChange(int width, int height) {
        MediaPlayerController.instance().onVideoSizeChanged(width, height);
    }
}
