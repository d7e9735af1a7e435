/*
 * Tests the water-quality monitoring screens opened from the 水质监测 tile. open builds SzjcActivity
 * from the tile's intent and waits for its site list. One test checks which sites appear, taps one
 * and follows the started intent to SzjcRiverActivity. The other types into the search field and
 * checks both the filtered list and the stnm sent to the server.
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
import android.widget.EditText;

import com.belrania.rl.info.InfoScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Calendar;

public class SzjcTest extends InfoScreenTest {

    private SzjcActivity open() {
        SzjcActivity screen = Robolectric.buildActivity(SzjcActivity.class, openTile("水质监测")).setup().get();
        // 松华坝出口 appearing is taken as the sign that the site list has loaded.
        waitUntil("the sites", () -> shows(screen, "松华坝出口"));
        return screen;
    }

    @Test
    public void sitesOfMyRiversAndTheMonthlyGradesOfOne() {
        SzjcActivity screen = open();
        assertTrue(shows(screen, "滇池草海中心"));
        // the province's site is on no river of this chief
        assertFalse(shows(screen, "澜沧江景洪"));

        clickText(screen, "松华坝出口");
        Intent intent = nextStarted(screen);
        // The tapped site's gpsid extra, SZ1001, is the value the site screen must send in its own
        // request below.
        assertEquals("SZ1001", intent.getStringExtra("gpsid"));
        SzjcRiverActivity site = Robolectric.buildActivity(SzjcRiverActivity.class, intent).setup().get();
        waitUntil("the months", () -> shows(site, "12月"));
        assertTrue(shows(site, "Ⅲ类"));
        // The expected year comes from the same device clock the screen reads, so the check holds
        // in any year.
        assertTrue(shows(site, String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertEquals("SZ1001", server.last("/monitor/dtjc/stationwqddatacontroller/findStationOtherqListByOrder").param("gpsid"));
    }

    @Test
    public void searchAsksForTheTypedSiteName() {
        SzjcActivity screen = open();
        ((EditText) screen.findViewById(R.id.search_input_view)).setText("草海");
        // Typing alone starts the filtering, so the test waits until 草海's site shows and 松华坝出口 is
        // gone before reading the request.
        waitUntil("the filtered list", () -> shows(screen, "滇池草海中心") && !shows(screen, "松华坝出口"));

        assertEquals("草海", server.last("/monitor/dtjc/appdatacontroller/findTimeDataByOrderToApp2").param("stnm"));
    }
}
