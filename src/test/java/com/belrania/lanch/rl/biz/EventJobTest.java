package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.caller;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static org.junit.Assert.assertEquals;

import com.belrania.lanch.rl.biz.event.ui.activity.EventManagerActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** E: the event manager's lists (the work-grid jump) and an event's detail. */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

    @Test
    public void todoTabListsTheEventsWaitingForMeAndTheDetailShowsOne() {
        StubServer server = signIn(null);

        EventManagerActivity manager = launch(() -> EventManagerActivity.createInstance(caller(), "事件管理", true),
                EventManagerActivity.class);
        waitForText(manager, "盘龙江北辰段岸边有生活垃圾堆放");

        EventDetailActivityForYNS detail = launch(() -> EventDetailActivityForYNS.showDetailPageForYNS(caller(), "EV9001", false),
                EventDetailActivityForYNS.class);
        waitForText(detail, "盘龙江北辰大道桥下");
        assertEquals("1001", server.last("/hzzby/evManager/base/mDetail").param("gpsID"));
    }
}
