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

import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.entity.InspectLocation;
import com.belrania.lanch.inspect.entity.InspectRecord;
import com.belrania.lanch.inspect.entity.LocationPart;
import com.belrania.lanch.inspect.module.track.service.InspectService;
import com.belrania.lanch.inspect.module.track.service.OnInspectControl;
import com.belrania.lanch.inspect.module.track.service.RemoteService;
import com.belrania.lanch.rl.share.ShareTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * I3: recording a track through the inspection service the recording screen drives: start, the
 * device's GPS fixes, pause, resume and finish, which uploads the track.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackRecordingTest {

    @Test
    public void recordsPausesResumesAndUploads() throws Exception {
        StubServer server = StubServer.start();
        // The signed-in chief records a patrol of a river picked in the river selector.
        ShareTestSupport.loginByPassword("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        InspectService inspect = Robolectric.buildService(InspectService.class).create().get();
        IBinder inspectBinder = inspect.onBind(new Intent(app, InspectService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, InspectService.class),
                new ComponentName(app, InspectService.class), inspectBinder);
        RemoteService remote = Robolectric.buildService(RemoteService.class).create().get();
        IBinder remoteBinder = remote.onBind(new Intent(app, RemoteService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, RemoteService.class),
                new ComponentName(app, RemoteService.class), remoteBinder);

        OnInspectControl control = (OnInspectControl) inspectBinder;
        AtomicReference<InspectLocation> paused = new AtomicReference<>();
        AtomicReference<InspectLocation> resumed = new AtomicReference<>();
        AtomicReference<CharSequence> finished = new AtomicReference<>();
        AtomicReference<String> clock = new AtomicReference<>();
        control.registerTimerObserver(inspect, clock::set);
        control.registerPauseObserver(inspect, paused::set);
        control.registerResumeObserver(inspect, resumed::set);
        control.registerFinishObserver(inspect, finished::set);

        InspectRecord patrol = new InspectRecord();
        patrol.setRiverId("5002");
        patrol.setRiverName("盘龙江");
        patrol.setHzId("1001");
        patrol.setHzName("李河长");
        control.startInspect(patrol);
        // Recording runs once the screen's clock starts (the service is in its running state).
        InspectTestSupport.await(() -> clock.get() != null && control.getInspectRecord().getState() == 1);
        String id = control.getInspectRecord().getId();

        InspectTestSupport.device(InspectTestSupport.fix(25.0500, 102.7100, 1.5f));
        InspectTestSupport.device(InspectTestSupport.fix(25.0510, 102.7100, 1.5f));
        InspectTestSupport.await(() -> savedPoints(id).size() == 2);

        control.pauseInspect();
        InspectTestSupport.await(() -> paused.get() != null);
        assertEquals(InspectRecord.STATE_PAUSE, control.getInspectRecord().getState());

        control.resumeInspect();
        InspectTestSupport.device(InspectTestSupport.fix(25.0520, 102.7100, 1.5f));
        InspectTestSupport.await(() -> resumed.get() != null);
        assertEquals(InspectRecord.STATE_START, control.getInspectRecord().getState());
        InspectTestSupport.device(InspectTestSupport.fix(25.0530, 102.7100, 1.5f));
        InspectTestSupport.await(() -> savedPoints(id).size() >= 4);

        control.finishInspect();
        InspectTestSupport.device(InspectTestSupport.fix(25.0540, 102.7100, 1.5f));
        InspectTestSupport.await(() -> finished.get() != null);

        InspectRecord record = DaoHelper.getInspectRecordDao().load(id);
        assertTrue(record.isFinish());
        // Two parts: before the pause and after the resume.
        assertTrue(DaoHelper.getLocationPartDao().queryByTrackId(id).size() >= 2);
        InspectTestSupport.await(() -> server.last("/collect/api/v1/data/uploadInfo") != null);
        assertTrue(server.last("/collect/api/v1/data/uploadInfo").form.get("data").contains(id));
        assertNotNull(server.data.getAsJsonArray("inspect_records"));
    }

    private static List<InspectLocation> savedPoints(String recordId) {
        List<InspectLocation> points = new ArrayList<>();
        for (LocationPart part : DaoHelper.getLocationPartDao().queryByTrackId(recordId)) {
            points.addAll(DaoHelper.getInspectLocationDao().queryByPartId(part.getId()));
        }
        return points;
    }
}
