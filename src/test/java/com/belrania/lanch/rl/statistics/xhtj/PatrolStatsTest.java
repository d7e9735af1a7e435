/*
 * Robolectric tests of the patrol statistics screen, all starting from an office sign-in and the
 * 巡河统计 tile. Each test waits for a chief's name before acting, then checks shown names and the
 * parameters of the latest request on the statistics path. One test also signs in again as a
 * chief, to check the per-river view. Others pick a year from a popup list, narrow the region
 * through a dialog, or open a county row's detail. laidOut and pickYear give the dialog a size and
 * drive the year popup.
 */
package com.belrania.lanch.rl.statistics.xhtj;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.xhtj.ui.XHStatisticsActivity;
import com.belrania.lanch.rl.statistics.xhtj.ui.detail.StatsXHDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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
        // The office's request carries the office's region code ADCD.
        assertEquals(StatsScreens.ADCD, server.last("/hzxh/sjXcrecordController/getSjHzxhStatistics").param("adcd"));

        // A second sign-in within the same test switches the session to a chief; the tile is
        // reopened so that the new session's request is sent.
        StatsScreens.signIn("sunhong", "sh123");
        XHStatisticsActivity chief = StatsScreens.openTile("巡河统计", XHStatisticsActivity.class);
        StatsScreens.waitForText(chief, "吴芳");
        assertNotNull(findText(chief, "大观河"));
        // a chief gets no office filter: his own river's chiefs, per level
        assertNull(findText(chief, "赵强"));
        // A chief's screen calls a different path from the office's, and the assertions read that
        // path's latest request.
        StubServer.Request asked = server.last("/hzxh/hzFrequency/getGroupStatisticsByYear");
        assertEquals("5008", asked.param("groupid"));
        assertEquals("1008", asked.param("hzid"));
    }

    @Test
    public void theYearMenuShowsAYearWithoutPatrolsThenLastYear() {
        StubServer server = StatsScreens.signInOffice();
        XHStatisticsActivity office = StatsScreens.openTile("巡河统计", XHStatisticsActivity.class);
        StatsScreens.waitForText(office, "赵强");

        // pickYear returns the label of the item it picked, which the toolbar then shows and the
        // next pickYear call must tap.
        String first = pickYear(office, StatsScreens.thisYear() + "年", 0);   // no patrols that year
        // The condition waits for a chief's name to disappear, not for a text to appear, since the
        // picked year has no rows.
        StatsScreens.waitUntil(office, () -> findText(office, "赵强") == null);
        int lastYear = StatsScreens.thisYear() - 1;
        // A position of -2 counts from the list's end: with 5 items, at = 5 − 2 = 3.
        pickYear(office, first, -2);
        StatsScreens.waitForText(office, "赵强");
        // Only the first four characters of the year parameter are compared, so anything sent
        // after the year digits does not matter.
        assertEquals(String.valueOf(lastYear), server.last("/hzxh/sjXcrecordController/getSjHzxhStatistics").param("year").substring(0, 4));
    }

    @Test
    public void theRegionPickerNarrowsTheOfficesStatisticsToADistrict() {
        StubServer server = StatsScreens.signInOffice();
        XHStatisticsActivity office = StatsScreens.openTile("巡河统计", XHStatisticsActivity.class);
        StatsScreens.waitForText(office, "赵强");

        office.findViewById(R.id.tv_adcd_name).performClick();
        // The dialog's district names appear only after it has loaded, so the wait lays out the
        // latest dialog on each check until 五华区 is found.
        StatsScreens.waitUntil(office, () -> findText(laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "五华区") != null);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View district = findText(picker, "五华区");
        while (!district.hasOnClickListeners()) district = (View) district.getParent();
        district.performClick();
        // The pick takes effect only through the dialog's OK button; tapping the district alone is
        // followed by this confirm.
        picker.findViewById(R.id.btn_ok).performClick();

        StatsScreens.waitForText(office, "孙红");
        assertNull(findText(office, "赵强"));
        // After the confirm, the request's adcd is no longer ADCD but the value asserted here.
        assertEquals("530102000000000", server.last("/hzxh/sjXcrecordController/getSjHzxhStatistics").param("adcd"));
    }

    @Test
    public void aRiversCountyRowOpensThatRiversPatrols() {
        StubServer server = StatsScreens.signInOffice();
        XHStatisticsActivity office = StatsScreens.openTile("巡河统计", XHStatisticsActivity.class);
        StatsScreens.waitForText(office, "赵强");

        ((TabLayout) office.findViewById(android.R.id.tabs)).getTabAt(1).select();   // 县级
        // 已巡 of 盘龙江's first county row (五华区's chief 孙红, who also has 大观河)
        StatsScreens.waitUntil(office, () -> findText(office, "18") != null);
        // The text view itself is clicked, with no climb to a parent, so the listener must sit on
        // that cell.
        findText(office, "18").performClick();
        StatsXHDetailActivity detail = StatsScreens.openStarted(StatsXHDetailActivity.class);
        StatsScreens.waitForText(detail, "陈刚");
        // The request body is read as JSON and its groupids array compared as text, so exactly one
        // id is expected.
        assertEquals("[\"5002\"]", server.last("/hzxh/hzFrequency/getHzxhStatisticsByGroupids").json().get("groupids").toString());
        // The detail holds only the tapped river, so the chief's other river is absent.
        assertNull(findText(detail, "大观河"));
    }

    /**
     * Lays the view out at a fixed 1080×1920 and returns it, so the call can sit inside a findText
     * expression within a wait condition.
     */
    private static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** Taps the toolbar's year and the year at this position of its list (from its end if negative). */
    private static String pickYear(XHStatisticsActivity screen, String shown, int position) {
        findText(screen, shown).performClick();
        // The year list is the content of the latest popup window, which the tap on the shown year
        // opened.
        ListView years = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int at = position < 0 ? years.getCount() + position : position;
        // A null view is passed and the id is the position, so the list's item-click listener runs
        // without a row view.
        years.performItemClick(null, at, at);
        // The item's string form is returned, for example "2023年" if that is the item, so a later
        // call can find it as the toolbar text.
        return String.valueOf(years.getItemAtPosition(at));
    }
}
