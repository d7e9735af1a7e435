/*
 * Tests event management against the StubServer: the to-do and done lists in EventManagerActivity,
 * an event's detail, hand-over, applying for closing, exchange histories, the river filter, and a
 * type dictionary that returns no data. openEvent and exchangeOfDoneEvent go from the 事件管理 tile to
 * a detail screen by tapping the row "描述: " plus the event text, and wait for a known text on each
 * screen before the next step. Requests are checked with server.last(path), which the tests poll
 * with waitUntil until a matching request has arrived. Tests that change the server's tables or
 * handlers, the cached dictionary, or the RxJava error handler restore them in finally so later
 * tests see the seeded state.
 */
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
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.im.ImTestSupport;
import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.biz.event.ui.activity.EventChatHistoryActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.EventManagerActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.AssignPrepareActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventActActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventCommunicationHistoryActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventSendTargetSelectorActivity;
import com.belrania.lanch.rl.biz.event.ui.fragment.yns.EmListDoneFragment;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareTestSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import stubserver.StubServer;

/** E: the event manager's lists (its work-grid tile), an event's detail and its hand-over (交办). */
@RunWith(RobolectricTestRunner.class)
public class EventJobTest {

    /**
     * The default event's description, as it appears in the to-do tab.
     */
    private static final String EVENT = "盘龙江北辰段岸边有生活垃圾堆放";

    /** The event manager from its tile, then the detail of the event tapped in its to-do tab. */
    private static EventDetailActivityForYNS openEvent() {
        return openEvent(EVENT, "盘龙江北辰大道桥下");
    }

    private static EventDetailActivityForYNS openEvent(String event, String address) {
        EventManagerActivity manager = openTile("事件管理", EventManagerActivity.class);
        // The list must have loaded before the tap below, or no row with that text would exist
        // yet.
        waitForText(manager, event);
        EventDetailActivityForYNS detail = launch(() -> clickText(manager, "描述: " + event), EventDetailActivityForYNS.class);
        // Waiting for the address shows the detail has received its record, not just opened.
        waitForText(detail, address);
        return detail;
    }

    /** An event of the 已办 tab, then its 更多 -> 个人交流. */
    private static EventCommunicationHistoryActivity exchangeOfDoneEvent(String event, String address) {
        EventManagerActivity manager = openTile("事件管理", EventManagerActivity.class);
        clickText(manager, "已办");
        waitForText(manager, event);
        EventDetailActivityForYNS detail = launch(() -> clickText(manager, "描述: " + event), EventDetailActivityForYNS.class);
        waitForText(detail, address);
        // 更多 opens a popup window. It is read through the application shadow's latest popup, and
        // 个人交流 is tapped inside its content view.
        clickText(detail, "更多");
        return launch(() -> ShareTestSupport.clickText(
                shadowOf(app()).getLatestPopupWindow().getContentView(), "个人交流"), EventCommunicationHistoryActivity.class);
    }

    @Test
    public void todoTabListsTheEventsWaitingForMeAndTheDetailShowsOne() {
        StubServer server = signIn();

        openEvent();
        // The detail request carries the signed-in account's gpsID, 1001 for the default account.
        assertEquals("1001", server.last("/hzzby/evManager/base/mDetail").param("gpsID"));
    }

    @Test
    public void officesTodoTabListsTheEventWaitingForItAndOffersHandOver() {
        StubServer server = signIn("kmhzb", "hzb123");

        EventDetailActivityForYNS detail = openEvent("盘龙江松华坝下游有人非法采砂", "盘龙江松华坝下游");
        // The kmhzb account's detail request carries gpsID 1007.
        assertEquals("1007", server.last("/hzzby/evManager/base/mDetail").param("gpsID"));
        waitForText(detail, "交办");
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void handOverPicksATargetFromTheStandInsListAndSendsIt() {
        StubServer server = signIn();
        EventDetailActivityForYNS detail = openEvent();

        clickText(detail, "交办");
        // 交办 starts its screen for a result. The intent is resolved through the package manager to
        // check which activity it reaches.
        ShadowActivity.IntentForResult toAssign = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(AssignPrepareActivity.class.getName(),
                app().getPackageManager().resolveActivity(toAssign.intent, 0).activityInfo.name);
        // The intent is copied and given an explicit class so Robolectric can build the activity
        // it resolves to.
        AssignPrepareActivity assign = Robolectric.buildActivity(AssignPrepareActivity.class,
                new Intent(toAssign.intent).setClass(app(), AssignPrepareActivity.class)).setup().get();

        // The target picker (it opens once the default targets are in) lists what getAllSendObj
        // answered; a tapped target is what 完成 returns.
        ShadowActivity.IntentForResult[] toPicker = new ShadowActivity.IntentForResult[1];
        waitUntil("the target picker", () -> {
            assign.findViewById(R.id.view_target_area).performClick();
            // Each pass clicks the target area again. The assignment inside the return keeps the
            // first intent that was started for a result.
            return (toPicker[0] = shadowOf(assign).getNextStartedActivityForResult()) != null;
        });
        EventSendTargetSelectorActivity picker = Robolectric.buildActivity(EventSendTargetSelectorActivity.class,
                toPicker[0].intent).setup().get();
        waitForText(picker, "金汁河");
        assertTrue(shownTexts(picker.getWindow().getDecorView()).containsAll(Arrays.asList("河长", "盘龙江", "宝象河")));
        // 暂无数据 would mean the picker got an empty answer.
        assertFalse(shownTexts(picker.getWindow().getDecorView()).contains("暂无数据"));
        clickText(picker, "金汁河");
        clickText(picker, "完成");
        // Robolectric does not send results between activities built by hand, so the picker's
        // result intent is handed to the assign screen here.
        shadowOf(assign).receiveResult(toPicker[0].intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        clickText(assign, "完成");
        // Delivering the assign screen's result to the detail screen is what makes it send the
        // hand-over request polled for below.
        shadowOf(detail).receiveResult(toAssign.intent, Activity.RESULT_OK, shadowOf(assign).getResultIntent());
        waitUntil("the hand-over request", () -> server.last("/hzzby/evManager/handle/send") != null);
        String sent = new String(server.last("/hzzby/evManager/handle/send").body, StandardCharsets.UTF_8);
        // The body of the request sent must name the chosen target, 金汁河.
        assertTrue(sent, sent.contains("\"name\":\"金汁河\""));
    }

    @Test
    public void applyForClosingSendsTheReasonTyped() {
        StubServer server = signIn();
        // the application moves the event on in the stand-in: the other tests get it back as seeded
        JsonArray seeded = server.table("biz_events").deepCopy();
        try {
            EventDetailActivityForYNS detail = openEvent();

            EventActActivity apply = launch(() -> clickText(detail, "申请销号"), EventActActivity.class);
            ((EditText) apply.findViewById(R.id.view_content)).setText("垃圾已清理完毕");
            clickText(apply, "完成");

            waitUntil("the application", () -> server.last("/hzzby/evManager/handle/replyOrApply") != null);
            String sent = new String(server.last("/hzzby/evManager/handle/replyOrApply").body, StandardCharsets.UTF_8);
            // The body must carry type "0" along with the typed reason.
            assertTrue(sent, sent.contains("\"type\":\"0\"") && sent.contains("垃圾已清理完毕"));
        } finally {
            // The saved copy is put back under the same table name even if an assertion failed.
            server.data.add("biz_events", seeded);
        }
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aClosedEventsExchangeListsWhoHandedItToMeAndTracksThatHandOver() {
        signIn();
        EventCommunicationHistoryActivity talks = exchangeOfDoneEvent("宝象河河道漂浮物已清理", "宝象河入湖口");
        // Tapping a name in the exchange list opens the history of what passed between that person
        // and this account.
        EventChatHistoryActivity history = launch(() -> clickText(talks, "王填报"), EventChatHistoryActivity.class);
        // the hand-over's entry, as the tracking of that hand-over lists it
        waitUntil("the hand-over's entry", () -> shownTexts(ShareTestSupport.layout(history)).contains("上报: 河道有漂浮物，请安排清理"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void anOpenEventsExchangeOpensTheHandOversTeamChatAndSendsToIt() {
        // Starts the server and logs out any account left over, so ImTestSupport.signIn begins
        // from a signed-out state.
        StubServer.start();
        Share.getAccountManager().logout();
        // lihz logs in and opens the messages tab, which logs in to IM
        ImTestSupport.signIn();
        // Resets the Rx state that ImTestSupport's sign-in set up before the business screens run.
        ImTestSupport.resetRx();
        EventCommunicationHistoryActivity talks = exchangeOfDoneEvent("金汁河排污口疑似偷排", "金汁河小坝段");
        ChatActivity chat = launch(() -> clickText(talks, "张主任"), ChatActivity.class);
        // the hand-over's team (its two sides), named as its history names it
        waitUntil("the team's title", () -> "事件讨论(2)".contentEquals(chat.getTitle()));
        ((EditText) chat.findViewById(R.id.et_input_message)).setText("已到现场核查");
        chat.findViewById(R.id.btn_send_message).performClick();
        waitUntil("the message sent to the team", () -> {
            // EV9002-0 is the team session opened for the hand-over. The status must be success,
            // not only the content matching.
            RecentContact team = NIMClient.getService(MsgService.class).queryRecentContact("EV9002-0", SessionTypeEnum.Team);
            return team != null && "已到现场核查".equals(team.getContent()) && team.getMsgStatus() == MsgStatusEnum.success;
        });
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aSecondRiverPickedInTheDoneTabsMenuListsThatRiversEvents() {
        StubServer server = signIn();
        EventManagerActivity manager = openTile("事件管理", EventManagerActivity.class);
        clickText(manager, "已办");
        waitForText(manager, "描述: 宝象河河道漂浮物已清理");
        View done = null;
        // The done tab's fragment is found by type to reach its river menu views.
        for (Fragment f : manager.getSupportFragmentManager().getFragments()) {
            if (f instanceof EmListDoneFragment) done = f.getView();
        }
        // 金汁河, then 盘龙江: the list asks for the river picked last
        for (String[] river : new String[][]{{"金汁河", "5004"}, {"盘龙江", "5002"}}) {
            done.findViewById(R.id.menu_river_parent).performClick();
            // Lays out the manager so the opened menu's river list has views that can be found by
            // text.
            ShareTestSupport.layout(manager);
            ShareTestSupport.clickText(done.findViewById(R.id.menu_rivers_area), river[0]);
            // Each round waits for a list request whose riverID matches the river picked: 5004 for
            // 金汁河, then 5002 for 盘龙江.
            waitUntil("the list of " + river[0], () -> river[1].equals(server.last("/hzzby/evManager/base/mlist").param("riverID")));
        }
        // After 盘龙江 is picked last, the 金汁河 event must be gone from the list.
        assertFalse(shownTexts(ShareTestSupport.layout(manager)).contains("描述: 金汁河排污口疑似偷排"));
    }

    @Test
    public void anEventsDetailStaysOpenWhenTheTypeDictionaryHasNoData() {
        StubServer server = signIn();
        String types = "/hzzby/evManager/base/type";
        // The original handler is kept both to build the altered reply and to be restored
        // afterwards.
        StubServer.Handler seeded = server.handler(types);
        // The cached dictionary is saved because loading the empty reply may replace it. It is
        // restored in finally.
        EmMapEntity cached = EmUtil.getCacheDics();
        boolean[] answered = {false};
        // an error thrown in a reply's callback ends the app on a device (Rx hands it to the thread's
        // uncaught-exception handler); here it is kept to be checked
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // the stand-in's own reply, less its data
        server.on(types, r -> {
            // The reply is copied before data is set to JsonNull, so the original handler's reply
            // object is left unchanged.
            JsonObject reply = ((JsonObject) seeded.handle(r)).deepCopy();
            reply.add("data", JsonNull.INSTANCE);
            answered[0] = true;
            return reply;
        });
        try {
            EventDetailActivityForYNS detail = openEvent();
            waitUntil("the dictionary asked for", () -> answered[0]);
            int[] frames = {0};
            // After the request, 20 more polls give the reply's callback time to run before errors
            // are checked.
            waitUntil("the dictionary's reply", () -> ++frames[0] > 20);
            // "[]" means the error handler received nothing while the reply was handled.
            assertEquals("[]", crashes.toString());
            waitForText(detail, "盘龙江北辰大道桥下");
        } finally {
            // Passing null returns RxJava to its default handling of such errors.
            RxJavaPlugins.setErrorHandler(null);
            server.on(types, seeded);
            EmUtil.setCacheDics(cached);
        }
    }
}
