/*
 * Checks MainActivity's work grid for two accounts. The first test taps a tile and checks the
 * river request and the started screen. It then removes the active network through the
 * ConnectivityManager shadow and checks that a module shows the no-network toast and starts
 * nothing, while the 巡河 tile does not show that toast. The second walks a table pairing each
 * tile's text with the activity class it must open for the office account. For each tile it
 * resolves the started intent, builds that activity, and waits until the screen shows more than
 * its title.
 */
package com.belrania.rl.ynst.guard.module.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belrania.lanch.im.ImTestSupport;
import com.belrania.lanch.rl.river.leader.activity.RiversAndLeadersActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The work grid: the role's modules known to the app, grouped by section; a tap fetches the
 * rivers once and opens the module's screen through its jump; offline only the on-site
 * inspection opens.
 */
public class WorkGridTest extends GuardScreenTest {

    /**
     * The exact offline toast; it is compared as equal for a blocked module and as not equal for
     * 巡河.
     */
    private static final String NO_NETWORK = "当前没有网络，此模块不能使用！";

    @Test
    public void moduleTapOpensItsScreenAndOfflineOnlyInspection() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "工作台");
        waitForText(main, "河长名录");
        assertTrue(shows(main, "巡河管理"));
        assertTrue(shows(main, "大事记"));

        clickText(main, "河长名录");
        Intent[] opened = new Intent[1];
        // A one-slot array lets the lambda keep the intent it took, because a local captured by a
        // lambda must be effectively final.
        waitUntil("module screen", () -> (opened[0] = nextStarted(main)) != null);
        assertEquals(RiversAndLeadersActivity.class.getName(), startedClass(opened[0]));
        // The rivers request is made on the tile tap, and its gpsid is checked here.
        assertEquals("1001", server.last("/api/v1/base/authentication/getRivers").param("gpsid"));

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null network info means no active network, which the grid reads as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickText(main, "大事记");
        idle(300);
        assertEquals(NO_NETWORK, latestToast());
        // Offline, the blocked module records no start.
        assertNull(nextStarted(main));

        // Without this reset the earlier no-network toast would still be the latest one, and the
        // check below would fail even if 巡河 showed no such toast.
        ShadowToast.reset();
        clickText(main, "巡河");
        idle(300);
        // assertNotEquals also passes when no toast was shown, since latestToast then returns
        // null.
        assertNotEquals(NO_NETWORK, latestToast());
    }

    /**
     * The office role has every module of the grid: each tile opens its screen, which stays open
     * and shows content beyond its title (a tab, a row, a button), not a blank page.
     */
    @Test
    public void everyTileOfTheOfficeOpensItsScreen() throws Exception {
        // Each pair is a tile's text and the activity class it must open. Three tiles name the
        // same class, so only their intents tell them apart, and the intent each tap started is
        // passed on as it is.
        String[][] tiles = {
                {"巡河", "com.belrania.lanch.inspect.module.main.ui.MainHomeActivity"},
                {"大事记", "com.belrania.rl.info.bigevent.BigEventMainActivity"},
                {"台账记录", "com.belrania.lanch.rl.biz.records.ui.activity.DtEntryActivity"},
                {"待办事项", "com.belrania.lanch.rl.biz.records.ui.activity.TodoListActivity"},
                {"任务督办", "com.belrania.lanch.rl.biz.mission.ui.MissionMainActivity"},
                {"事件管理", "com.belrania.lanch.rl.biz.event.ui.activity.EventManagerActivity"},
                {"数据采集", "com.belrania.rl.collection.Core"},
                {"河长名录", "com.belrania.lanch.rl.river.leader.activity.RiversAndLeadersActivity"},
                {"通讯录", "com.belrania.lanch.rl.biz.contacts.ui.ContactsTabActivity"},
                {"成员单位", "com.belrania.lanch.rl.biz.hzzyp.ui.yns.YnsHzzypMainActivity"},
                {"社会监督员", "com.belrania.lanch.rl.biz.hzzyp.ui.yns.YnsHzzypMainActivity"},
                {"河长办", "com.belrania.lanch.rl.biz.hzzyp.ui.yns.YnsHzzypMainActivity"},
                {"联系人", "com.belrania.lanch.rl.biz.contacts.ui.ContactsViewActivity"},
                {"河长通讯录", "com.belrania.lanch.rl.biz.hzzyp.ui.YPMainActivity"},
                {"事件统计", "com.belrania.lanch.rl.statistics.event.ui.EventStatisticsActivity"},
                {"河长统计", "com.belrania.lanch.rl.statistics.hztj.ui.StatsHZActivity"},
                {"任务统计", "com.belrania.lanch.rl.statistics.mission.ui.MissionStatisticsActivity"},
                {"巡河统计", "com.belrania.lanch.rl.statistics.xhtj.ui.XHStatisticsActivity"},
                {"水质统计", "com.belrania.lanch.rl.statistics.wq.activity.WaterQualityStatsActivity"},
                {"水量统计", "com.belrania.lanch.rl.statistics.wv.activity.WaterVolumeActivity"},
                {"河湖信息", "com.teltetix.lonh.rl.infomation.RiverInfoActivity"},
                {"水质监测", "com.teltetix.lonh.rl.infomation.SzjcActivity"},
                {"资料库", "com.teltetix.lonh.rl.infomation.ZlkActivityRiver"},
                {"视频监控", "com.belrania.rls.monitor.activity.VideoMonitorActivity"},
                {"督查记录", "com.belrania.rl.supervise.record.SuperviseRecordsActivity"},
                {"现场督查", "com.belrania.rl.supervise.SuperviseActivity"},
        };
        login("kmhzb", "hzb123");
        MainActivity main = startMain();
        tab(main, "工作台");
        waitForText(main, "视频监控");
        for (String[] tile : tiles) {
            // Clearing the application's started list keeps nextStarted from returning the
            // previous tile's intent. The idle then moves the clock a second between taps, because
            // the double-tap guards keep the last tap's time (see ProcessStart).
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            idle(1000);
            clickText(main, tile[0]);
            Intent[] opened = new Intent[1];
            waitUntil(tile[0] + " screen", () -> (opened[0] = nextStarted(main)) != null);
            // The intent is resolved through the package manager, so an intent without a set
            // component is also matched; the tile's text is the failure message.
            assertEquals(tile[0], tile[1], main.getPackageManager().resolveActivity(opened[0], 0).activityInfo.name);
            // The component is set explicitly so that buildActivity gets an intent bound to the
            // class it creates.
            opened[0].setComponent(new ComponentName(main, tile[1]));
            Activity screen = Robolectric.buildActivity(Class.forName(tile[1]).asSubclass(Activity.class), opened[0]).setup().get();
            // The looper runs for 500 ms of real time so that the screen's start-up work can run;
            // a screen that closes itself in that time fails the next check.
            for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; ) {
                idle(50);
            }
            assertFalse(tile[0], screen.isFinishing());
            // Some text on the screen must be non-empty and differ both from the tile's text and
            // from the screen's title, which shows that content beyond the title has loaded.
            waitUntil(tile[0] + " content", () -> ImTestSupport.texts(layout(screen)).stream().anyMatch(
                    t -> !t.isEmpty() && !t.equals(tile[0]) && !t.contentEquals(screen.getTitle())));
        }
    }
}
