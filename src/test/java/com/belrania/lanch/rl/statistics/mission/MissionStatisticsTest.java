/*
 * Robolectric tests of the mission statistics screen, run against the stub server. Each test signs
 * in as the office, opens the 任务统计 tile and waits for a unit row. It then drives the screen
 * through a row, the delay cell or the type picker. Checks cover which mission titles appear, and
 * the parameters of the latest servlet request for a given method. openTypePicker and tap get the
 * picker dialog laid out and tapped. lastCall scans the server's request log newest first,
 * matching both the servlet path and the method parameter, because the received-tasks page sends
 * its own calls to the same servlet.
 */
package com.belrania.lanch.rl.statistics.mission;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.mission.ui.MissionListActivity;
import com.belrania.lanch.rl.statistics.mission.ui.MissionStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** S6: the missions the office sent, per receiving unit, and the list of one unit's missions. */
@RunWith(RobolectricTestRunner.class)
public class MissionStatisticsTest {

    /**
     * Every call of these screens posts to this one path, so calls are told apart only by their
     * "method" parameter, which lastCall matches.
     */
    private static final String SERVLET = "/lhHzzTtcServerlet/commonServerlet";

    @Test
    public void countsSentMissionsPerUnitAndListsOneUnitsMissions() {
        // The returned server keeps the log of received requests that lastCall reads after each
        // step.
        StubServer server = StatsScreens.signInOffice();
        MissionStatisticsActivity screen = StatsScreens.openTile("任务统计", MissionStatisticsActivity.class);

        // Waiting for a unit row first means the summary request has already been logged; lastCall
        // throws an AssertionError if no call of that method is found.
        StatsScreens.waitForText(screen, "五华区水务局");
        assertNotNull(findText(screen, "盘龙区水务局"));
        // the office's own unit (code HZB_...) is the sender asked for
        assertEquals("101", lastCall(server, "findTasktargetbSticByOrder").param("2"));

        StatsScreens.tapRow(screen, "五华区水务局");
        // openStarted takes the MissionListActivity the row tap started, so the assertions below
        // read the list screen, not the summary.
        MissionListActivity list = StatsScreens.openStarted(MissionListActivity.class);
        // Waiting for a listed title before asserting absences keeps the two assertNull checks
        // from passing on a list that has not loaded yet.
        StatsScreens.waitForText(list, "大观河排污口整治");
        assertNotNull(findText(list, "盘龙江沿岸违建清理"));
        assertNull(findText(list, "金汁河垃圾清运"));       // sent to 盘龙区 only
        assertNull(findText(list, "去年的清四乱任务"));     // last year
        // This reads the list request, a different method from the summary call checked above.
        assertEquals("103", lastCall(server, "findTasktargetbSticListByOrder").param("11"));
    }

    @Test
    public void theSentSummarysDelayedCountListsTheDelayedMissions() {
        StatsScreens.signInOffice();
        MissionStatisticsActivity screen = StatsScreens.openTile("任务统计", MissionStatisticsActivity.class);
        StatsScreens.waitForText(screen, "五华区水务局");

        screen.findViewById(R.id.delay_parent).performClick();   // the sent missions' 延期 cell
        MissionListActivity list = StatsScreens.openStarted(MissionListActivity.class);
        // The delayed mission must show first, so that the absence of 大观河排污口整治 is checked on a
        // loaded list rather than an empty one.
        StatsScreens.waitForText(list, "金汁河垃圾清运");
        assertNull(findText(list, "大观河排污口整治"));
    }

    @Test
    public void theTypePickerNarrowsTheSentMissionsToOneType() {
        StubServer server = StatsScreens.signInOffice();
        MissionStatisticsActivity screen = StatsScreens.openTile("任务统计", MissionStatisticsActivity.class);
        StatsScreens.waitForText(screen, "五华区水务局");

        View picker = openTypePicker(screen);
        tap(StatsScreens.findText(picker, "河湖清四乱"));
        tap(StatsScreens.findText(picker, "确定"));

        // The screen shows the picked type's name only after the confirm tap, so the request check
        // below runs after that change.
        StatsScreens.waitUntil(screen, () -> findText(screen, "河湖清四乱") != null);
        // lastCall returns the newest summary call, which is the reload sent after 确定, not the
        // first load.
        assertEquals("11", lastCall(server, "findTasktargetbSticByOrder").param("1"));
    }

    @Test
    public void cancellingTheTypePickerKeepsTheSentMissionsAsTheyWere() {
        StubServer server = StatsScreens.signInOffice();
        MissionStatisticsActivity screen = StatsScreens.openTile("任务统计", MissionStatisticsActivity.class);
        StatsScreens.waitForText(screen, "五华区水务局");
        // before is kept as an object, and the later assertSame compares identity, so any new
        // summary call fails the test, even one with the same parameters.
        StubServer.Request before = lastCall(server, "findTasktargetbSticByOrder");
        // The row's total is read before the picker opens, so it can be compared with the total
        // after cancelling.
        String count = unitCount(screen, "盘龙区水务局");

        View picker = openTypePicker(screen);
        tap(StatsScreens.findText(picker, "河湖清四乱"));
        tap(StatsScreens.findText(picker, "取消"));

        long end = System.currentTimeMillis() + 2_000;   // a reload, if one is sent, comes well within this
        // The wait ends either when a newer summary call is logged or when the 2 s deadline
        // passes, whichever comes first.
        StatsScreens.waitUntil(screen, () -> lastCall(server, "findTasktargetbSticByOrder") != before
                || System.currentTimeMillis() > end);
        assertSame("a reload was sent", before, lastCall(server, "findTasktargetbSticByOrder"));
        // The filter label keeps its default text, so the type tapped before 取消 was not applied.
        assertEquals("类型", ((TextView) screen.findViewById(R.id.pop_type_type)).getText().toString());
        assertEquals(count, unitCount(screen, "盘龙区水务局"));
    }

    /** Opens the sent missions' 类型 filter and lays its dialog out. */
    private static View openTypePicker(MissionStatisticsActivity screen) {
        // The dialog is taken from ShadowDialog as the latest one, so this click must be what
        // opens it.
        screen.findViewById(R.id.pop_type_type).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The decor view is measured and laid out at a fixed 1080×1920 before its texts are
        // searched.
        picker.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        picker.layout(0, 0, 1080, 1920);
        return picker;
    }

    /** The total shown on the unit's row. */
    private static String unitCount(MissionStatisticsActivity screen, String unit) {
        // rowOf finds the row holding the unit's name, and total_count is read inside that row, so
        // each unit's own total is returned as displayed text.
        View row = StatsScreens.rowOf(findText(screen, unit));
        return ((TextView) row.findViewById(R.id.total_count)).getText().toString();
    }

    /** Taps the view or its nearest parent that takes taps. */
    private static void tap(View view) {
        // A missing view fails here with a clear assertion instead of a NullPointerException in
        // the loop.
        assertNotNull(view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** The last servlet call of the method (the received-tasks page calls the servlet too). */
    private static StubServer.Request lastCall(StubServer server, String method) {
        // The scan holds the log's monitor, as the collection tests' requests() does, so the list
        // is not changed while it is walked.
        synchronized (server.received) {
            // Walking from the end returns the most recent match; after a type pick, the newer
            // summary call wins over the first load.
            for (int i = server.received.size() - 1; i >= 0; i--) {
                StubServer.Request r = server.received.get(i);
                if (r.path.equals(SERVLET) && method.equals(r.param("method"))) return r;
            }
        }
        // Throwing instead of returning null lets callers chain .param() directly.
        throw new AssertionError("no " + method + " call");
    }
}
