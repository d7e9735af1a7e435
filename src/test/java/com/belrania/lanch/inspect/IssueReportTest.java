package com.belrania.lanch.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrania.develop.map.mode.MapDotGroup;
import com.belrania.lanch.inspect.module.issue.ui.CreateIssueActivity;
import com.belrania.lanch.inspect.module.main.ui.InspectMainFragment;
import com.belrania.lanch.inspect.module.main.ui.MainHomeActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.StubServer;

/**
 * I4: a new issue from the patrol map (工作台 -> 巡河 -> 问题上报): the camera's photo, a type and a
 * description on the form, its address looked up from the device's fix, and 提交, which uploads
 * the photo to the data center, and the issue stays on the map under its user.
 */
public class IssueReportTest extends GuardScreenTest {

    @Test
    public void reportsANewIssueWithItsPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        login("lihz", "123456");
        // the device is 20 m from 盘龙江右岸排污口
        InspectTestSupport.device(InspectTestSupport.fix(25.0431, 102.7162, 0f));
        MainActivity main = startMain();
        tab(main, "工作台");
        waitForText(main, "巡河");
        clickText(main, "巡河");
        Intent[] opened = new Intent[1];
        waitUntil("patrol map", () -> (opened[0] = nextStarted(main)) != null);
        assertEquals(MainHomeActivity.class.getName(), startedClass(opened[0]));
        MainHomeActivity map = Robolectric.buildActivity(MainHomeActivity.class, opened[0]).setup().get();
        waitForText(map, "问题上报");

        clickText(map, "问题上报");
        ShadowActivity.IntentForResult form = shadowOf(map).getNextStartedActivityForResult();
        assertEquals(CreateIssueActivity.class.getName(), startedClass(form.intent));
        CreateIssueActivity activity = Robolectric.buildActivity(CreateIssueActivity.class, form.intent).setup().get();
        // The form opens on the camera app's photo, written where the screen asked for it.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            InspectTestSupport.photo(out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitForText(activity, "提交");
        // its address, from the reverse geocoding of the device's fix
        waitUntil("the address", () -> "盘龙江右岸排污口".contentEquals(
                ((TextView) activity.findViewById(R.id.tv_map_address)).getText()));

        // The first type the type list offers, a description, then 提交.
        activity.findViewById(R.id.choice_type).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(types);
        ((View) types.findViewById(R.id.ctv_type_name).getParent()).performClick();
        layOut(types);
        ((EditText) activity.findViewById(R.id.edit_discription)).setText("岸边有生活垃圾堆放");
        // (the stand-in keeps other tests' uploads: these are the ones after 提交)
        StubServer.Request earlierFile = server.last("/collect/api/v1/data/uploadPointFile");
        StubServer.Request earlierPoint = server.last("/collect/api/v1/data/uploadPoints");
        clickText(activity, "提交");

        // The camera's photo goes up first, as a JPEG for this new issue.
        waitUntil("the photo's upload", () -> server.last("/collect/api/v1/data/uploadPointFile") != earlierFile);
        String upload = new String(server.last("/collect/api/v1/data/uploadPointFile").body, StandardCharsets.ISO_8859_1);
        assertTrue(upload.contains("\u00FF\u00D8\u00FF"));
        // then the point, with the address looked up
        waitUntil("the point's upload", () -> server.last("/collect/api/v1/data/uploadPoints") != earlierPoint);
        assertTrue(server.last("/collect/api/v1/data/uploadPoints").param("data").contains("盘龙江右岸排污口"));
        // under the signed-in user's gpsID
        JSONObject issue = new JSONArray(server.last("/collect/api/v1/data/uploadPoints").param("data")).getJSONObject(0);
        assertEquals("1001", issue.getString("userId"));
        String saved = activity.getString(R.string.inspect_issue_save_success_msg);
        waitUntil("the saved message", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), saved) != null);
        // back leaves the message up: only its button closes it, and the form with it
        ShadowDialog.getLatestDialog().onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Back on the patrol map, the map's own query for the user's issues marks it.
        InspectMainFragment mapPart = (InspectMainFragment) map.getSupportFragmentManager().getFragments().stream()
                .flatMap(host -> host.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof InspectMainFragment).findFirst().get();
        waitUntil("the issue's marker", () -> {
            List<MapDotGroup> markers = mapPart.mViewModel.getLocationLiveData().getValue();
            return markers != null && markers.stream().anyMatch(g -> g.getData().contains(issue.optString("id")));
        });
    }

    /** Lays the type list out as the popup window would, so it binds its rows. */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
