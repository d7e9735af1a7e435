package com.belrania.develop.vedio.control;

import android.view.Surface;

/**
 * A media engine behind the shared {@link MediaPlayerController}: the controller hands it the
 * source of the video view that plays, then drives it; the engine reports every state change back
 * through {@link MediaPlayerController#updateState}.
 */
public abstract class LonHMediaPlayer {

    /**
     * Set by the controller before prepare.
     */
    private Object source;

    /** The source (an address or Uri) of the video to play; set by the controller before prepare. */
    public Object getSource() {
        return source;
    }

    /**
     * Package-private, so only the control package sets the source.
     */
    void setSource(Object source) {
        this.source = source;
    }

    /**
     * Also resumes a paused playback: the controller calls it when the same paused view is played
     * again.
     */
    public abstract void start();

    /** Opens the source; the engine starts playing once prepared. */
    public abstract void prepare();

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract void seekTo(long time);

    public abstract void release();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract void setSurface(Surface surface);

    public abstract void setVolume(float leftVolume, float rightVolume);

    public abstract void mute(boolean mute);

    public abstract void setLooping(boolean isLooping);
}
