/*
 * Checks the water-quality statistics screen under Robolectric with StatsScreens helpers. After an
 * office sign-in, the screen opens from its tile on 盘龙江 and loads its sections and class summary
 * from the stub server. Tests pick other years from the toolbar's popup list, reached by
 * reflection through the activity's mPopup field. They check the request parameters, the enabled
 * state of the river and year labels, the month rows of the RecyclerView and the quarter text.
 * monthRow finds a month's row among the laid-out children.
 */
package com.belrania.lanch.rl.statistics.wq;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static com.belrania.lanch.rl.statistics.StatsScreens.thisYear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.wq.activity.WaterQualityStatsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import stubserver.StubServer;

/** S1: water-quality statistics of a river and a year, from the work-grid tile. */
@RunWith(RobolectricTestRunner.class)
public class WaterQualityStatsTest {

    @Test
    public void showsTheRiversQualityThenAnotherYearAndOffersTheRiverPicker() {
        StubServer server = StatsScreens.signInOffice();
        WaterQualityStatsActivity screen = StatsScreens.openTile("水质统计", WaterQualityStatsActivity.class);

        StatsScreens.waitForText(screen, "松华坝断面");
        assertEquals("盘龙江", ((TextView) screen.findViewById(R.id.tv_river_name)).getText().toString());
        assertNotNull(findText(screen, "年度水质Ⅲ类，目标Ⅲ类"));

        // last year from the toolbar's year list
        TextView year = findText(screen, thisYear() + "年");
        year.performClick();
        // The year list is a private ListPopupWindow, read by reflection from the field named
        // mPopup.
        ListPopupWindow years = StatsScreens.field(screen, "mPopup");
        // With the years listed in order and this year last, n entries put this year at index n-1
        // and the year before at n-2.
        int lastYear = years.getListView().getCount() - 2;
        // performItemClick with a null view selects by position, firing the list's item listener
        // as a tap would.
        years.getListView().performItemClick(null, lastYear, lastYear);
        // The year label changes first, and the river name being enabled again is what marks the
        // reply as handled, so both are awaited.
        StatsScreens.waitUntil(screen, () -> findText(screen, (thisYear() - 1) + "年") != null
                && screen.findViewById(R.id.tv_river_name).isEnabled());
        StubServer.Request asked = server.last("/monitor/dtjc/appWaterQualityController/findWaterQualityStatisticsForApp");
        // The request names the year as years and the river as hhId, 5002 for 盘龙江.
        assertEquals(String.valueOf(thisYear() - 1), asked.param("years"));
        assertEquals("5002", asked.param("hhId"));

        // the river name opens the shared river picker
        screen.findViewById(R.id.tv_river_name).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the end of the class name is checked, so the package the picker comes from does not
        // matter.
        assertTrue(picker.getComponent().getClassName().endsWith(".RiverLakeActivity"));
    }

    @Test
    public void aYearWithoutDataLeavesTheRiverPickerOff() {
        StatsScreens.signInOffice();
        WaterQualityStatsActivity screen = StatsScreens.openTile("水质统计", WaterQualityStatsActivity.class);
        StatsScreens.waitForText(screen, "松华坝断面");

        findText(screen, thisYear() + "年").performClick();
        ListPopupWindow years = StatsScreens.field(screen, "mPopup");
        years.getListView().performItemClick(null, 0, 0);   // 2015: no data in the seed

        // the year label is enabled again once the reply has come, with data or without
        StatsScreens.waitUntil(screen, () -> findText(screen, "2015年") != null && findText(screen, "2015年").isEnabled());
        // With no data for 2015 the river name stays disabled, so the picker cannot be opened for
        // an empty year.
        assertFalse(screen.findViewById(R.id.tv_river_name).isEnabled());
    }

    @Test
    public void theCurrentMonthShowsThisYearsClass() {
        StatsScreens.signInOffice();
        WaterQualityStatsActivity screen = StatsScreens.openTile("水质统计", WaterQualityStatsActivity.class);
        StatsScreens.waitForText(screen, "松华坝断面");

        // Calendar.MONTH is zero-based, so adding 1 gives the label's number, e.g. index 4 becomes
        // 5月.
        String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "月";
        RecyclerView months = screen.findViewById(R.id.rec_list);
        // Rows exist only after the adapter is filled and laid out, hence the wait before reading
        // the row.
        StatsScreens.waitUntil(screen, () -> monthRow(months, month) != null);
        // linear_1 in the current month's row must be visible, since it holds this year's class.
        assertEquals(View.VISIBLE, monthRow(months, month).findViewById(R.id.linear_1).getVisibility());
    }

    @Test
    public void theQuartersAreListedWithCommas() {
        StatsScreens.signInOffice();
        WaterQualityStatsActivity screen = StatsScreens.openTile("水质统计", WaterQualityStatsActivity.class);
        StatsScreens.waitForText(screen, "第1季度水质");

        String text = findText(screen, "第1季度水质").getText().toString();
        // The quarters are joined into one text, and a comma must come between the first quarter's
        // class and 第2季度水质.
        assertTrue(text, text.contains("类,第2季度水质"));
    }

    private static View monthRow(RecyclerView months, String month) {
        // Only attached children are searched, so a month scrolled out of view returns null just
        // as a missing month does.
        for (int i = 0; i < months.getChildCount(); i++) {
            View row = months.getChildAt(i);
            if (month.equals(((TextView) row.findViewById(R.id.tv_mont)).getText().toString())) return row;
        }
        return null;
    }
}
