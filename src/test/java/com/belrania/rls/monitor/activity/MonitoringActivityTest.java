package com.belrania.rls.monitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import com.belrania.lanch.rl.share.ShareTestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The per-river monitoring screen, as the my-rivers tab opens it for its "jcjk" banner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShareTestApp.class)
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
    public void theRiversVideoAndWaterQualityTabsShowItsMonitorAndStations() throws Exception {
        StubServer server = StubServer.start();
        MonitoringActivity activity = open("RL_ERHAI", "洱海", "532901").get();
        assertEquals("监测监控", activity.getTitle().toString());

        ViewPager pager = activity.findViewById(R.id.tabcontent);
        assertEquals("视频监控", pager.getAdapter().getPageTitle(0));
        assertEquals("水质情况", pager.getAdapter().getPageTitle(1));

        RecyclerView monitors = activity.findViewById(R.id.rv_list);
        assertEquals(1, monitors.getAdapter().getItemCount());
        View row = monitors.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("大理洱海", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        pager.setCurrentItem(1);
        // the river's first water-quality station, from the business server
        waitFor(() -> {
            TextView site = activity.findViewById(com.belrania.rl.info.R.id.tv_site);
            return site != null && "洱海湖心".contentEquals(site.getText());
        });
        StubServer.Request request = server.last("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2");
        assertNotNull(request);
        assertEquals("RL_ERHAI", request.param("sshhid"));
        assertEquals("532901", request.param("adcd"));
    }

    @Test
    public void aRiverWithoutMonitorsShowsTheFailureViewOnTheVideoTab() {
        StubServer.start();
        MonitoringActivity activity = open("RL_DIANCHI", "滇池", "530100").get();
        RecyclerView monitors = activity.findViewById(R.id.rv_list);
        assertEquals(0, monitors.getAdapter().getItemCount());
        // the failure view takes the list's place
        assertFalse(activity.findViewById(R.id.lv_root).isShown());
        assertTrue(hasShownText(activity.getWindow().getDecorView(),
                activity.getString(com.belrania.develop.design.R.string.string_design_load_failed)));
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
