/*
 * Robolectric tests of field supervision, each logging in a supervisor with the 河长办 role and
 * opening the supervision map from its tile. The first test checks the map fragment, opens the
 * issue list from the toolbar menu, and opens an issue to see its river and type. The second
 * simulates a GPS fix, then creates an issue through the report form and a camera result. It waits
 * for the save request and expects the new issue in the same list. Screens started by the app are
 * opened through openStarted.
 */
package com.belrania.rl.supervise;

import static com.belrania.rl.ynst.guard.GuardScreenTest.openTile;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.belrania.lanch.inspect.module.main.ui.MapFragment;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.rl.collection.CollectScreenTest;
import com.belrania.rl.supervise.issue.CreateIssueActivity;
import com.belrania.rl.supervise.issue.IssueListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

/**
 * Field supervision (现场督查) from the work grid: the supervision map with the supervisor's list of
 * the issues he found, one opening in its detail.
 */
public class FieldSupervisionTest extends CollectScreenTest {

    @Test
    public void supervisionMapFromTheWorkGridListsTheSupervisorsIssues() {
        login("zhangzr", "abc123");
        pickRole("河长办");
        // open fails unless the tile's intent names SuperviseActivity.
        SuperviseActivity screen = open(SuperviseActivity.class, openTile("现场督查"));

        assertNotNull(screen.getMapView());
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.map_fragment) instanceof MapFragment);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertTrue(shows(screen, "现场督查"));

        // performIdentifierAction runs the list menu item as a tap would, and the list screen it
        // starts is then taken with openStarted.
        toolbar.getMenu().performIdentifierAction(R.id.menu_list, 0);
        IssueListActivity issues = openStarted(IssueListActivity.class);
        waitForText(issues, "盘龙江大观桥段左岸");
        assertTrue(shows(issues, "金汁河东岸排口"));
        // an issue another supervisor found is not his
        assertFalse(shows(issues, "盘龙江北辰段"));

        // a row opens the issue: its river and type
        clickText(issues, "盘龙江大观桥段左岸");
        IssueEditActivity issue = openStarted(IssueEditActivity.class);
        waitForText(issue, "盘龙江");
        assertTrue(shows(issue, "河道保洁"));
    }

    @Test
    public void issueSavedOnTheSupervisionMapIsInTheSupervisorsList() throws Exception {
        login("zhangzr", "abc123");
        pickRole("河长办");
        // The fix is given to the shadow LocationManager before the map screen is built, so a
        // location is present from the start.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.0431);
        fix.setLongitude(102.7162);
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        SuperviseActivity screen = open(SuperviseActivity.class, openTile("现场督查"));

        clickText(screen, "问题上报");
        // The report button starts the form for a result, and the form is built from that same
        // intent.
        ShadowActivity.IntentForResult form = shadowOf(screen).getNextStartedActivityForResult();
        CreateIssueActivity create = Robolectric.buildActivity(CreateIssueActivity.class, form.intent).setup().get();
        // Building the form starts the camera for a result; the test writes an 8×8 JPEG to the
        // EXTRA_OUTPUT uri in its place and returns RESULT_OK.
        ShadowActivity.IntentForResult camera = shadowOf(create).getNextStartedActivityForResult();
        try (OutputStream out = create.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(create).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        waitForText(create, "盘龙江右岸排污口");
        clickText(create, "垃圾堆放");
        ((EditText) create.findViewById(com.belrania.lanch.inspect.R.id.edit_discription)).setText("督查发现岸边垃圾");
        // The save count is taken before the tap, and the wait needs a strictly greater count, so
        // only a request sent by this save ends it.
        int saved = requests("/hzxh/sjXcrecordController/addSjQuestTemp");
        clickText(create, "保存");
        waitUntil("the saved issue", () -> requests("/hzxh/sjXcrecordController/addSjQuestTemp") > saved);

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_list, 0);
        IssueListActivity issues = openStarted(IssueListActivity.class);
        waitForText(issues, "盘龙江大观桥段左岸");
        // The list shows the new issue next to the earlier one, so it reads back what the save
        // sent.
        assertTrue(shows(issues, "盘龙江右岸排污口"));
    }
}
