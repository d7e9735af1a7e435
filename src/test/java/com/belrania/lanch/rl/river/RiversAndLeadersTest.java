/*
 * Checks the river and leader directory under Robolectric using the StatsScreens helpers. An
 * office account opens the directory from its tile, and the river list and its leaders load from
 * the stub server by area code. Tapping a river starts the leader screen for that river's group,
 * and a leader row's phone view starts a dial intent. The second test recreates the leader screen
 * and checks its fragment is not added twice.
 */
package com.belrania.lanch.rl.river;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrania.lanch.rl.river.leader.activity.RiverLeaderActivity;
import com.belrania.lanch.rl.river.leader.activity.RiverLeaderFragment;
import com.belrania.lanch.rl.river.leader.activity.RiversAndLeadersActivity;
import com.belrania.lanch.rl.statistics.StatsScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** R1: the region's rivers, one river's leaders, and dialling a leader. */
@RunWith(RobolectricTestRunner.class)
public class RiversAndLeadersTest {

    @Test
    public void opensARiversLeadersAndDialsOne() {
        StubServer server = StatsScreens.signInOffice();
        RiversAndLeadersActivity rivers = StatsScreens.openTile("河长名录", RiversAndLeadersActivity.class);

        StatsScreens.waitForText(rivers, "盘龙江");
        assertNotNull(findText(rivers, "赵强"));
        // The tree is asked for by area, so its adcd parameter must equal StatsScreens.ADCD.
        assertEquals(StatsScreens.ADCD, server.last("/api/v1/business/hzz/getUserTreeHhmlInfoList").param("adcd"));

        StatsScreens.tapRow(rivers, "盘龙江");
        RiverLeaderActivity leaders = StatsScreens.openStarted(RiverLeaderActivity.class);
        StatsScreens.waitForText(leaders, "刘洋");
        // Tapping 盘龙江 passes its group id, 5002, to the leader screen, which uses it to ask for
        // the leaders.
        assertEquals("5002", server.last("/api/v1/business/hzz/app/getHzInfoListBySuperGroupIDGroup").param("groupid"));

        View row = StatsScreens.rowOf(findText(leaders, "刘洋"));
        // lv_phone is looked up inside the leader's own row, so the dial goes to that leader's
        // number.
        row.findViewById(com.belrania.lanch.rl.river.R.id.lv_phone).performClick();
        // The dial intent is read from the application's shadow, where the next started activity
        // is recorded.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in instead of placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());
    }

    @Test
    public void aRotatedLeaderScreenKeepsOneLeaderList() {
        StatsScreens.signInOffice();
        RiversAndLeadersActivity rivers = StatsScreens.openTile("河长名录", RiversAndLeadersActivity.class);
        StatsScreens.waitForText(rivers, "盘龙江");
        StatsScreens.tapRow(rivers, "盘龙江");
        // The started intent is captured so the test can build the leader activity itself and keep
        // its controller for recreate.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RiverLeaderActivity> leaders = Robolectric.buildActivity(RiverLeaderActivity.class, started).setup();
        StatsScreens.waitForText(leaders.get(), "刘洋");

        leaders.recreate();
        StatsScreens.waitForText(leaders.get(), "刘洋");
        // After recreate, a restored fragment and a freshly added one would both be counted;
        // exactly one RiverLeaderFragment must remain.
        assertEquals(1, leaders.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RiverLeaderFragment).count());
    }
}
