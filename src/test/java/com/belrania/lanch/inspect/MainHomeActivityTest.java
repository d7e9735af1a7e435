package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.belrania.develop.map.base.MapParams;
import com.belrania.lanch.inspect.module.main.ui.MainHomeActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * I2: the patrol home (工作台 -> 巡河) with the map, its title and the map layer switch.
 */
public class MainHomeActivityTest extends GuardScreenTest {

    @Test
    public void showsThePatrolHomeAndSwitchesTheLayer() {
        login("lihz", "123456");
        MainHomeActivity activity = Robolectric.buildActivity(MainHomeActivity.class, openTile("巡河")).setup().get();
        InspectTestSupport.await(() -> activity.findViewById(R.id.btn_create_inspect) != null);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("巡河", toolbar.getTitle().toString());
        assertNotNull(activity.getMapView());

        RadioButton satellite = activity.findViewById(R.id.rbtn_satellite_map);
        satellite.performClick();
        assertEquals("lh_map_satellite_tdt", MapParams.mapLayer());
    }
}
