/*
 * Covers the patrol home that the 巡河 tile opens, signed in as lihz. The first test checks the
 * toolbar title and the map view, then taps the satellite button and reads the active layer from
 * MapParams. The second test fires the toolbar's list menu, resolves each started intent to a
 * concrete screen, and opens the records list and then one past patrol. It checks that the
 * patrol's detail shows its duration, distance in kilometres and the chief's name.
 */
package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.belrania.develop.map.base.MapParams;
import com.belrania.lanch.inspect.module.main.ui.MainHomeActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.DtEntryActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.PatrolEditActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * I2: the patrol home (工作台 -> 巡河) with the map, its title and the map layer switch; its
 * 巡查记录 menu with the chief's past patrols, one opening in its track detail.
 */
public class MainHomeActivityTest extends GuardScreenTest {

    @Test
    public void showsThePatrolHomeAndSwitchesTheLayer() {
        login("lihz", "123456");
        MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class, openTile("巡河")).setup().get();
        // The activity's views are not ready when setup returns; the create button's presence
        // marks the screen as loaded.
        InspectTestSupport.await(() -> activity.findViewById(R.id.btn_create_inspect) != null);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("巡河", toolbar.getTitle().toString());
        assertNotNull(activity.getMapView());

        RadioButton satellite = activity.findViewById(R.id.rbtn_satellite_map);
        satellite.performClick();
        // The layer is read from MapParams rather than the view, so the tap must change that
        // shared setting.
        assertEquals("lh_map_satellite_tdt", MapParams.mapLayer());
    }

    @Test
    public void patrolRecordsMenuOpensAPastPatrolsTrack() {
        login("lihz", "123456");
        MainHomeActivity map = Robolectric.buildActivity(MainHomeActivity.class, openTile("巡河")).setup().get();
        InspectTestSupport.await(() -> map.findViewById(R.id.btn_create_inspect) != null);

        ((Toolbar) map.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_list, 0);
        // The started intent is made explicit before the screen is built from it, so buildActivity
        // gets a matching component.
        DtEntryActivity records = Robolectric.buildActivity(DtEntryActivity.class, resolved(nextStarted(map))).setup().get();
        waitForText(records, "北辰大道桥");
        // The first name appearing shows the list is loaded; the test then taps a different row,
        // 霖雨桥.
        clickText(records, "霖雨桥");
        PatrolEditActivity track = Robolectric.buildActivity(PatrolEditActivity.class, resolved(nextStarted(records))).setup().get();
        // The duration of 01:15:00 shows the track's detail has loaded before the other values are
        // checked.
        waitForText(track, "01:15:00");
        // the 3.6 km the patrol covered
        assertTrue(shows(track, "3.60"));
        assertTrue(shows(track, "公里"));
        // its chief under the name of his account
        assertTrue(shows(track, "李河长"));
    }

    /** The intent with the screen the manifest resolves it to. */
    private static Intent resolved(Intent intent) {
        // resolveActivity with flags 0 returns the manifest's matching activity. setClassName
        // makes the intent explicit, naming that package and class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }
}
