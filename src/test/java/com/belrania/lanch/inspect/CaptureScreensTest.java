package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.module.issue.ui.WatermarkActivity;
import com.belrania.lanch.inspect.module.track.ui.CameraVideoActivity;
import com.belrania.module.camera.recorder.CameraFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * I8: the camera-capture screen and the watermark screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreensTest {

    @Test
    public void cameraScreenShowsItsControlsAndCancels() {
        CameraVideoActivity activity = Robolectric.buildActivity(CameraVideoActivity.class,
                CameraVideoActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(CameraFragment.class, activity.getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        assertEquals(View.VISIBLE, activity.findViewById(com.belrania.lanch.inspect.R.id.video).getVisibility());

        activity.findViewById(com.belrania.lanch.inspect.R.id.close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void watermarkScreenHostsTheStamping() {
        Intent intent = WatermarkActivity.newIntent(RuntimeEnvironment.getApplication(), "/sdcard/Pictures/1.jpg");
        WatermarkActivity activity = Robolectric.buildActivity(WatermarkActivity.class, intent).setup().get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(android.R.id.content));
        assertEquals(null, WatermarkActivity.obtainResult(null));
    }
}
