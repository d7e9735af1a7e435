/*
 * Walks the event statistics screens as the 昆明市 office: counts per river, the list of one river's
 * events, and one event's detail with its photo, attachments and hand-over history. It also checks
 * that the summary's handled cell lists only handled events. Each step opens the screen started by
 * the previous tap through StatsScreens and waits for a known text from the stub data. It then
 * checks the parameter the screen sent in its last request to the stub server.
 */
package com.belrania.lanch.rl.statistics.event;

import static com.belrania.lanch.rl.statistics.StatsScreens.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrania.lanch.rl.biz.event.ui.activity.EmAttachListActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.EventChatHistoryActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.lanch.rl.statistics.event.ui.EsDetailActivity;
import com.belrania.lanch.rl.statistics.event.ui.EventListActivity;
import com.belrania.lanch.rl.statistics.event.ui.EventStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** S5: event statistics per river, the events of one river, one event's detail. */
@RunWith(RobolectricTestRunner.class)
public class EventStatisticsTest {

    @Test
    public void countsPerRiverListTheRiversEventsAndShowOne() {
        // The returned server is needed to read the requests that the screens send.
        StubServer server = StatsScreens.signInOffice();
        EventStatisticsActivity screen = StatsScreens.openTile("事件统计", EventStatisticsActivity.class);

        StatsScreens.waitForText(screen, "大观河");
        assertNotNull(findText(screen, "金汁河"));
        // The statistics request must ask for sumType 1.
        assertEquals("1", server.last("/hzzby/statistics/statistics").param("sumType"));

        // tapRow climbs from the matching text up to the view just under the RecyclerView, so the
        // row's own click runs.
        StatsScreens.tapRow(screen, "大观河");
        EventListActivity list = StatsScreens.openStarted(EventListActivity.class);
        StatsScreens.waitForText(list, "河岸有生活垃圾堆放");
        // The list request must carry the river's id, 5008 in the stub data.
        assertEquals("5008", server.last("/hzzby/statistics/list").param("riverID"));
        // last year's event of the same river stays out of this year's list
        assertNull(findText(list, "去年的垃圾堆放事件"));

        StatsScreens.tapRow(list, "河岸有生活垃圾堆放");
        EsDetailActivity detail = StatsScreens.openStarted(EsDetailActivity.class);
        StatsScreens.waitForText(detail, "五华区大观河西岸");
        // The detail request must carry the tapped event's id.
        assertEquals("E001", server.last("/hzzby/evManager/detail").param("eventID"));

        // its photo and its attached file, which opens the attachment list
        assertTrue(detail.findViewById(R.id.image_grid).isShown());
        detail.findViewById(R.id.files_layout).performClick();
        // The attachment list must open and show the attached notice.
        StatsScreens.waitForText(StatsScreens.openStarted(EmAttachListActivity.class), "整改通知");
    }

    @Test
    public void anEventsHandOverRowOpensItsHistory() {
        // This test reads no requests, so the returned server is not kept.
        StatsScreens.signInOffice();
        EventStatisticsActivity screen = StatsScreens.openTile("事件统计", EventStatisticsActivity.class);
        StatsScreens.waitForText(screen, "大观河");
        StatsScreens.tapRow(screen, "大观河");
        EventListActivity list = StatsScreens.openStarted(EventListActivity.class);
        StatsScreens.waitForText(list, "排污口有黑水流入");
        StatsScreens.tapRow(list, "排污口有黑水流入");
        EsDetailActivity detail = StatsScreens.openStarted(EsDetailActivity.class);

        // the office handed this event over to the river's chief: its row, then that hand-over's history
        StatsScreens.waitForText(detail, "我交办的");
        // The hand-over row is found by the name of the chief it went to.
        StatsScreens.tapRow(detail, "孙红");
        StatsScreens.waitForText(StatsScreens.openStarted(EventChatHistoryActivity.class), "交办: 请查明排污口来源并整改");
    }

    @Test
    public void theHandledCountListsOnlyHandledEvents() {
        StubServer server = StatsScreens.signInOffice();
        EventStatisticsActivity screen = StatsScreens.openTile("事件统计", EventStatisticsActivity.class);
        StatsScreens.waitForText(screen, "大观河");

        screen.findViewById(R.id.done_parent).performClick();   // the summary's handled cell
        EventListActivity list = StatsScreens.openStarted(EventListActivity.class);
        StatsScreens.waitForText(list, "雨污混流");
        // The handled cell asks the list for status 2.
        assertEquals("2", server.last("/hzzby/statistics/list").param("status"));
        assertNull(findText(list, "排污口有黑水流入"));   // in hand, not handled
    }
}
