/*
 * Drives the monitor device list and the player under Robolectric against StubServer and
 * DssPlatform, whose received commands the tests read back. Most tests open MonitorActivity and
 * tap a device by title. They build PlayActivity from the intent the list fired and poll the main
 * looper until the player reaches the expected state. The camera parameter class of window 0 tells
 * live from playback, and the recorded command strings check the PTZ. The latest toast and the
 * finishing flag show a failure. One test skips the list and builds the player from a hand-made
 * device to reach a failed login.
 */
package com.belrania.develop.monitorplayer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.business.dpsdk.DssPlatform;
import com.belrania.develop.monitorplayer.R;
import com.belrania.develop.monitorplayer.adapter.AliasAdapter;
import com.belrania.develop.monitorplayer.bean.DeviceModel;
import com.belrania.develop.monitorplayer.widget.CalendarView;
import com.belrania.develop.monitorplayer.widget.RockerView;
import com.google.gson.Gson;
import com.mm.Api.DPSPBCamera;
import com.mm.Api.DPSRTCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The Dahua DSS player, opened from its device list. The devices come from the business server
 * stand-in; the DSS platform behind them is the device SDK stand-in (stubs/data/dahua_dss.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /**
     * Runs every task queued on the main looper that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times, idling the looper and sleeping 20 ms each round (about 5 s), then
        // asserts once more, so a condition still false fails the test right here.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ActivityController<MonitorActivity> openDeviceList() throws InterruptedException {
        // setup() takes the activity through create, start and resume, and the device list fills
        // afterwards, hence the wait.
        ActivityController<MonitorActivity> list = Robolectric.buildActivity(MonitorActivity.class).setup();
        RecyclerView devices = list.get().findViewById(R.id.rv_devices);
        // the project's four devices; another project's are not listed
        waitFor(() -> devices.getAdapter().getItemCount() == 4);
        idle();
        return list;
    }

    /** Taps the device with this title and opens the player the list starts. */
    private static ActivityController<PlayActivity> tapDevice(ActivityController<MonitorActivity> list, String owner) {
        RecyclerView devices = list.get().findViewById(R.id.rv_devices);
        // Clicks the camera area of every row whose title equals owner exactly;
        // getNextStartedActivity then returns the intent that click started, which must target
        // PlayActivity.
        for (int i = 0; i < devices.getAdapter().getItemCount(); i++) {
            View item = devices.findViewHolderForAdapterPosition(i).itemView;
            if (owner.contentEquals(((TextView) item.findViewById(R.id.tv_title)).getText())) {
                item.findViewById(R.id.lay_camera).performClick();
            }
        }
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), intent.getComponent().getClassName());
        // The player is built from that same intent, so it gets whatever extras the list put in.
        return Robolectric.buildActivity(PlayActivity.class, intent).setup();
    }

    private static void rotate(ActivityController<PlayActivity> player, String qualifier) {
        // Changes the resource qualifiers and delivers a configuration change, as when the device
        // turns; called after the player has requested an orientation.
        RuntimeEnvironment.setQualifiers(qualifier);
        player.configurationChange();
        idle();
    }

    /** A day cell of the calendar that can be picked (it has records), or null. */
    private static View pickableDay(View view, int day) {
        // Depth-first search where the first clickable view tagged with an Integer equal to day
        // wins; a tag of any other type never matches.
        if (view.isClickable() && Integer.valueOf(day).equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = pickableDay(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int jpegs(File dir) {
        // listFiles returns null when the folder does not exist yet, which counts as 0.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".jpg"));
        return files == null ? 0 : files.length;
    }

    private static void drag(View view, float dx) {
        // Down at the centre, a move dx to the right 50 ms later, and up at the moved point at 100
        // ms, so one call is a full push and release.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void signsInPlaysLiveMovesThePtzTakesASnapshotAndPlaysBackADay() throws Exception {
        StubServer.start();
        ActivityController<PlayActivity> player = tapDevice(openDeviceList(), "伊洛瓦底江取水口球机");
        PlayActivity activity = player.get();

        // signed in to the device's platform, its channel online: live video
        waitFor(() -> activity.mPlayManager != null && activity.mPlayManager.isPlayed(0));
        // DPSRTCamera marks live video; playback later swaps in DPSPBCamera.
        assertTrue(activity.mPlayManager.getWindowChannelInfo(0).getCameraParam() instanceof DPSRTCamera);

        // full screen shows the PTZ joystick of this dome camera
        activity.findViewById(R.id.fullscreen).performClick();
        // The fullscreen tap only requests landscape; rotate then applies the configuration so the
        // full-screen layout with the joystick shows.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        rotate(player, "+land");
        waitFor(() -> activity.mPlayManager.isPlayed(0));
        RockerView rocker = activity.findViewById(R.id.rockerView);
        assertEquals(View.VISIBLE, rocker.getVisibility());
        waitFor(() -> rocker.getWidth() > 0);
        drag(rocker, rocker.getWidth() / 3f);
        // A drag should give a move and then a stop. The stop is awaited first, then the command
        // just before the last one must be the move, which holds only if nothing lands between
        // them.
        waitFor(() -> DssPlatform.receivedCommands().stream().anyMatch(c -> c.startsWith("ptz dir") && c.endsWith("1000001$1$0$0 4 stop")));
        List<String> commands = DssPlatform.receivedCommands();
        String move = commands.get(commands.size() - 2);
        assertTrue(move, move.startsWith("ptz dir") && move.endsWith("1000001$1$0$0 4 move"));

        // a snapshot is saved and previewed
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Pictures");
        // Counting before and after means files left by earlier runs don't matter; exactly one new
        // jpg must appear.
        int before = jpegs(pictures);
        activity.findViewById(R.id.capture).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.capture_layout).getVisibility());
        assertEquals(before + 1, jpegs(pictures));
        // its edit button opens the picture editor on the saved file
        activity.findViewById(R.id.edit_capture).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the saved file's path in the path extra.
        assertTrue(new File(edit.getStringExtra("path")).isFile());

        // back leaves full screen
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        rotate(player, "+port");

        // playback: today's recording, picked on the calendar
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        CalendarView calendar = activity.findViewById(R.id.calendar_view);
        waitFor(() -> pickableDay(calendar, today) != null);
        pickableDay(calendar, today).performClick();
        waitFor(() -> activity.mPlayManager.getWindowChannelInfo(0).getCameraParam() instanceof DPSPBCamera
                && activity.mPlayManager.isPlayed(0));
    }

    @Test
    public void theJoystickPushedTheSameWayAgainMovesThePtzAgain() throws Exception {
        StubServer.start();
        ActivityController<PlayActivity> player = tapDevice(openDeviceList(), "伊洛瓦底江取水口球机");
        PlayActivity activity = player.get();
        waitFor(() -> activity.mPlayManager != null && activity.mPlayManager.isPlayed(0));
        activity.findViewById(R.id.fullscreen).performClick();
        rotate(player, "+land");
        waitFor(() -> activity.mPlayManager.isPlayed(0));
        RockerView rocker = activity.findViewById(R.id.rockerView);
        waitFor(() -> rocker.getWidth() > 0);

        // push right, let go, push right again: the camera moves both times
        int before = DssPlatform.receivedCommands().size();
        drag(rocker, rocker.getWidth() / 3f);
        drag(rocker, rocker.getWidth() / 3f);
        waitFor(() -> DssPlatform.receivedCommands().stream().skip(before)
                .filter(c -> c.startsWith("ptz dir") && c.endsWith("4 stop")).count() == 2);
        assertEquals(2, DssPlatform.receivedCommands().stream().skip(before)
                .filter(c -> c.startsWith("ptz dir") && c.endsWith("4 move")).count());
    }

    @Test
    public void anOfflineChannelIsNotPlayedAndTheScreenCloses() throws Exception {
        StubServer.start();
        ActivityController<PlayActivity> player = tapDevice(openDeviceList(), "洱海湿地球机");
        // The toast comes first and no play manager is created; idleFor then advances the looper
        // clock 2 s, which must be enough for the screen to finish.
        waitFor(() -> "该设备通道不在线".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(player.get().mPlayManager);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.get().isFinishing());
    }

    @Test
    public void aWrongPlatformPasswordFailsTheLoginAndTheScreenCloses() throws Exception {
        // The device is built from JSON and passed as the device extra, skipping the list so the
        // password can be wrong.
        DeviceModel.Data device = new Gson().fromJson("{\"channel\":\"1000001$1$0$0\",\"remoteIP\":\"dss.platform.example\","
                + "\"port\":9000,\"userid\":\"river_video\",\"password\":\"wrong\",\"owner\":\"取水口球机\"}", DeviceModel.Data.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class).putExtra("device", device);
        ActivityController<PlayActivity> player = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        waitFor(() -> "连接视频平台失败".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(player.get().isFinishing());
    }

    @Test
    public void aCoverSetInThePlayerIsUploadedAndTheDeviceListReloadsIt() throws Exception {
        StubServer server = StubServer.start();
        ActivityController<MonitorActivity> list = openDeviceList();
        ActivityController<PlayActivity> player = tapDevice(list, "伊洛瓦底江取水口枪机");
        waitFor(() -> player.get().mPlayManager != null && player.get().mPlayManager.isPlayed(0));

        player.get().findViewById(R.id.set_cover).performClick();
        waitFor(() -> "封面设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The upload request body must name the channel of the tapped device.
        assertTrue(server.last("/monitor/video/device/cover").text().contains("1000001$1$0$1"));

        AliasAdapter devices = (AliasAdapter) ((RecyclerView) list.get().findViewById(R.id.rv_devices)).getAdapter();
        // The list, still alive behind the player, must reload and show an ossID beginning with
        // cover for that channel; the check stays false until the row is found.
        waitFor(() -> {
            for (int i = 0; i < devices.getItemCount(); i++) {
                DeviceModel.Data d = devices.getItem(i);
                if ("1000001$1$0$1".equals(d.getChannel())) {
                    return d.getOssID() != null && d.getOssID().startsWith("cover");
                }
            }
            return false;
        });
    }

    @Test
    public void theDeviceListSearchesByName() throws Exception {
        StubServer.start();
        ActivityController<MonitorActivity> list = openDeviceList();
        ((EditText) list.get().findViewById(R.id.et_search)).setText("洱海");
        RecyclerView devices = list.get().findViewById(R.id.rv_devices);
        // Typing the filter narrows the four devices to the two whose names match.
        waitFor(() -> devices.getAdapter().getItemCount() == 2);
    }
}
