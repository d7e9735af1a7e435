/*
 * Checks the map module's datum conversions between WGS-84, GCJ-02 and BD-09 by exact values and
 * by round trips. It also checks that the map converts points according to the selected layer, and
 * that the Gauss offset helper moves a point by a distance along an azimuth. Reverse conversions
 * are approximate, so round trips are compared with a tolerance of 3e-5 degrees, about 3 m.
 */
package com.belrania.develop.map;

import com.belrania.develop.map.base.MapConstant;
import com.belrania.develop.map.base.MapParams;
import com.belrania.develop.map.base.MapPreferences;
import com.belrania.develop.map.lh.LhMap;
import com.belrania.develop.map.mode.BdLocation;
import com.belrania.develop.map.mode.GcjLocation;
import com.belrania.develop.map.mode.MapLocation;
import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.develop.map.util.GaussCoordinateUtil;
import com.lh.features.LhCoordinate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * The Robolectric runner supplies the Application that MapPreferences.init needs in the layer
 * test.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinateConversionTest {

    @Test
    public void wgs84ToGcj02InChinaOnlyAndBack() {
        WgsLocation shanghai = new WgsLocation(31.1774276, 121.5272106);
        GcjLocation gcj = GcjLocation.fromWgs84(shanghai);
        // The forward conversion is deterministic, so its output is pinned to 1e-9 degrees.
        assertEquals(31.17530398364597, gcj.getLatitude(), 1e-9);
        assertEquals(121.531541859215, gcj.getLongitude(), 1e-9);
        // Going from GCJ-02 back to WGS-84 is not an exact inverse, so this only has to land
        // within about 3 m of the start.
        WgsLocation back = WgsLocation.fromGcj02(gcj);
        assertEquals(shanghai.getLatitude(), back.getLatitude(), 3e-5);
        assertEquals(shanghai.getLongitude(), back.getLongitude(), 3e-5);

        WgsLocation tokyo = new WgsLocation(35.6812, 139.7671);
        // Tokyo is outside China, so the conversion must leave the point unchanged, with a
        // tolerance of exactly zero.
        assertEquals(139.7671, GcjLocation.fromWgs84(tokyo).getLongitude(), 0);
    }

    @Test
    public void bd09GoesThroughGcj02AndBack() {
        WgsLocation beijing = new WgsLocation(39.911954, 116.377817);
        BdLocation bd = BdLocation.fromWgs84(beijing);
        GcjLocation gcj = GcjLocation.fromWgs84(beijing);
        // Near this Beijing point, BD-09 sits about 0.0062 degrees north and 0.0064 degrees east
        // of GCJ-02.
        assertEquals(gcj.getLatitude() + 0.0062, bd.getLatitude(), 0.0005);
        assertEquals(gcj.getLongitude() + 0.0064, bd.getLongitude(), 0.0005);
        WgsLocation back = WgsLocation.fromBd09(bd);
        assertEquals(beijing.getLatitude(), back.getLatitude(), 3e-5);
        assertEquals(beijing.getLongitude(), back.getLongitude(), 3e-5);
    }

    @Test
    public void tiandituLayersTakeWgs84OthersGcj02() {
        // Preferences are initialised before MapParams, and MapParams must be initialised before
        // the layer can change.
        MapPreferences.init(RuntimeEnvironment.getApplication());
        MapParams.init();
        WgsLocation point = new WgsLocation(25.0389, 102.7183);

        MapParams.changeMapLayer(MapConstant.MAP_LH_SATELLITE_TDT);
        // On the TDT satellite layer, coordinates stay in WGS-84, so the longitude comes out
        // untouched.
        assertEquals(point.getLongitude(), LhMap.coordinateFromWgs84(point).getLongitude(), 0);

        MapParams.changeMapLayer(MapConstant.MAP_LH_GD);
        // On the GD layer, the map expects GCJ-02, so its coordinate must equal the GcjLocation
        // conversion exactly.
        LhCoordinate onGaode = LhMap.coordinateFromWgs84(point);
        assertEquals(GcjLocation.fromWgs84(point).getLongitude(), onGaode.getLongitude(), 0);
        assertEquals(point.getLatitude(), LhMap.wgs84FromCoordinate(onGaode).getLatitude(), 3e-5);
        // The layer choice is static state, so the test ends on the TDT layer it first switched
        // to.
        MapParams.changeMapLayer(MapConstant.MAP_LH_SATELLITE_TDT);
    }

    @Test
    public void gaussOffsetMovesByDistanceAlongAzimuth() {
        // The helper takes longitude before latitude, the reverse of the WgsLocation constructor;
        // azimuth 90 means due east.
        WgsLocation east = GaussCoordinateUtil.getLonAndLat(102.7, 25.0, 90, 1000);
        assertEquals(1000, MapLocation.distanceBetween(new WgsLocation(25.0, 102.7), east), 0.5);
        assertEquals(25.0, east.getLatitude(), 1e-5);

        WgsLocation north = GaussCoordinateUtil.getLonAndLat(102.7, 25.0, 0, 1000);
        assertEquals(102.7, north.getLongitude(), 1e-9);
        // 1000 m north gives 25.0 + 0.009027 degrees, about 110.8 km per degree of latitude here.
        assertEquals(25.009027, north.getLatitude(), 1e-5);
    }
}
