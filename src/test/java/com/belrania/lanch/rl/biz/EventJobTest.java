package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.app;
import static com.belrania.lanch.rl.biz.BizTestSupport.clickText;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.shownTexts;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.rl.biz.event.ui.activity.EventManagerActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.AssignPrepareActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventSendTargetSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import stubserver.StubServer;

/** E: the event manager's lists (its work-grid tile), an event's detail and its hand-over (交办). */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

    private static final String EVENT = "盘龙江北辰段岸边有生活垃圾堆放";

    /** The event manager from its tile, then the detail of the event tapped in its to-do tab. */
    private static EventDetailActivityForYNS openEvent() {
        EventManagerActivity manager = openTile("事件管理", EventManagerActivity.class);
        waitForText(manager, EVENT);
        EventDetailActivityForYNS detail = launch(() -> clickText(manager, "描述: " + EVENT), EventDetailActivityForYNS.class);
        waitForText(detail, "盘龙江北辰大道桥下");
        return detail;
    }

    @Test
    public void todoTabListsTheEventsWaitingForMeAndTheDetailShowsOne() {
        StubServer server = signIn();

        openEvent();
        assertEquals("1001", server.last("/hzzby/evManager/base/mDetail").param("gpsID"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void handOverPicksATargetFromTheStandInsListAndSendsIt() {
        StubServer server = signIn();
        EventDetailActivityForYNS detail = openEvent();

        clickText(detail, "交办");
        ShadowActivity.IntentForResult toAssign = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AssignPrepareActivity.class.getName(),
                app().getPackageManager().resolveActivity(toAssign.intent, 0).activityInfo.name);
        AssignPrepareActivity assign = Robolectric.buildActivity(AssignPrepareActivity.class,
                new Intent(toAssign.intent).setClass(app(), AssignPrepareActivity.class)).setup().get();

        // The target picker (it opens once the default targets are in) lists what getAllSendObj
        // answered; a tapped target is what 完成 returns.
        ShadowActivity.IntentForResult[] toPicker = new ShadowActivity.IntentForResult[1];
        waitUntil("the target picker", () -> {
            assign.findViewById(R.id.view_target_area).performClick();
            return (toPicker[0] = shadowOf(assign).getNextStartedActivityForResult()) != null;
        });
        EventSendTargetSelectorActivity picker = Robolectric.buildActivity(EventSendTargetSelectorActivity.class,
                toPicker[0].intent).setup().get();
        waitForText(picker, "金汁河");
        assertTrue(shownTexts(picker.getWindow().getDecorView()).containsAll(Arrays.asList("河长", "盘龙江", "宝象河")));
        assertFalse(shownTexts(picker.getWindow().getDecorView()).contains("暂无数据"));
        clickText(picker, "金汁河");
        clickText(picker, "完成");
        shadowOf(assign).receiveResult(toPicker[0].intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        clickText(assign, "完成");
        shadowOf(detail).receiveResult(toAssign.intent, Activity.RESULT_OK, shadowOf(assign).getResultIntent());
        waitUntil("the hand-over request", () -> server.last("/hzzby/evManager/handle/send") != null);
        String sent = new String(server.last("/hzzby/evManager/handle/send").body, StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("\"name\":\"金汁河\""));
    }
}
