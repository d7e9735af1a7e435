package com.belrania.lanch.rl.statistics.mission;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrania.lanch.rl.statistics.Statistics;
import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.mission.ui.MissionListActivity;
import com.belrania.lanch.rl.statistics.mission.ui.MissionStatisticsActivity;
import com.belrania.rl.ynst.guard.app.GuardApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** S6: the missions the office sent, per receiving unit, and the list of one unit's missions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class MissionStatisticsTest {

    private static final String SERVLET = "/lhHzzTtcServerlet/commonServerlet";

    @Test
    public void countsSentMissionsPerUnitAndListsOneUnitsMissions() {
        StubServer server = StatsScreens.signInOffice();
        Statistics.startMissionTJ(StatsScreens.workGrid(), "任务统计", "1");
        MissionStatisticsActivity screen = StatsScreens.openStarted(MissionStatisticsActivity.class);

        StatsScreens.waitForText(screen, "五华区水务局");
        assertNotNull(findText(screen, "盘龙区水务局"));
        // the office's own unit (code HZB_...) is the sender asked for
        assertEquals("101", server.last(SERVLET).param("2"));

        StatsScreens.tapRow(screen, "五华区水务局");
        MissionListActivity list = StatsScreens.openStarted(MissionListActivity.class);
        StatsScreens.waitForText(list, "大观河排污口整治");
        assertNotNull(findText(list, "盘龙江沿岸违建清理"));
        assertNull(findText(list, "金汁河垃圾清运"));       // sent to 盘龙区 only
        assertNull(findText(list, "去年的清四乱任务"));     // last year
        StubServer.Request asked = server.last(SERVLET);
        assertEquals("findTasktargetbSticListByOrder", asked.param("method"));
        assertEquals("103", asked.param("11"));
    }
}
