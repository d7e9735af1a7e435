package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belrania.lanch.inspect.helper.InspectHelper;
import com.belrania.lanch.inspect.helper.PreferenceHelper;
import com.belrania.lanch.inspect.update.UpdateInspectDataService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * I1: the inspection authorisation the app runs on start, and the data sync it triggers.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectAuthTest {

    @Test
    public void authorisesWithTheBuiltInAccountAndSyncs() {
        StubServer server = StubServer.start();
        // Robolectric creates no service on bindService: the sync service is bound as the
        // platform would bind it.
        Application app = RuntimeEnvironment.getApplication();
        UpdateInspectDataService sync = Robolectric.buildService(UpdateInspectDataService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateInspectDataService.class),
                new ComponentName(app, UpdateInspectDataService.class), sync.onBind(null));
        PreferenceHelper.setSysId(null);
        int before = server.received.size();
        AtomicReference<Boolean> result = new AtomicReference<>();

        InspectHelper.auth(result::set);
        InspectTestSupport.await(() -> result.get() != null);

        assertTrue(result.get());
        assertEquals("sys-ynst-0001", PreferenceHelper.getSysId());
        assertNotNull(PreferenceHelper.getToken());
        assertEquals("ynst_guard", server.last("/collect/authentication").form.get("sysCode"));
        // The sync that follows asks the data center for the user's issues and tracks.
        InspectTestSupport.await(() -> receivedSince(server, before, "/collect/api/v1/data/queryUserDatas"));
    }

    @Test
    public void aStoredSysIdSkipsTheServer() {
        StubServer server = StubServer.start();
        PreferenceHelper.setSysId("sys-known");
        int before = server.received.size();
        AtomicReference<Boolean> result = new AtomicReference<>();

        InspectHelper.auth(result::set);

        assertTrue(result.get());
        assertFalse(receivedSince(server, before, "/collect/authentication"));
    }

    private static boolean receivedSince(StubServer server, int from, String path) {
        synchronized (server.received) {
            for (int i = from; i < server.received.size(); i++) {
                if (server.received.get(i).path.equals(path)) {
                    return true;
                }
            }
        }
        return false;
    }
}
