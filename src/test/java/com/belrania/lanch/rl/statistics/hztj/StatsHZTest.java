package com.belrania.lanch.rl.statistics.hztj;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.hztj.ui.StatsHZActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** S3: counts of river chiefs per level, and the list of persons behind one count. */
@RunWith(RobolectricTestRunner.class)
public class StatsHZTest {

    @Test
    public void countsPerLevelDrillDownToThePersons() {
        StubServer server = StatsScreens.signInOffice();
        StatsHZActivity screen = StatsScreens.openTile("河长统计", StatsHZActivity.class);

        StatsScreens.waitForText(screen, "村级");
        // 总、副总河湖长 of the city: 王立, 李明 (市级) and 杨洋 (五华区)
        TextView general = screen.findViewById(R.id.tab1).findViewById(R.id.tv_value);
        assertEquals("3", general.getText().toString());

        StatsScreens.tapRow(screen, "市级");
        StatsDetailActivity persons = StatsScreens.openStarted(StatsDetailActivity.class);
        StatsScreens.waitForText(persons, "王立");
        assertNotNull(findText(persons, "李明"));
        StubServer.Request asked = server.last("/api/v1/business/hzz/findHzListByAdcdEffective");
        // The city row asks with adcdlevel 2 and roletype 1; the title's count of 2 matches the
        // two persons found.
        assertEquals("2", asked.param("adcdlevel"));
        assertEquals("1", asked.param("roletype"));
        assertEquals("市级总、副总河湖长（2人）", persons.getTitle().toString());

        // each level row opens its own level (a second past the list's double-tap guard)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Without the wait above, this tap would fall inside the guard, nothing would start and
        // openStarted would fail.
        StatsScreens.tapRow(screen, "县级");
        StatsDetailActivity county = StatsScreens.openStarted(StatsDetailActivity.class);
        StatsScreens.waitForText(county, "五华区");
        assertEquals("县级总、副总河湖长（1人）", county.getTitle().toString());
    }

    @Test
    public void theRiversTabCountsRiversAndOpensTheRiverDetail() {
        StatsScreens.signInOffice();
        StatsHZActivity screen = StatsScreens.openTile("河长统计", StatsHZActivity.class);
        StatsScreens.waitForText(screen, "村级");

        // tab3 switches the same rows to counts of rivers.
        screen.findViewById(R.id.tab3).performClick();
        // the rows are drawn again with the rivers' counts before they can be tapped
        StatsScreens.waitUntil(screen, () -> findText(StatsScreens.rowOf(findText(screen, "市级")), "件") != null);
        StatsScreens.tapRow(screen, "市级");
        // the first row of the rivers tab opens the responsible rivers of the region
        com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsRiverDetailActivity rivers =
                StatsScreens.openStarted(com.belrania.lanch.rl.statistics.hztj.ui.detail.StatsRiverDetailActivity.class);
        StatsScreens.waitForText(rivers, "金汁河");
        assertNotNull(findText(rivers, "赵强、刘洋、孙红"));
    }
}
