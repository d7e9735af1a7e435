package com.belrania.develop.vedio.inter;

import com.belrania.develop.vedio.view.VideoView;

/**
 * Tells whether a (possibly recycled) video view shows the video the shared controller is
 * playing, so the playback can come back to it.
 */
public interface Comparator {

    /**
     * Called from setUp and on reattach; true lets this view take over the current playback.
     */
    boolean compare(VideoView videoView);
}
