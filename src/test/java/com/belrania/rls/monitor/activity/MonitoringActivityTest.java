/*
 * Robolectric tests of MonitoringActivity reached the way a chief reaches it: log in, pick a role
 * if asked, open the 我的河湖 tab and click its 监测监控 column. open walks that path and lets the
 * screen's delayed set-up run; the tests then check the title and tab pages, the video monitors
 * listed for the river, the station request the water-quality page sends to the stub server, the
 * failure view of a river without monitors, and that recreating the screen leaves a single
 * monitoring page. waitFor and stationRequest serve the asynchronous checks, and hasShownText
 * searches the view tree for visible text.
 */
package com.belrania.rls.monitor.activity;

import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.account.activity.UserRoleActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.belrania.rls.monitor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The per-river monitoring screen, as the my-rivers tab opens it from its 监测监控 column.
 */
public class MonitoringActivityTest extends GuardScreenTest {

    /**
     * Polls up to 250 times, each time running what is queued on the main looper and then sleeping
     * 20 ms so other threads can answer, which gives a condition about 250 × 20 = 5000 ms of real
     * time; the last check fails the test if it still does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The chief logs in (taps the role, if the app asks for one), and opens 我的河湖 and its 监测监控 column. */
    private static ActivityController<MonitoringActivity> open(String account, String password, String role) {
        loginByPassword(account, password);
        // A null role means the account is not asked to pick one; otherwise the login starts the
        // role screen, which is built from that intent and has the given role clicked.
        if (role != null) {
            Intent roles = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(UserRoleActivity.class.getName(), startedClass(roles));
            clickText(Robolectric.buildActivity(UserRoleActivity.class, roles).setup().get(), role);
            idle(100);
        }
        MainActivity main = startMain();
        tab(main, "我的河湖");
        waitForText(main, "监测监控");
        // Robolectric queues every started intent and hands them out oldest first, so those left
        // from login or the main screen are dropped here; otherwise nextStarted could return one
        // of them instead of the monitoring screen's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        clickText(main, "监测监控");
        Intent intent = nextStarted(main);
        // The controller, not just the activity, is returned so that a test can recreate the
        // screen.
        ActivityController<MonitoringActivity> controller = Robolectric.buildActivity(MonitoringActivity.class, intent).setup();
        // the title and the tabs come 50 ms after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        // idleFor moves the paused looper's clock past the 50 ms delay, and idle then runs
        // whatever those tasks posted in turn.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theRiversVideoTabListsItsMonitorsAndTheWaterQualityTabAsksForItsStations() throws Exception {
        // the chief of 洱海 (river 5006 of 大理州) in his 大理州 role
        MonitoringActivity activity = open("zhangzr", "abc123", "河长").get();
        assertEquals("监测监控", activity.getTitle().toString());

        ViewPager pager = activity.findViewById(R.id.tabcontent);
        assertEquals("视频监控", pager.getAdapter().getPageTitle(0));
        assertEquals("水质情况", pager.getAdapter().getPageTitle(1));

        // only this river's monitors
        RecyclerView monitors = activity.findViewById(R.id.rv_list);
        assertEquals(1, monitors.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // must have bound its row during the idling in open.
        View row = monitors.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大理洱海", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // the water-quality tab asks the business server for the stations of this river
        pager.setCurrentItem(1);
        // The request is polled for because it is recorded only some time after the page is
        // switched; the same lookup then checks its adcd.
        waitFor(() -> stationRequest(server, "5006") != null);
        assertEquals("532900000000000", stationRequest(server, "5006").param("adcd"));
    }

    @Test
    public void aRecreatedScreenKeepsOneMonitoringPage() {
        ActivityController<MonitoringActivity> controller = open("zhangzr", "abc123", "河长");
        // recreate destroys the activity and builds a new one from its saved state, and the
        // fragment manager brings saved fragments back, so a screen that also added its own
        // MonitoringFragment on every create would end with two.
        controller.recreate();
        // The new instance's delayed set-up needs the same clock advance as in open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        shadowOf(Looper.getMainLooper()).idle();
        int pages = 0;
        // Only MonitoringFragment instances are counted, so other fragments held by the manager do
        // not change the result.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MonitoringFragment) pages++;
        }
        assertEquals(1, pages);
    }

    /**
     * Scans the recorded requests, oldest first, for the station query of the given river while
     * holding the list's own lock, as a request may be recorded while the loop runs; gives the
     * first match, or null while none has arrived.
     */
    private static StubServer.Request stationRequest(StubServer server, String riverId) {
        synchronized (server.received) {
            for (StubServer.Request r : server.received) {
                if (r.path.equals("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2")
                        && riverId.equals(r.param("sshhid"))) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void aRiverWithoutMonitorsShowsTheFailureViewAndItsWaterQualityStations() throws Exception {
        // lihz's river 盘龙江 has no video monitor, and water-quality stations on the business server
        MonitoringActivity activity = open("lihz", "123456", null).get();
        RecyclerView monitors = activity.findViewById(R.id.rv_list);
        assertEquals(0, monitors.getAdapter().getItemCount());
        // the failure view takes the list's place
        assertFalse(activity.findViewById(R.id.lv_root).isShown());
        assertTrue(hasShownText(activity.getWindow().getDecorView(),
                activity.getString(com.belrania.develop.design.R.string.string_design_load_failed)));

        ((ViewPager) activity.findViewById(R.id.tabcontent)).setCurrentItem(1);
        // tv_site is an id of the info module; findViewById gives null until the water-quality
        // page has inflated it, which the condition allows for.
        waitFor(() -> {
            TextView site = activity.findViewById(com.belrania.rl.info.R.id.tv_site);
            return site != null && "松华坝出口".contentEquals(site.getText());
        });
    }

    /**
     * Depth-first search that stops at the first visible TextView whose text equals the given
     * string; isShown needs the view and all its parents visible and attached, and contentEquals
     * compares characters, so styled text matches too.
     */
    private static boolean hasShownText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasShownText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
