package com.belrania.develop.vedio.control;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Surface;

import com.belrania.develop.vedio.listener.OnOrientationChangeListener;
import com.belrania.develop.vedio.media.ExoMediaPlayer;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.lanch.rl.share.video.ControlPanel;

/**
 * The one player of the app, shared by every video view: it holds the media engine
 * ({@link LonHMediaPlayer}, ExoPlayer unless a screen installs another), the view that plays and
 * the player state. A view asks it to play; the engine reports its state back here and the
 * playing view shows it.
 */
public class MediaPlayerController {

    public enum PlayerState {
        IDLE, PREPARING, PREPARED, PLAYING, PAUSED, PLAYBACK_COMPLETED, ERROR
    }

    /**
     * Made lazily. instance() is synchronized; no other method is.
     */
    private static MediaPlayerController sInstance;

    private LonHMediaPlayer mMediaPlayer;
    /**
     * IDLE when nothing plays; only updateState and stopCurrent change it.
     */
    private PlayerState mPlayerState = PlayerState.IDLE;
    private VideoView mCurrentVideoView;
    /** The data of the video that plays; a list view recycled to another row keeps it apart. */
    private Object mCurrentData;
    private boolean mMute;
    private boolean mLooping;
    private OnOrientationChangeListener mOnOrientationChangeListener;

    public static synchronized MediaPlayerController instance() {
        if (sInstance == null) {
            sInstance = new MediaPlayerController();
        }
        return sInstance;
    }

    private MediaPlayerController() {
    }

    /** Installs the engine the next playback uses; an engine that still plays is released. */
    public void setMediaPlayer(LonHMediaPlayer mediaPlayer) {
        // Only an engine that has been used (state not IDLE) is released, and never the one being
        // installed.
        if (mMediaPlayer != null && mMediaPlayer != mediaPlayer && mPlayerState != PlayerState.IDLE) {
            mMediaPlayer.release();
        }
        mMediaPlayer = mediaPlayer;
    }

    public PlayerState getPlayerState() {
        return mPlayerState;
    }

    /** Called by the engine on each state change; the playing view shows it. */
    public void updateState(PlayerState state) {
        // Stored before the view hears it, so the view can read getPlayerState() in its callback.
        mPlayerState = state;
        if (mCurrentVideoView != null) {
            mCurrentVideoView.onStateChanged(state);
        }
    }

    public boolean isMute() {
        return mMute;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        mOnOrientationChangeListener = listener;
    }

    /**
     * Plays the view's source. The same view resumes when paused; another view first stops the
     * one that played.
     */
    public void play(VideoView videoView) {
        // The same paused view resumes without preparing again; in any other state, the same view
        // prepares its source anew.
        if (videoView == mCurrentVideoView && mPlayerState == PlayerState.PAUSED) {
            start();
            return;
        }
        // Another view was playing: its engine is released and its view reset to IDLE first.
        if (mCurrentVideoView != null && mCurrentVideoView != videoView) {
            stopCurrent();
        }
        if (mMediaPlayer == null) {
            // Made lazily with the application context, so the engine does not hold an activity.
            mMediaPlayer = new ExoMediaPlayer(videoView.getContext().getApplicationContext());
        }
        mCurrentVideoView = videoView;
        // Recorded so a recycled list row can tell whether it is the one playing.
        mCurrentData = videoView.getData();
        mMediaPlayer.setSource(videoView.getDataSourceObject());
        // A view without a surface yet gets one later, through onSurfaceChanged.
        mMediaPlayer.prepare();
        if (videoView.getSurface() != null) {
            mMediaPlayer.setSurface(videoView.getSurface());
        }
    }

    /** Moves the running playback onto another view (a small window, or back to its list row). */
    public void takeOver(VideoView videoView) {
        // The engine keeps running; only the surface and the view that hears state change.
        VideoView previous = mCurrentVideoView;
        if (previous == videoView) {
            return;
        }
        // Set before the previous view is told, so state updates from now on reach the new view.
        mCurrentVideoView = videoView;
        if (previous != null && previous.getWindowType() == VideoView.WindowType.TINY) {
            // A small window that hands playback back is taken off the screen; any other previous
            // view shows IDLE.
            previous.removeFromWindow();
        } else if (previous != null) {
            previous.onStateChanged(PlayerState.IDLE);
        }
        if (mMediaPlayer != null && videoView.getSurface() != null) {
            mMediaPlayer.setSurface(videoView.getSurface());
        }
        // The new view shows the current state at once instead of waiting for the next change.
        videoView.onStateChanged(mPlayerState);
    }

    /** A view's surface is ready (or gone): the playing view's goes to the engine. */
    public void onSurfaceChanged(VideoView videoView, Surface surface) {
        // Surfaces of views that are not playing are ignored; a null surface is passed on as well.
        if (videoView == mCurrentVideoView && mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        // Acts only while PLAYING; in any other state this does nothing.
        if (mMediaPlayer != null && mPlayerState == PlayerState.PLAYING) {
            mMediaPlayer.pause();
        }
    }

    /**
     * The screen's back press: a small window is closed (its playback stops) and the press is
     * used up; otherwise false, and the screen handles it.
     */
    public boolean backPress() {
        // Only a small window consumes back; any other view leaves the press to the screen.
        if (mCurrentVideoView != null && mCurrentVideoView.getWindowType() == VideoView.WindowType.TINY) {
            stopCurrent();
            return true;
        }
        return false;
    }

    /**
     * Stops the playback and lets go of its view, when it plays in this screen (or nothing plays).
     */
    public void releasePlayerAndView(Context context) {
        // Playback that belongs to another activity is left alone. Activities are compared by
        // identity, so two contexts with no activity count as equal.
        if (mCurrentVideoView != null && activityOf(mCurrentVideoView.getContext()) != activityOf(context)) {
            return;
        }
        stopCurrent();
    }

    private void stopCurrent() {
        VideoView view = mCurrentVideoView;
        // The engine is released only if it was used; the object is kept for the next play.
        if (mMediaPlayer != null && mPlayerState != PlayerState.IDLE) {
            mMediaPlayer.release();
        }
        // State and view are cleared before the view is told, so its IDLE handling finds nothing
        // playing.
        mPlayerState = PlayerState.IDLE;
        mCurrentVideoView = null;
        mCurrentData = null;
        if (view != null) {
            view.onStateChanged(PlayerState.IDLE);
            // A small window is also removed from the screen.
            if (view.getWindowType() == VideoView.WindowType.TINY) {
                view.removeFromWindow();
            }
        }
    }

    public void onVideoSizeChanged(int width, int height) {
        if (mCurrentVideoView != null) {
            mCurrentVideoView.setVideoSize(width, height);
        }
    }

    public Object getCurrentData() {
        return mCurrentData;
    }

    public VideoView getCurrentVideoView() {
        return mCurrentVideoView;
    }

    public ControlPanel getCurrentControlPanel() {
        // Null when nothing plays.
        return mCurrentVideoView == null ? null : mCurrentVideoView.getControlPanel();
    }

    private static Activity activityOf(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears; returns null for the
        // application context or any other non-activity context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
