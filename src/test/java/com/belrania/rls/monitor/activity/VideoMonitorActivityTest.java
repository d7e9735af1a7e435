/*
 * Drives the video monitor list screen under Robolectric. The setup logs in, opens the 视频监控 tile
 * of the work grid, builds the activity from the intent it gives and finds the monitor list.
 * Before that, the shadow media player is given media info for the 大理洱海 stream address, so that
 * address can be prepared without a network. Each test taps that monitor's video through
 * playErhai. It then follows the shared MediaPlayerController singleton, checking its state,
 * current view and data as the screen pauses, scrolls away, goes back and is destroyed.
 */
package com.belrania.rls.monitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.vedio.control.MediaPlayerController;
import com.belrania.develop.vedio.control.MediaPlayerController.PlayerState;
import com.belrania.develop.vedio.view.VideoView;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rls.monitor.R;
import com.belrania.rls.monitor.mode.VideoBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The all-monitors screen, opened by the work grid's 视频监控 tile. The monitors' HLS addresses are
 * the app's constants and are not fetched: the platform player (behind the Aliyun player
 * stand-in) is told what the stream of 大理洱海 holds.
 */
public class VideoMonitorActivityTest extends GuardScreenTest {

    /**
     * ShadowMediaPlayer matches media info by this exact string, so it must equal the address the
     * monitor plays.
     */
    private static final String ERHAI = "http://hls01open.ys7.com/openlive/b2522d00e3984d38bde7441c61be238e.hd.m3u8";

    private ActivityController<VideoMonitorActivity> controller;
    private RecyclerView list;

    @Before
    public void openFromTheWorkGrid() {
        // MediaInfo(600_000, 100) gives the stream a duration of 600 000 ms and a preparation
        // delay of 100 ms; ShadowMediaPlayer rejects a data source it has no media info for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ERHAI), new ShadowMediaPlayer.MediaInfo(600_000, 100));
        login("kmhzb", "hzb123");
        Intent intent = openTile("视频监控");
        // The tile's intent must target VideoMonitorActivity, and the activity is built from that
        // same intent so its extras reach it.
        assertEquals(VideoMonitorActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(VideoMonitorActivity.class, intent).setup();
        // setup() runs create, start and resume; idling the main looper afterwards lets posted
        // work such as list layout run before the list is read.
        idle();
        list = controller.get().findViewById(R.id.rv_list);
    }

    /**
     * Runs the main looper's tasks that are due now without moving the clock, so delayed tasks
     * stay queued.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the monitor of 洱海 (the last of all rivers') and taps its video. */
    private VideoView playErhai() {
        // Five monitors are listed and 洱海 is the last, at position 4; scrolling there first binds
        // its row, so findViewHolderForAdapterPosition finds a holder.
        assertEquals(5, list.getAdapter().getItemCount());
        list.scrollToPosition(4);
        idle();
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("大理洱海", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        VideoView video = row.findViewById(R.id.videoView);
        video.performClick();
        // Moves the clock on 200 ms, past the 100 ms preparation delay set up before login, so the
        // stream is prepared and playing when this returns.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        return video;
    }

    @Test
    public void aPickedMonitorPlaysInTheSharedControllerPausesWithTheScreenAndBackCloses() {
        VideoView video = playErhai();
        MediaPlayerController player = MediaPlayerController.instance();
        assertEquals(PlayerState.PLAYING, player.getPlayerState());
        assertSame(video, player.getCurrentVideoView());
        assertEquals("大理洱海", ((VideoBean) player.getCurrentData()).getTitle());

        // Pausing the activity must pause the shared player; resume brings the screen back before
        // the back press.
        controller.pause();
        assertEquals(PlayerState.PAUSED, player.getPlayerState());
        controller.resume();

        // no small window: the controller leaves back to the screen, which closes
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // After stop and destroy the controller is left IDLE with no current view, so the player
        // is not held past the screen.
        controller.stop().destroy();
        assertEquals(PlayerState.IDLE, player.getPlayerState());
        assertNull(player.getCurrentVideoView());
    }

    @Test
    public void aPlayingMonitorScrolledAwayGoesOnInASmallWindowThatBackCloses() {
        VideoView video = playErhai();
        // Scrolling to the top moves the playing row off screen; the controller then keeps playing
        // in a TINY view whose parent video view is the tapped one, attached to the activity's
        // content view.
        list.scrollToPosition(0);
        idle();

        MediaPlayerController player = MediaPlayerController.instance();
        VideoView tiny = player.getCurrentVideoView();
        assertNotNull(tiny);
        assertEquals(VideoView.WindowType.TINY, tiny.getWindowType());
        assertSame(video, tiny.getParentVideoView());
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        assertSame(content, tiny.getParent());
        assertEquals(PlayerState.PLAYING, player.getPlayerState());

        // back closes the small window (and its playback) first
        controller.get().onBackPressed();
        // The first back press does not finish the screen; only the small window goes, detached
        // from the content view, and the player drops to IDLE.
        assertFalse(controller.get().isFinishing());
        assertNull(tiny.getParent());
        assertEquals(PlayerState.IDLE, player.getPlayerState());
    }
}
