/*
 * Checks the river picker opened from the title on the my-rivers tab. It opens at province level
 * and asks the stub server for the province's districts. Tapping a city asks again with the city's
 * code. Tapping a river closes the picker and writes the river's name into the title view that
 * opened it.
 */
package com.belrania.lanch.rl.share.rive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeYnstActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The my-rivers tab's river picker (its title). The list filters' picker of a river chief is
 * driven by NewsListTest's river filter.
 */
public class RiverLakePickerTest extends ShareScreenTest {

    @Test
    public void districtPickerDrillsDownToARiver() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "我的河湖");
        waitForText(main, "基本概况");
        TextView title = findText(layout(main), "盘龙江");
        // The title view is kept so the test can check that the same view shows the picked river
        // after the picker closes.
        title.performClick();
        Intent intent = nextStarted(main);
        assertEquals(RiverLakeYnstActivity.class.getName(), startedClass(intent));
        RiverLakeYnstActivity picker = Robolectric.buildActivity(RiverLakeYnstActivity.class, intent).setup().get();
        waitUntil("the districts", () -> shows(picker, "大理州"));
        // The first request asks for the province-level code.
        assertEquals("530000000000000", server.last("/api/v1/base/authentication/getNextRivers").param("adcd"));

        clickText(picker, "昆明市");
        waitUntil("the rivers of 昆明市", () -> shows(picker, "五华区"));
        // Drilling into the city sends the city's code in a new request, which the test reads as
        // the last one.
        assertEquals("530100000000000", server.last("/api/v1/base/authentication/getNextRivers").param("adcd"));

        clickText(picker, "滇池");
        // Picking a river closes the picker right away, with no wait needed.
        assertTrue(picker.isFinishing());
        assertEquals("滇池", title.getText().toString());
    }
}
