/*
 * Exercises the one-map tab of the main screen. openMapAt switches to the tab and waits for the
 * "10千米" radius label as a sign the tab is ready. It then moves the map centre directly through
 * the tab fragment's map. The first test picks a radius, waits for the nearby search request,
 * checks the per-kind counts and opens a kind's list, which must filter by its query. The second
 * feeds a GPS fix through the shadow LocationManager and reads the marker back from the "定位"
 * layer. The third taps the map beside a river point and expects that river's screen to open.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.map.lh.LhMap;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.rl.info.river.activity.PictureRiverInfoActivity;
import com.belrania.rl.info.river.mode.PictureRiver;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import com.lh.LhEarthSurfaceView;
import com.lh.features.renderable.LhPointPlacemark;
import com.lh.layers.LhLayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The one-map tab (open to guests): after the map moves and a radius is picked, the features
 * around the map centre are counted by kind; a kind opens its list, which filters by name.
 */
public class OneMapTest extends GuardScreenTest {

    @Test
    public void nearbyFeaturesAroundTheMapCentreAndTheirList() {
        MainActivity main = openMapAt(25.045, 102.71);

        // Taps the fourth radius row (position 3); findViewByPosition returns only laid-out rows,
        // so the radius list must already be on screen.
        tapRow(((RecyclerView) main.findViewById(R.id.rv_distance)).getLayoutManager().findViewByPosition(3));
        // The search request is awaited first, so the text checks below read its results.
        waitUntil("nearby search", () -> server.last("/api/v1/business/hzz/findVectorObjectV2") != null);
        waitForText(main, "排污口");
        assertTrue(shows(main, "河流"));
        assertTrue(shows(main, "2条"));
        // The test expects kinds with no features nearby to be left out of the list.
        assertFalse(shows(main, "水位监测站"));

        // The kind list is the grandparent of the "河流" label, which holds only while the label
        // sits directly in the row's root view.
        RecyclerView kinds = (RecyclerView) findText(layout(main), "河流").getParent().getParent();
        // Row 0 is expected to be the river kind, because the list it opens shows 大观河.
        tapRow(kinds.getLayoutManager().findViewByPosition(0));
        Intent listIntent = nextStarted(main);
        assertEquals(NearbyInfoListActivity.class.getName(), startedClass(listIntent));
        NearbyInfoListActivity list = Robolectric.buildActivity(NearbyInfoListActivity.class, listIntent).setup().get();
        assertTrue(shows(list, "大观河"));
        ((SearchView) list.findViewById(R.id.search_view)).setQuery("盘龙", false);
        // The query is set without submitting, so the list must filter on text change; the wait
        // ends once 大观河 is gone, and 盘龙江 must remain.
        waitUntil("filtered list", () -> !shows(list, "大观河"));
        assertNotNull(findText(layout(list), "盘龙江"));
    }

    @Test
    public void myLocationMarksTheDevicesFix() {
        // Granted before the screen starts, so the permission is in place when the location button
        // asks for updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = startMain();
        tab(main, "一张图");
        waitForText(main, "10千米");

        layout(main).findViewById(R.id.c_btn_location).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0431);
        fix.setLongitude(102.7162);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the listeners registered after the button press;
        // idle(100) lets the main looper deliver it.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        idle(100);

        LhEarthSurfaceView earth = main.findViewById(com.belrania.develop.map.R.id.map_lh_earth);
        WgsLocation marker = null;
        // Scans the layers for a non-empty "定位" layer, with the last match winning. Its first
        // placemark's coordinate is converted back to WGS84 so it can be compared with the fix to
        // within 1e-5 degrees.
        for (LhLayer layer : earth.getLayers()) {
            if ("定位".equals(layer.getName()) && !layer.getLhfeatures().isEmpty()) {
                marker = LhMap.wgs84FromCoordinate(((LhPointPlacemark) layer.getLhfeatures().get(0)).getCoordinate());
            }
        }
        assertNotNull("no position marker", marker);
        assertEquals(25.0431, marker.getLatitude(), 1e-5);
        assertEquals(102.7162, marker.getLongitude(), 1e-5);
    }

    @Test
    public void tapBesideARiverOnTheMapOpensTheRiver() {
        // 盘龙江's point at the map centre
        MainActivity main = openMapAt(25.046, 102.712);

        // a tap 6 px to the left of it on the empty map: the river lies level with the tap, inside
        // the searched square around the tap
        LhEarthSurfaceView earth = layout(main).findViewById(com.belrania.develop.map.R.id.map_lh_earth);
        // Six pixels left of the view centre, at the same height, where openMapAt put the river's
        // point.
        float x = earth.getWidth() / 2f - 6;
        float y = earth.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, form a single tap.
        earth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        earth.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        // The one-element array lets the polled lambda store the intent it finds, because a lambda
        // may only capture effectively final locals.
        Intent[] opened = new Intent[1];
        waitUntil("the river's screen", () -> (opened[0] = nextStarted(main)) != null);
        assertEquals(PictureRiverInfoActivity.class.getName(), startedClass(opened[0]));
        // The started screen must carry the river as the "picture_river" extra, named 盘龙江.
        assertEquals("盘龙江", opened[0].<PictureRiver>getParcelableExtra("picture_river").getRiveName());
    }

    /** Opens the one-map tab with the map centred on the given point. */
    private MainActivity openMapAt(double latitude, double longitude) {
        MainActivity main = startMain();
        tab(main, "一张图");
        waitForText(main, "10千米");
        // The map fragment is looked up by its tag "main_tab_2" and cast to the one-map fragment
        // type.
        OnePictrueFragment map = (OnePictrueFragment) main.getSupportFragmentManager().findFragmentByTag("main_tab_2");
        map.evEarth.map().setCenterPoint(new WgsLocation(latitude, longitude), false, false);
        return main;
    }
}
