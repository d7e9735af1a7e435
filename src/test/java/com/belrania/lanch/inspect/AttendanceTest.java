/*
 * Drives one check-in from start to finish under Robolectric. The test grants the runtime
 * permissions and signs in as a chief whose 巡河 tile starts InspectAttendanceActivity, then gives
 * the device a GPS fix and waits for the check-in button to enable. No camera app runs, so the
 * test writes a JPEG at the fragment's private photo path and hands the fragment its result. It
 * then checks what the server received: a check-in for group 5002, an OSS upload, and a camera
 * start.
 */
package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.belrania.lanch.inspect.module.attendance.InspectAttendanceActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.lang.reflect.Field;

/**
 * I5: check-in at a river in reach (工作台 -> 巡河 of a sewage-outlet chief): the position finds
 * the river, the photo is taken, uploaded and the check-in stored.
 */
public class AttendanceTest extends GuardScreenTest {

    @Test
    public void checksInAtTheRiverInReach() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every permission is granted before the screen starts, so the app's permission checks
        // pass without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 何志远 is a sewage-outlet chief (extType 11): his 巡河 tile opens the check-in screen.
        login("hezy", "hzy123");
        Intent intent = openTile("巡河");
        assertEquals(InspectAttendanceActivity.class.getName(), startedClass(intent));
        // setup() runs create, start and resume, so the fragment is already attached to
        // attendance_container when it is looked up.
        InspectAttendanceActivity activity = Robolectric.buildActivity(InspectAttendanceActivity.class, intent).setup().get();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.attendance_container);

        // About 90 m from 盘龙江, out of reach of the other seeded rivers.
        InspectTestSupport.device(InspectTestSupport.fix(25.0492, 102.7094, 0f));
        TextView button = activity.findViewById(R.id.btn_attendance);
        // The button enables only after the fix has been handled; await idles the main looper
        // between checks and fails after 15 seconds.
        InspectTestSupport.await(button::isEnabled);
        assertEquals(app.getString(R.string.inspect_btn_attendance), button.getText().toString());

        button.performClick();
        // The click only records the camera start for result. It is captured here, before the
        // photo is written, so the last assertion proves the click asked for a photo.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The fragment keeps its photo path in a private field; a 16 by 12 JPEG is written there,
        // as the camera app would leave it.
        InspectTestSupport.photo(new File((String) field(fragment, "mTakePicturePath")));
        // The result goes straight to the fragment with request code 2 and RESULT_OK, because
        // nothing else would return it.
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent());
        // The upload runs off the main thread, so the test polls the server until a check-in
        // request has arrived.
        InspectTestSupport.await(() -> server.last("/hzxh/eastLake/attendance") != null);

        JsonObject checkIn = server.last("/hzxh/eastLake/attendance").json();
        // The first group in the stored check-in must be the river within reach of the fix.
        assertEquals("5002", checkIn.getAsJsonArray("groups").get(0).getAsJsonObject().get("groupid").getAsString());
        assertTrue(server.last("/lhcenter/api/v1/oss") != null);
        assertTrue(camera != null);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException; setAccessible lets a private field be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
