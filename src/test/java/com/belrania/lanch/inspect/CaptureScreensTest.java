package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.module.issue.ui.GalleryDialog;
import com.belrania.lanch.inspect.module.issue.ui.WatermarkActivity;
import com.belrania.lanch.inspect.module.track.ui.CameraVideoActivity;
import com.belrania.module.camera.recorder.CameraFragment;
import com.belrania.rl.collection.CollectScreenTest;
import com.belrania.rl.collection.Core;
import com.belrania.rl.collection.activity.CreateActivity;
import com.belrania.rl.collection.activity.SpecialTypeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * I8: the camera-capture screen (录像 of a point form's photo picker) and the watermark screen.
 */
public class CaptureScreensTest extends CollectScreenTest {

    @Test
    public void cameraScreenShowsItsControlsAndCancels() {
        login("wangtby", "tby123");
        openStarted(Core.class).findViewById(com.belrania.rl.collection.R.id.tv_collection).performClick();
        SpecialTypeActivity types = openStarted(SpecialTypeActivity.class);
        waitForText(types, "入河排污口");
        clickText(types, "入河排污口");
        CreateActivity create = openStarted(CreateActivity.class);
        RecyclerView photos = create.findViewById(com.belrania.rl.collection.R.id.rv_photos);
        layout(create);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        ListView picker = ((AlertDialog) GalleryDialog.get(create.getSupportFragmentManager()).getDialog()).getListView();
        // its rows take taps once the dialog is shown
        waitUntil("the picker", () -> picker.getOnItemClickListener() != null);
        picker.performItemClick(null, 1, 1);
        idle(100);
        CameraVideoActivity activity = openStarted(CameraVideoActivity.class);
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
