/*
 * Robolectric tests of the map library driven through MapBuilder. setUp initialises the library,
 * makes satellite the starting map, attaches the map into a FrameLayout of a started Activity, and
 * finds the earth view by R.id.map_lh_earth. The tests read the earth view's layers by name after
 * switching map kinds and the road layer, and check WMS tile layers. They also tap the screen
 * centre over a placemark and read the view scope around a centre. The listener given to
 * MapBuilder.create records the last touched location and every selected point, which the tap test
 * checks.
 */
package com.belrania.develop.map;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.OnMapListener;
import com.belrania.develop.map.builder.MapBuilder;
import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapScope;
import com.belrania.develop.map.mode.WgsLocation;
import com.lh.LhEarthSurfaceView;
import com.lh.layers.LhLayer;
import com.lh.layers.LhWMSTiledImageLayer;
import com.lh.lhearthandroidsdk.ShadowSysHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map library through MapBuilder, drawn by the renderer stand-in (ShadowSysHelper). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSysHelper.class)
public class MapViewTest {

    private MapBuilder builder;
    private LhEarthSurfaceView earth;
    /**
     * Filled by onMapTouchPoint, which adds each reported point's data.
     */
    private final List<Object> selected = new ArrayList<>();
    /**
     * Last location the map reported for a touch.
     */
    private WgsLocation touched;

    @Before
    public void setUp() {
        MapBuilder.init(RuntimeEnvironment.getApplication());
        // Set before create so the map starts on the satellite layers that the first test expects
        // to find.
        MapParams.changeMapLayer(MapConstant.MAP_LH_SATELLITE_TDT);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        builder = MapBuilder.create(new OnMapListener<Object>() {
            @Override
            public void onMapCenterChanged() {
            }

            @Override
            public void onMapScopeChanged() {
            }

            @Override
            public void onMapTouchPoint(WgsLocation locationPoint, List<Object> points) {
                touched = locationPoint;
                if (points != null) {
                    selected.addAll(points);
                }
            }
        });
        builder.attachedToView(container);
        // Drains the main looper so anything attachedToView queued there has run before the earth
        // view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        earth = container.findViewById(R.id.map_lh_earth);
    }

    /**
     * Names of the earth view's current layers in its own order, used for the containment checks
     * below.
     */
    private List<String> layerNames() {
        List<String> names = new ArrayList<>();
        for (LhLayer layer : earth.getLayers()) {
            names.add(layer.getName());
        }
        return names;
    }

    @Test
    public void baseLayersFollowTheChosenMapAndOneWmsLayerIsKept() {
        assertTrue(layerNames().containsAll(java.util.Arrays.asList("TiandituImagesLayer", "TiandituRoadsLayer")));

        // Switching map kinds replaces the satellite image layer with the vector layers rather
        // than adding to it.
        builder.setMapLayer(MapConstant.MAP_LH_TDT);
        assertTrue(layerNames().containsAll(java.util.Arrays.asList("TiandituVectorLayer", "TiandituVectorRoadLayer")));
        assertFalse(layerNames().contains("TiandituImagesLayer"));

        // Turning roads off removes the vector road layer.
        builder.setShowRoadLayer(false);
        assertFalse(layerNames().contains("TiandituVectorRoadLayer"));

        // A second WMS layer replaces the first, so after both calls only river_b remains.
        builder.showTiledImageLayer("river_a");
        builder.showTiledImageLayer("river_b");
        List<LhLayer> wms = new ArrayList<>();
        for (LhLayer layer : earth.getLayers()) {
            if (layer instanceof LhWMSTiledImageLayer) {
                wms.add(layer);
            }
        }
        assertEquals(1, wms.size());
        assertEquals("river_b", wms.get(0).getName());
        assertEquals("http://geoserver.tiles.example/maps/wms", wms.get(0).getSource());
    }

    @Test
    public void turningRoadsOffOnTheGaodeMapKeepsTheMap() {
        // Switches to the MAP_LH_GD map, whose map and road layers are separate, so removing the
        // road must leave the map layer.
        builder.setMapLayer(MapConstant.MAP_LH_GD);
        assertTrue(layerNames().containsAll(java.util.Arrays.asList("GaoDeMapLayer", "GaoDeRoadLayer")));

        builder.setShowRoadLayer(false);
        assertTrue(layerNames().contains("GaoDeMapLayer"));
        assertFalse(layerNames().contains("GaoDeRoadLayer"));
    }

    @Test
    public void tappingAPlacemarkReportsItsData() {
        // Arguments are latitude then longitude; the data "site-1" is what the listener must
        // report back.
        MapDotPoint<String> site = new MapDotPoint<>(25.04, 102.71);
        site.setTitle("监测点");
        site.setData("site-1");
        MapDotGroup group = new MapDotGroup(MapConstant.MAP_LEVEL_POINT);
        group.addPoints(site);
        builder.writeGroup(Collections.singletonList(group));
        // Centring on the placemark puts it under the middle pixel of the earth view, where the
        // tap lands.
        builder.setCenterPoint(site);

        // Centre of the earth view in pixels.
        float x = earth.getWidth() / 2f;
        float y = earth.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same spot form a tap.
        earth.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        earth.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(Collections.singletonList("site-1"), selected);
        // A tolerance of 1e-3 degrees is about 111 m of latitude.
        assertEquals(25.04, touched.getLatitude(), 1e-3);
        assertEquals(102.71, touched.getLongitude(), 1e-3);
    }

    @Test
    public void viewScopeSurroundsTheCenter() {
        builder.setCenterPoint(new WgsLocation(25.04, 102.71));

        MapScope scope = builder.getViewScope();

        // The scope carries the configured eye distance exactly, hence the zero tolerance.
        assertEquals(MapParams.eyeDistance(), scope.getEyeDistance(), 0);
        // Strict bounds: the centre must lie inside the scope, not on its edge.
        assertTrue(scope.getMinLatitude() < 25.04 && 25.04 < scope.getMaxLatitude());
        assertTrue(scope.getMinLongitude() < 102.71 && 102.71 < scope.getMaxLongitude());
    }
}
