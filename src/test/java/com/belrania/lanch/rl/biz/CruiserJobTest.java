/*
 * Tests the cruiser's issue list, opened through CruiserListActivity.showIssueList after
 * BizTestSupport signs in against the StubServer. The first test waits for a seeded issue and then
 * checks the gpsid of the last issue-list request the server recorded. The second builds the
 * activity itself so it can recreate it, and then counts IssueListFragment instances. A count of
 * two would mean a new list had been added on top of the one the fragment manager restored.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.app;
import static com.belrania.lanch.rl.biz.BizTestSupport.caller;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.rl.biz.cruiser.ui.CruiserListActivity;
import com.belrania.lanch.rl.biz.records.ui.fragment.IssueListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** CR: the cruiser's issue list. */
@RunWith(RobolectricTestRunner.class)
public class CruiserJobTest {

    @Test
    public void cruiserIssueListShowsTheIssuesOfTheSignedInCruiser() {
        StubServer server = signIn();

        // launch runs the action and then builds the CruiserListActivity it started.
        CruiserListActivity list = launch(() -> CruiserListActivity.showIssueList(caller()), CruiserListActivity.class);

        waitForText(list, "盘龙江霖雨桥");
        // The list must be requested with the gpsid of the signed-in account, 1001.
        assertEquals("1001", server.last("/hzxh/xcyQuest/getXcyQuestListByGpsid").param("gpsid"));
    }

    @Test
    public void aRecreatedIssueListHoldsOneList() {
        signIn();
        CruiserListActivity.showIssueList(caller());
        // The activity is built by hand rather than through launch so its controller is kept for
        // recreate().
        ActivityController<CruiserListActivity> controller = Robolectric.buildActivity(CruiserListActivity.class,
                shadowOf(app()).getNextStartedActivity()).setup();
        waitForText(controller.get(), "盘龙江霖雨桥");

        // the screen is recreated, as on a rotation
        controller.recreate();
        // The second wait makes sure the recreated screen has loaded before its fragments are
        // counted.
        waitForText(controller.get(), "盘龙江霖雨桥");
        int lists = 0;
        // Fragments are counted by type, since other kinds may also sit in the fragment manager.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            lists += fragment instanceof IssueListFragment ? 1 : 0;
        }
        assertEquals(1, lists);
    }
}
