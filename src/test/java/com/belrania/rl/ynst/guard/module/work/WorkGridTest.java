package com.belrania.rl.ynst.guard.module.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belrania.lanch.rl.river.leader.activity.RiversAndLeadersActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The work grid: the role's modules known to the app, grouped by section; a tap fetches the
 * rivers once and opens the module's screen through its jump; offline only the on-site
 * inspection opens.
 */
public class WorkGridTest extends GuardScreenTest {

    private static final String NO_NETWORK = "当前没有网络，此模块不能使用！";

    @Test
    public void moduleTapOpensItsScreenAndOfflineOnlyInspection() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "工作台");
        waitForText(main, "河长名录");
        assertTrue(shows(main, "巡河管理"));
        assertTrue(shows(main, "大事记"));

        clickText(main, "河长名录");
        Intent[] opened = new Intent[1];
        waitUntil("module screen", () -> (opened[0] = nextStarted(main)) != null);
        assertEquals(RiversAndLeadersActivity.class.getName(), startedClass(opened[0]));
        assertEquals("1001", server.last("/api/v1/base/authentication/getRivers").param("gpsid"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        clickText(main, "大事记");
        idle(300);
        assertEquals(NO_NETWORK, latestToast());
        assertNull(nextStarted(main));

        ShadowToast.reset();
        clickText(main, "巡河");
        idle(300);
        assertNotEquals(NO_NETWORK, latestToast());
    }
}
