/*
 * One Robolectric test of the water-volume screens. It signs in as the office and opens the river
 * list, checking the region code of its request. Then it taps a river, and on the monthly detail
 * screen checks the river id, the year sent and one shown volume.
 */
package com.belrania.lanch.rl.statistics.wv;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static com.belrania.lanch.rl.statistics.StatsScreens.thisYear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.wv.activity.WaterVolumeActivity;
import com.belrania.lanch.rl.statistics.wv.activity.WaterVolumeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** S2: the region's water volume by river, then one river's volume per month. */
@RunWith(RobolectricTestRunner.class)
public class WaterVolumeTest {

    @Test
    public void listsTheRiversAndOpensOneRiversMonths() {
        StubServer server = StatsScreens.signInOffice();
        WaterVolumeActivity screen = StatsScreens.openTile("水量统计", WaterVolumeActivity.class);

        StatsScreens.waitForText(screen, "金汁河");
        // server.last reads the latest request on the river-list path; its adcd must equal the
        // office's StatsScreens.ADCD.
        assertEquals(StatsScreens.ADCD, server.last("/monitor/dtjc/appWaterQuantityController/findWaterRateOfFlowFirstPageDataForApp").param("adcd"));

        StatsScreens.tapRow(screen, "大观河");
        WaterVolumeDetailActivity detail = StatsScreens.openStarted(WaterVolumeDetailActivity.class);
        StatsScreens.waitForText(detail, "12月");
        // Waiting for 12月 first means the detail request was logged before it is read here.
        StubServer.Request asked = server.last("/monitor/dtjc/appWaterQuantityController/findWaterRateOfFlowDetailsPageDataForApp");
        assertEquals("5008", asked.param("hhId"));
        // The year sent is the current one, compared as text with thisYear().
        assertEquals(String.valueOf(thisYear()), asked.param("years"));
        // January of this year: 120 (万m³) of class Ⅳ
        assertNotNull(findText(detail, "120.00"));
    }
}
