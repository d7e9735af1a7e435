package com.belrania.lanch.rl.statistics.xhtj;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.xhtj.ui.XHStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** S4: patrol statistics for the river-chief office (per level) and for one chief (per river). */
@RunWith(RobolectricTestRunner.class)
public class PatrolStatsTest {

    @Test
    public void theOfficeSeesEachLevelsPatrolsAndAChiefHisRiver() {
        StubServer server = StatsScreens.signInOffice();
        XHStatisticsActivity office = StatsScreens.openTile("巡河统计", XHStatisticsActivity.class);

        // a city office: the tabs run from the city down to the townships
        StatsScreens.waitForText(office, "盘龙江");
        assertNotNull(findText(office, "县级"));
        assertNotNull(findText(office, "赵强"));
        assertEquals(StatsScreens.ADCD, server.last("/hzxh/sjXcrecordController/getSjHzxhStatistics").param("adcd"));

        StatsScreens.signIn("sunhong", "sh123");
        XHStatisticsActivity chief = StatsScreens.openTile("巡河统计", XHStatisticsActivity.class);
        StatsScreens.waitForText(chief, "吴芳");
        assertNotNull(findText(chief, "大观河"));
        // a chief gets no office filter: his own river's chiefs, per level
        assertNull(findText(chief, "赵强"));
        StubServer.Request asked = server.last("/hzxh/hzFrequency/getGroupStatisticsByYear");
        assertEquals("5008", asked.param("groupid"));
        assertEquals("1008", asked.param("hzid"));
    }
}
