package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import com.belrania.develop.map.base.MapParams;
import com.belrania.lanch.inspect.module.main.ui.MainHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * I2: the patrol home (巡查) with the map, its title and the map layer switch.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

    @Test
    public void showsThePatrolHomeAndSwitchesTheLayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainHomeActivity.class)
                .putExtra("title", "现场巡查");
        ActivityController<MainHomeActivity> controller = Robolectric.buildActivity(MainHomeActivity.class, intent).setup();
        MainHomeActivity activity = controller.get();
        InspectTestSupport.await(() -> activity.findViewById(R.id.btn_create_inspect) != null);

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("现场巡查", toolbar.getTitle().toString());
        assertNotNull(activity.getMapView());

        RadioButton satellite = activity.findViewById(R.id.rbtn_satellite_map);
        satellite.performClick();
        assertEquals("lh_map_satellite_tdt", MapParams.mapLayer());
    }
}
