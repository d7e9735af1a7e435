package com.belrania.rl.supervise.record;

import static com.belrania.rl.ynst.guard.GuardScreenTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.widget.SpinnerTextView;
import com.belrania.rl.collection.CollectScreenTest;
import com.belrania.rl.supervise.R;

import org.junit.Test;

import java.util.Calendar;

/**
 * Supervision records (督查记录) from the work grid: the records of the office's area, narrowed by
 * year and level, and a record's detail with its files and the events found.
 */
public class SupervisionRecordsTest extends CollectScreenTest {

    @Test
    public void recordsFilteredByYearAndLevelThenARecordsDetail() {
        // Record dates are built from the current year, so the year filter always sets this year
        // against last year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        login("zhangzr", "abc123");
        pickRole("河长办");
        SuperviseRecordsActivity records = open(SuperviseRecordsActivity.class, openTile("督查记录"));

        waitForText(records, year + "-05-06 专项督察");
        assertTrue(shows(records, "督查记录"));
        assertTrue(shows(records, year + "-03-12 日常督察"));
        assertTrue(shows(records, (year - 1) + "-10-20 专项督察"));

        // this year only
        records.findViewById(R.id.filter_year).performClick();
        // Row 1 of the year popup is this year, as the wait below shows.
        tap(popupList(), 1);
        waitUntil("this year's records", () -> shows(records, year + "-05-06 专项督察")
                && !shows(records, (year - 1) + "-10-20 专项督察"));

        // city-level supervision only: its leaders become the third filter
        SpinnerTextView level = records.findViewById(R.id.filter_level);
        // The levels come with a reply; a tap before more than one entry is in would open a popup
        // without row 2.
        waitUntil("the levels", () -> level.getSize() > 1);
        records.findViewById(R.id.filter_level).performClick();
        // Row 2 is city level: the province-level record drops out and the city one stays.
        tap(popupList(), 2);
        waitUntil("the city-level records", () -> shows(records, year + "-03-12 日常督察")
                && !shows(records, year + "-05-06 专项督察"));
        assertTrue(shows(records, "市河长办督察组"));

        RecyclerView list = records.findViewById(R.id.recycler_view);
        tap(list, 0);
        DetailActivity detail = openStarted(DetailActivity.class);
        waitForText(detail, "昆明市河长制办公室");
        assertTrue(shows(detail, "督察督导详情"));
        assertTrue(shows(detail, "是"));

        // the first record (province level, this year) has a file and an event
        SuperviseRecordsActivity all = open(SuperviseRecordsActivity.class, openTile("督查记录"));
        waitForText(all, year + "-05-06 专项督察");
        tap((RecyclerView) all.findViewById(R.id.recycler_view), 0);
        DetailActivity first = openStarted(DetailActivity.class);
        waitForText(first, "督察通知.pdf");
        assertTrue(shows(first, "盘龙江、滇池"));
        ((ViewPager) first.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        waitForText(first, "地址: 盘龙江北辰大道桥下");
        // under the number the event has in its own detail
        assertTrue(shows(first, "SJ20240501001"));
        // A hidden tv_empty means the event list is not empty.
        assertEquals(View.GONE, first.findViewById(R.id.tv_empty).getVisibility());
    }

    /** The list of the filter popup shown last. */
    private static RecyclerView popupList() {
        return latestPopup().findViewById(com.belrania.lanch.rl.share.R.id.filter_list);
    }
}
