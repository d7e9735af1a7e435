/*
 * Checks that the play window listener reports eStatusTimeOut for a window whose stream start was
 * requested but never played, once the video timeout has elapsed on the main looper.
 */
package com.android.dahua.playmanager.inner;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayWindowListenerTest {

    @Test
    public void aStreamWithoutFirstFrameTimesOutAfterTheVideoTimeout() {
        List<String> reported = new ArrayList<>();
        PlayWindowListener listener = new PlayWindowListener(null);
        // With a timeout of 10, the timeout report arrives only after the looper clock passes 10
        // seconds, as the two idle steps below show.
        listener.setVideoTimeOut(10);
        listener.setOnMediaPlayListener((winIndex, type) -> reported.add(winIndex + " " + type));

        listener.onStreamStartRequest(0);
        listener.onStreamStartRequest(1);
        // Window 1 reports played, so only window 0 is left to time out.
        listener.onStreamPlayed(1);
        // After 9 seconds only the three direct reports exist, because the looper clock has not
        // yet reached the timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(3, reported.size());

        // One more second brings the clock to 10, and window 0's timeout is appended after the
        // three earlier reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("0 eStreamStartRequest", "1 eStreamStartRequest", "1 eStreamPlayed",
                "0 eStatusTimeOut"), reported);
    }
}
