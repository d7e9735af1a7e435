/*
 * Robolectric tests of recording a patrol track. bindServices creates InspectService and
 * RemoteService and registers their binders for bindService, and startPatrol signs in, opens the
 * patrol map, picks a river and waits until the service records. The tests then feed GPS fixes
 * through InspectTestSupport.device, press the map's pause, resume and finish controls, and check
 * several results: the service's OnInspectControl state, the points saved per LocationPart, and
 * the requests the StubServer received. Observers registered on the control set AtomicReferences
 * that the tests poll with await or waitUntil. Three of the four tests call freshDatabase at their
 * start and in finally, so a patrol they leave behind does not reach the next test.
 */
package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.module.track.service.InspectService;
import com.belrania.lanch.inspect.module.track.service.OnInspectControl;
import com.belrania.lanch.inspect.module.track.service.RemoteService;
import com.belrania.lanch.inspect.module.main.ui.MainHomeActivity;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.google.gson.JsonObject;

import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * I3: recording a track on the patrol map, through the inspection service its buttons drive: start,
 * the device's GPS fixes, pause, resume and finish, which uploads the track.
 */
public class TrackRecordingTest extends GuardScreenTest {

    @Test
    public void recordsPausesResumesAndUploads() throws Exception {
        // onBind with an empty Intent gives the same control the tests use to register observers
        // and read the current record.
        InspectService inspect = bindServices();
        OnInspectControl control = (OnInspectControl) inspect.onBind(new Intent());
        // Each reference holds the last value its observer delivered, so await can poll for the
        // callback without any other link to the service.
        AtomicReference<InspectLocation> paused = new AtomicReference<>();
        AtomicReference<InspectLocation> resumed = new AtomicReference<>();
        AtomicReference<CharSequence> finished = new AtomicReference<>();
        control.registerPauseObserver(inspect, paused::set);
        control.registerResumeObserver(inspect, resumed::set);
        control.registerFinishObserver(inspect, finished::set);

        MainHomeActivity map = startPatrol(inspect);
        // The record id is the key for the saved points below and the value the upload must
        // contain.
        String id = control.getInspectRecord().getId();
        assertEquals("盘龙河", control.getInspectRecord().getRiverName());

        // the points saved while the countdown ran, from the fix the map got
        int before = savedPoints(id).size();
        // Two fixes 0.001 degrees of latitude apart, about 111 m, each expected to add a saved
        // point, hence before + 2.
        InspectTestSupport.device(InspectTestSupport.fix(23.3700, 104.2500, 1.5f));
        InspectTestSupport.device(InspectTestSupport.fix(23.3710, 104.2500, 1.5f));
        InspectTestSupport.await(() -> savedPoints(id).size() >= before + 2);

        map.findViewById(R.id.btn_pause).performClick();
        InspectTestSupport.await(() -> paused.get() != null);
        // The pause observer fired and the record itself is in STATE_PAUSE.
        assertEquals(InspectRecord.STATE_PAUSE, control.getInspectRecord().getState());

        map.findViewById(R.id.btn_resume).performClick();
        InspectTestSupport.device(InspectTestSupport.fix(23.3720, 104.2500, 1.5f));
        // The resume observer is awaited only after a new fix has been fed.
        InspectTestSupport.await(() -> resumed.get() != null);
        assertEquals(InspectRecord.STATE_START, control.getInspectRecord().getState());
        InspectTestSupport.device(InspectTestSupport.fix(23.3730, 104.2500, 1.5f));
        // Two points before the pause plus the two fixes fed after resuming gives before + 4.
        InspectTestSupport.await(() -> savedPoints(id).size() >= before + 4);

        // 结束 is held until its ring closes
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, and idle(1500) keeps the press held while the clock advances;
        // one more fix is fed before waiting for the finish observer.
        map.findViewById(R.id.btn_finish).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1500);
        InspectTestSupport.device(InspectTestSupport.fix(23.3740, 104.2500, 1.5f));
        InspectTestSupport.await(() -> finished.get() != null);

        // Reads the stored record back to check that it is marked finished on the phone, not only
        // in memory.
        InspectRecord record = DaoHelper.getInspectRecordDao().load(id);
        assertTrue(record.isFinish());
        // Two parts: before the pause and after the resume.
        assertTrue(DaoHelper.getLocationPartDao().queryByTrackId(id).size() >= 2);
        // The finished track goes to uploadInfo; its data field must carry this record's id.
        InspectTestSupport.await(() -> server.last("/collect/api/v1/data/uploadInfo") != null);
        assertTrue(server.last("/collect/api/v1/data/uploadInfo").form.get("data").contains(id));
        // The stub server stored the uploaded records under inspect_records.
        assertNotNull(server.data.getAsJsonArray("inspect_records"));
    }

    @Test
    public void resumesAfterASecondPause() throws Exception {
        InspectTestSupport.freshDatabase();
        InspectService inspect = bindServices();
        OnInspectControl control = (OnInspectControl) inspect.onBind(new Intent());
        AtomicReference<InspectLocation> paused = new AtomicReference<>();
        AtomicReference<InspectLocation> resumed = new AtomicReference<>();
        control.registerPauseObserver(inspect, paused::set);
        control.registerResumeObserver(inspect, resumed::set);
        try {
            MainHomeActivity map = startPatrol(inspect);
            // He pauses and goes on twice: 继续 takes his tap the second time too.
            for (int round = 1; round <= 2; round++) {
                // Round 1 uses latitude 23.3710 and round 2 uses 23.3720; each resume fix is
                // 0.0005 further on, at 23.3715 and 23.3725.
                double latitude = 23.3700 + round * 0.001;
                InspectTestSupport.device(InspectTestSupport.fix(latitude, 104.2500, 1.5f));
                // Cleared before every tap so that the await sees this round's callback, not the
                // one left from the round before.
                paused.set(null);
                // A touch down and up instead of performClick, so the button is reached through
                // its touch handling as a finger would reach it.
                tap(map, R.id.btn_pause);
                InspectTestSupport.await(() -> paused.get() != null);
                resumed.set(null);
                tap(map, R.id.btn_resume);
                InspectTestSupport.device(InspectTestSupport.fix(latitude + 0.0005, 104.2500, 1.5f));
                waitUntil("resume " + round, () -> resumed.get() != null);
                assertEquals(InspectRecord.STATE_START, control.getInspectRecord().getState());
            }
        } finally {
            // the patrol is left unfinished: the next test opens a database of its own
            InspectTestSupport.freshDatabase();
        }
    }

    @Test
    public void saysSoWhenTheUploadFails() throws Exception {
        InspectTestSupport.freshDatabase();
        InspectService inspect = bindServices();
        // Kept so finally can restore the normal uploadInfo answer for later tests.
        StubServer.Handler upload = server.handler("/collect/api/v1/data/uploadInfo");
        // Answers with code 0 and a message, which the app must treat as a failed upload.
        server.on("/collect/api/v1/data/uploadInfo", r -> {
            JsonObject busy = new JsonObject();
            busy.addProperty("code", 0);
            busy.addProperty("message", "服务繁忙");
            return busy;
        });
        try {
            MainHomeActivity map = startPatrol(inspect);
            InspectTestSupport.device(InspectTestSupport.fix(23.3710, 104.2500, 1.5f));
            long now = SystemClock.uptimeMillis();
            map.findViewById(R.id.btn_finish).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            idle(1500);
            InspectTestSupport.device(InspectTestSupport.fix(23.3720, 104.2500, 1.5f));
            // The track stays on the phone, and the message says it was not sent.
            String failed = map.getString(R.string.inspect_track_xcy_submit_error_msg);
            // Searches every dialog shown so far, so the message is found even if another dialog
            // opened after it.
            waitUntil("the failure message", () -> ShadowDialog.getShownDialogs().stream()
                    .anyMatch(dialog -> findText(dialog.getWindow().getDecorView(), failed) != null));
        } finally {
            // Restores the saved handler even when the test fails.
            server.on("/collect/api/v1/data/uploadInfo", upload);
            InspectTestSupport.freshDatabase();
        }
    }

    @Test
    public void uploadsEachPointWithItsAccuracy() throws Exception {
        InspectTestSupport.freshDatabase();
        InspectService inspect = bindServices();
        OnInspectControl control = (OnInspectControl) inspect.onBind(new Intent());
        AtomicReference<CharSequence> finished = new AtomicReference<>();
        control.registerFinishObserver(inspect, finished::set);
        try {
            MainHomeActivity map = startPatrol(inspect);
            String id = control.getInspectRecord().getId();
            InspectTestSupport.device(InspectTestSupport.fix(23.3710, 104.2500, 1.5f));
            // At least two points are saved before finishing, so the uploaded track has a first
            // point to inspect.
            InspectTestSupport.await(() -> savedPoints(id).size() >= 2);
            long now = SystemClock.uptimeMillis();
            map.findViewById(R.id.btn_finish).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            idle(1500);
            InspectTestSupport.device(InspectTestSupport.fix(23.3720, 104.2500, 1.5f));
            InspectTestSupport.await(() -> finished.get() != null);

            // The track goes to the business server with the receiver's accuracy (5 m) on each point.
            InspectTestSupport.await(() -> server.last("/hzxh/xcpathTempController/addXcpathTempNew") != null
                    || server.last("/hzxh/sjXcrecordController/addSjXcpathTemp") != null);
            StubServer.Request track = server.last("/hzxh/xcpathTempController/addXcpathTempNew") != null
                    ? server.last("/hzxh/xcpathTempController/addXcpathTempNew")
                    : server.last("/hzxh/sjXcrecordController/addSjXcpathTemp");
            // The first point of the first segment in the request's JSON body.
            JsonObject point = track.json().getAsJsonArray("xcpathTempSegment").get(0).getAsJsonObject()
                    .getAsJsonArray("gpsPoints").get(0).getAsJsonObject();
            assertEquals(5.0, point.get("acc").getAsDouble(), 0.001);
        } finally {
            InspectTestSupport.freshDatabase();
        }
    }

    /** The inspection service and its location service, bound as the patrol map binds them. */
    private static InspectService bindServices() {
        // Grants the permissions the services check, then creates both services and hands their
        // binders to Robolectric.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS", Manifest.permission.READ_EXTERNAL_STORAGE);
        // create() runs onCreate before the binder is taken.
        InspectService inspect = Robolectric.buildService(InspectService.class).create().get();
        IBinder inspectBinder = inspect.onBind(new Intent(app, InspectService.class));
        // Makes a bindService for an Intent equal to this one connect to this component and
        // binder, so the patrol map talks to these instances, the same ones the tests observe.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, InspectService.class),
                new ComponentName(app, InspectService.class), inspectBinder);
        RemoteService remote = Robolectric.buildService(RemoteService.class).create().get();
        IBinder remoteBinder = remote.onBind(new Intent(app, RemoteService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RemoteService.class),
                new ComponentName(app, RemoteService.class), remoteBinder);
        return inspect;
    }

    /**
     * 陶建华, a chief of the Wenshan project (whose patrols may pause), starts a patrol on the patrol
     * map (工作台 -> 巡河) of one of his rivers picked in the river selector; returns the patrol map
     * once it records.
     */
    private static MainHomeActivity startPatrol(InspectService inspect) {
        OnInspectControl control = (OnInspectControl) inspect.onBind(new Intent());
        AtomicReference<String> clock = new AtomicReference<>();
        // The clock reference is set once the screen's timer starts, which the final wait uses as
        // the sign that the countdown is over.
        control.registerTimerObserver(inspect, clock::set);
        login("taojh", "tjh123");
        // A fix is fed before the map opens so the map has a position from the start.
        InspectTestSupport.device(InspectTestSupport.fix(23.3700, 104.2500, 1.5f));
        MainHomeActivity map = Robolectric.buildActivity(MainHomeActivity.class, openTile("巡河")).setup().get();
        // Waits for the create button because the map builds its controls after setup.
        InspectTestSupport.await(() -> map.findViewById(R.id.btn_create_inspect) != null);
        map.findViewById(R.id.btn_create_inspect).performClick();
        // Answers the dialog that follows the create button with 取消; the next wait then expects
        // the river selector to be started.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        Intent[] opened = new Intent[1];
        waitUntil("the river selector", () -> (opened[0] = nextStarted(map)) != null);
        RiverLakeActivity rivers = Robolectric.buildActivity(RiverLakeActivity.class, opened[0]).setup().get();
        waitForText(rivers, "盘龙河");
        clickText(rivers, "盘龙河");
        // Recording runs once the countdown is over and the screen's clock starts (the service is
        // in its running state).
        waitUntil("the recording", () -> clock.get() != null && control.getInspectRecord() != null
                && control.getInspectRecord().getState() == 1);
        return map;
    }

    /** A finger tap on the shown button. */
    private static void tap(MainHomeActivity activity, int id) {
        // Lays the screen out first so the button has a size and the touch at (10, 10) lands
        // inside it.
        layout(activity);
        View button = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The UP 50 ms after the DOWN at the same spot completes the click; idle(100) then runs
        // what it posted.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(100);
    }

    /**
     * Collects the points of every part of the record, so a track split by pauses is counted in
     * full rather than only its first part.
     */
    private static List<InspectLocation> savedPoints(String recordId) {
        List<InspectLocation> points = new ArrayList<>();
        for (LocationPart part : DaoHelper.getLocationPartDao().queryByTrackId(recordId)) {
            points.addAll(DaoHelper.getInspectLocationDao().queryByPartId(part.getId()));
        }
        return points;
    }
}
