/*
 * Robolectric tests of the region picker opened from the region title of the rivers-and-chiefs
 * list, on ShareScreenTest helpers and its StubServer. openRiversList logs in, opens the list from
 * the work grid and builds it from the intent that starts; openPicker waits for the region title
 * to fill and builds the picker from the intent its click starts. The tests drill from districts
 * to towns, check the region code each findNextAdcd request carries and the choice written back to
 * the list, repeat it after recreation, and check a district whose reply has no data.
 */
package com.belrania.lanch.rl.share.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.rl.river.leader.activity.RiversAndLeadersActivity;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.ad.ui.AdRegionSelectorActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The region picker of the rivers-and-chiefs list (the work grid's 河长名录). */
public class AdRegionPickerTest extends ShareScreenTest {

    @Test
    public void regionPickerDrillsDownAndReturnsTheChoice() {
        RiversAndLeadersActivity rivers = openRiversList();
        TextView region = rivers.findViewById(com.belrania.lanch.rl.river.R.id.tv_ad_title);
        waitUntil("the region", () -> region.getText().length() > 0);
        region.performClick();
        Intent intent = nextStarted(rivers);
        assertEquals(AdRegionSelectorActivity.class.getName(), startedClass(intent));
        AdRegionSelectorActivity picker = Robolectric.buildActivity(AdRegionSelectorActivity.class, intent).setup().get();

        waitUntil("the districts of 昆明市", () -> shows(picker, "五华区"));
        // The first request asks for the level below the list's starting region.
        assertEquals("530100000000000", server.last("/api/v1/business/findNextAdcd").param("adcd"));
        // 完成 takes no tap before a region is picked
        View done = findText(layout(picker), "完成");
        // performClick runs the click listener even on a disabled view, so the tap is sent as a
        // real down and up at (1, 1) inside the button and goes through its touch handling.
        long now = SystemClock.uptimeMillis();
        done.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        done.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling lets any finish the tap would trigger run before the check.
        idle(100);
        assertFalse(picker.isFinishing());

        clickText(picker, "五华区");
        waitUntil("the towns of 五华区", () -> shows(picker, "华山街道"));
        // The next request now carries the code of the district just picked, one level deeper than
        // before.
        assertEquals("530102000000000", server.last("/api/v1/business/findNextAdcd").param("adcd"));

        clickText(picker, "完成");
        // No result is handed back by hand here, yet the list's title already shows the choice
        // right after the click.
        assertEquals("五华区", region.getText().toString());
        // The list then reloads its rivers for the new region, seen in the adcd of its tree
        // request.
        waitUntil("the rivers of 五华区", () -> "530102000000000".equals(
                server.last("/api/v1/business/hzz/getUserTreeHhmlInfoList").param("adcd")));
    }

    @Test
    public void regionPickerRecreatedAfterRotationStillReturnsTheChoice() {
        RiversAndLeadersActivity rivers = openRiversList();
        // recreate() right after setup makes the picker rebuild from saved state before any
        // district is loaded.
        AdRegionSelectorActivity picker = openPicker(rivers).recreate().get();
        waitUntil("the districts of 昆明市", () -> shows(picker, "五华区"));
        clickText(picker, "五华区");
        waitUntil("the towns of 五华区", () -> shows(picker, "华山街道"));

        clickText(picker, "完成");
        // The list built before the recreation must still get the choice from the rebuilt picker.
        assertEquals("五华区", ((TextView) rivers.findViewById(com.belrania.lanch.rl.river.R.id.tv_ad_title)).getText().toString());
    }

    @Test
    public void aDistrictAnsweredWithoutDataDropsTheTownsOfTheLastOne() {
        AdRegionSelectorActivity picker = openPicker(openRiversList()).get();
        waitUntil("the districts of 昆明市", () -> shows(picker, "五华区"));
        clickText(picker, "五华区");
        waitUntil("the towns of 五华区", () -> shows(picker, "华山街道"));

        String next = "/api/v1/business/findNextAdcd";
        StubServer.Handler seeded = server.handler(next);
        boolean[] answered = {false};
        // an error thrown in a reply's callback ends the app on a device (Rx hands it to the thread's
        // uncaught-exception handler); here that handler throws it into the test
        Thread looper = Thread.currentThread();
        // The current handler is kept so the finally block can put it back for other tests.
        Thread.UncaughtExceptionHandler kept = looper.getUncaughtExceptionHandler();
        looper.setUncaughtExceptionHandler((thread, e) -> {
            throw new AssertionError("the picker crashed", e);
        });
        // 盘龙区 is answered as a success without data
        server.on(next, r -> {
            // The seeded reply is deep-copied before editing, so the object the seeded handler
            // returns stays as it was.
            JsonObject reply = ((JsonObject) seeded.handle(r)).deepCopy();
            if ("530103000000000".equals(r.param("adcd"))) {
                // Only the reply for 盘龙区's code gets a JSON null data; every other reply passes
                // through as seeded.
                reply.add("data", JsonNull.INSTANCE);
                answered[0] = true;
            }
            return reply;
        });
        try {
            clickText(picker, "盘龙区");
            waitUntil("the reply for 盘龙区", () -> answered[0]);
            // The towns of the district picked before must be cleared, not left in place, when the
            // new one has no data.
            waitUntil("the towns of 五华区 gone", () -> !shows(picker, "华山街道"));
            // The district list itself stays, so the empty answer did not blank the picker.
            assertTrue(shows(picker, "盘龙区"));
        } finally {
            looper.setUncaughtExceptionHandler(kept);
            server.on(next, seeded);
        }
    }

    /** Logs in and opens 河长名录 from the work grid. */
    private RiversAndLeadersActivity openRiversList() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "工作台");
        waitForText(main, "河长名录");
        clickText(main, "河长名录");
        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the intent as soon as the grid's click has
        // started it, which may happen on a later pass of the wait.
        waitUntil("the rivers list", () -> (opened[0] = nextStarted(main)) != null);
        return Robolectric.buildActivity(RiversAndLeadersActivity.class, opened[0]).setup().get();
    }

    /** Opens the region picker from the list's region title, once the region shows. */
    private ActivityController<AdRegionSelectorActivity> openPicker(RiversAndLeadersActivity rivers) {
        TextView region = rivers.findViewById(com.belrania.lanch.rl.river.R.id.tv_ad_title);
        waitUntil("the region", () -> region.getText().length() > 0);
        region.performClick();
        return Robolectric.buildActivity(AdRegionSelectorActivity.class, nextStarted(rivers)).setup();
    }
}
