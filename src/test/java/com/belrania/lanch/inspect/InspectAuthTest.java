package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.belrania.lanch.inspect.db.DaoHelper;
import com.belrania.lanch.inspect.helper.PreferenceHelper;
import com.belrania.lanch.inspect.module.main.ui.MainHomeActivity;
import com.belrania.lanch.inspect.update.UpdateInspectDataService;
import com.belrania.rl.ynst.guard.GuardScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * I1: the inspection authorisation the app runs on start (after the login), and the data sync it
 * triggers; with it the patrol tile opens the patrol map.
 */
public class InspectAuthTest extends GuardScreenTest {

    @Test
    public void authorisesWithTheBuiltInAccountAndSyncs() {
        // Robolectric creates no service on bindService: the sync service is bound as the
        // platform would bind it.
        Application app = RuntimeEnvironment.getApplication();
        UpdateInspectDataService sync = Robolectric.buildService(UpdateInspectDataService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateInspectDataService.class),
                new ComponentName(app, UpdateInspectDataService.class), sync.onBind(null));
        // With no stored sys id the login must ask the server for the authorisation.
        PreferenceHelper.setSysId(null);
        // The server is shared across tests; only requests after this index count.
        int before = server.received.size();

        // the login's toMain asks for the authorisation; the patrol tile then opens the patrol map
        login("lihz", "123456");
        InspectTestSupport.await(() -> PreferenceHelper.getSysId() != null);

        assertEquals(MainHomeActivity.class.getName(), startedClass(openTile("巡河")));
        assertEquals("sys-ynst-0001", PreferenceHelper.getSysId());
        assertNotNull(PreferenceHelper.getToken());
        assertEquals("ynst_guard", server.last("/collect/authentication").form.get("sysCode"));
        // The sync that follows asks the data center for the user's issues and tracks.
        InspectTestSupport.await(() -> receivedSince(server, before, "/collect/api/v1/data/queryUserDatas"));
        // and stores the user's seeded track (stubs/data/inspect.json) on the device
        InspectTestSupport.await(() -> DaoHelper.getInspectRecordDao().load("a0000000000000000000000000000001") != null);
    }

    @Test
    public void aStoredSysIdSkipsTheServer() {
        // With a stored sys id the authorisation call is skipped.
        PreferenceHelper.setSysId("sys-known");
        int before = server.received.size();

        login("lihz", "123456");

        assertEquals(MainHomeActivity.class.getName(), startedClass(openTile("巡河")));
        assertFalse(receivedSince(server, before, "/collect/authentication"));
    }

    private static boolean receivedSince(StubServer server, int from, String path) {
        // Locked, as the server thread appends to this list while it is read.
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
