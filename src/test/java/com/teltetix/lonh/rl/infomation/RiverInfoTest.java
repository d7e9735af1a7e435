/*
 * Tests the river information screen, one activity that shows either a list or a single river
 * depending on its type extra. openRiver opens the 河湖信息 tile, waits for the list and taps a river
 * by name. It then builds a second RiverInfoActivity from the intent that tap starts. The tests
 * check which tabs and texts the river page shows and which groupid the base-info request to the
 * test server carried.
 */
package com.teltetix.lonh.rl.infomation;

import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static com.belrania.rl.ynst.guard.GuardScreenTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrania.rl.info.InfoScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RiverInfoTest extends InfoScreenTest {

    private RiverInfoActivity openRiver(String name) {
        Intent listIntent = openTile("河湖信息");
        assertEquals(RiverInfoActivity.TYPE_LIST, listIntent.getIntExtra("type", 0));
        RiverInfoActivity list = Robolectric.buildActivity(RiverInfoActivity.class, listIntent).setup().get();
        // The list appears only after loading, so the river's name is awaited before it is tapped.
        waitUntil("my rivers", () -> shows(list, name));

        clickText(list, name);
        Intent riverIntent = nextStarted(list);
        assertEquals(RiverInfoActivity.TYPE_RIVER, riverIntent.getIntExtra("type", 0));
        return Robolectric.buildActivity(RiverInfoActivity.class, riverIntent).setup().get();
    }

    @Test
    public void riverOpensWithProfileChiefsNewsAndWaterQualityTabs() {
        RiverInfoActivity river = openRiver("盘龙江");
        waitUntil("the profile", () -> shows(river, "108公里"));
        assertTrue(shows(river, "李河长"));
        // The base-info request for 盘龙江 must carry groupid 5002.
        assertEquals("5002", server.last("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoYns").param("groupid"));
        // the chief's inspection column is no information page, the supervision column only a lake's
        assertFalse(shows(river, "河长巡查"));
        assertFalse(shows(river, "督查整改"));

        // Tabs are chosen by their titles, and each tab's content is awaited after the click
        // because it loads on its own.
        clickText(river, "河湖新闻");
        waitUntil("the news", () -> shows(river, "盘龙江开展春季巡河"));

        clickText(river, "水质状况");
        waitUntil("the water quality", () -> shows(river, "松华坝出口"));
    }

    @Test
    public void riverWithoutProfileShowsTheFailure() {
        RiverInfoActivity river = openRiver("金汁河");
        // the news page beside it loads, the profile page shows the failure
        waitUntil("the news and the failure", () -> shows(river, "金汁河清淤工程完工")
                && shows(river, "加载失败，点击重试"));
        // When the profile fails, no profile content such as 基本信息 shows, yet the request was still
        // made, with groupid 5004 for 金汁河.
        assertFalse(shows(river, "基本信息"));
        assertEquals("5004", server.last("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoYns").param("groupid"));
    }
}
