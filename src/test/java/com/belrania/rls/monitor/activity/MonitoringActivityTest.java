package com.belrania.rls.monitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rls.monitor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The per-river monitoring screen, as the my-rivers tab opens it for its "jcjk" banner.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitoringActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static ActivityController<MonitoringActivity> open(String riverId, String riverName, String adcd) {
        RiverLake river = new RiverLake();
        river.setId(riverId);
        river.setName(riverName);
        river.setAdCode(adcd);
        RiverBanner banner = new RiverBanner("jcjk-1", "监测监控");
        banner.setShowBannerId("jcjk");
        // the my-rivers tab opens it with its own context
        Activity myRivers = Robolectric.buildActivity(Activity.class).setup().get();
        MonitoringActivity.start(myRivers, river, banner);
        Intent intent = shadowOf(myRivers).getNextStartedActivity();
        ActivityController<MonitoringActivity> controller = Robolectric.buildActivity(MonitoringActivity.class, intent).setup();
        // the title and the tabs come 50 ms after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theRiversVideoTabListsItsMonitorsAndTheWaterQualityTabAsksForItsStations() throws Exception {
        StubServer server = StubServer.start();
        MonitoringActivity activity = open("RL_ERHAI", "洱海", "532901").get();
        assertEquals("监测监控", activity.getTitle().toString());

        ViewPager pager = activity.findViewById(R.id.tabcontent);
        assertEquals("视频监控", pager.getAdapter().getPageTitle(0));
        assertEquals("水质情况", pager.getAdapter().getPageTitle(1));

        // only this river's monitors
        RecyclerView monitors = activity.findViewById(R.id.rv_list);
        assertEquals(1, monitors.getAdapter().getItemCount());
        View row = monitors.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大理洱海", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // the water-quality tab asks the business server for the stations of this river
        pager.setCurrentItem(1);
        waitFor(() -> stationRequest(server, "RL_ERHAI") != null);
        assertEquals("532901", stationRequest(server, "RL_ERHAI").param("adcd"));
    }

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
        StubServer.start();
        // 盘龙江 has no video monitor, and water-quality stations on the business server
        MonitoringActivity activity = open("5002", "盘龙江", "530100000000000").get();
        RecyclerView monitors = activity.findViewById(R.id.rv_list);
        assertEquals(0, monitors.getAdapter().getItemCount());
        // the failure view takes the list's place
        assertFalse(activity.findViewById(R.id.lv_root).isShown());
        assertTrue(hasShownText(activity.getWindow().getDecorView(),
                activity.getString(com.belrania.develop.design.R.string.string_design_load_failed)));

        ((ViewPager) activity.findViewById(R.id.tabcontent)).setCurrentItem(1);
        waitFor(() -> {
            TextView site = activity.findViewById(com.belrania.rl.info.R.id.tv_site);
            return site != null && "松华坝出口".contentEquals(site.getText());
        });
    }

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
