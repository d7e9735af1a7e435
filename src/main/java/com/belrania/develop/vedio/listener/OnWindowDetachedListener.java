package com.belrania.develop.vedio.listener;

import com.belrania.develop.vedio.view.VideoView;

/**
 * Called when a list video view that is playing leaves the window (scrolled away), so the host can
 * go on playing it in a small window.
 */
public interface OnWindowDetachedListener {

    /**
     * Called only for a LIST view that holds the playback, is not IDLE, and whose activity isn't
     * finishing.
     */
    void onDetached(VideoView videoView);
}
