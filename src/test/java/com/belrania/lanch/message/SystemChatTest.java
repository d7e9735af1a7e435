/*
 * Drives sign-in to the main screen, a tap on a system conversation, and then
 * SystemMessageActivity under Robolectric, and checks the cards it draws from custom IM messages
 * and the screens those cards open. Each test clears the application's queue of started activities
 * before the tap, so the activity read after clicking a card is the one that card started. The
 * first test uses what signIn already provides. The others push a message with
 * NimCore.get().pushMessage and call idle() before opening the conversation, so the message is
 * there when the chat loads.
 */
package com.belrania.lanch.message;

import static com.belrania.lanch.im.ImTestSupport.ME;
import static com.belrania.lanch.im.ImTestSupport.app;
import static com.belrania.lanch.im.ImTestSupport.findText;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static com.belrania.lanch.im.ImTestSupport.start;
import static com.belrania.lanch.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrania.lanch.im.ImTestSupport;
import com.belrania.lanch.message.chat.SystemMessageActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** IM-8 the read-only chat of a system account; tapping its card opens the business page. */
@RunWith(RobolectricTestRunner.class)
public class SystemChatTest extends ImTestSupport {

    @After
    public void tearDown() {
        // Runs after every test so Rx state set up through ImTestSupport does not carry into the
        // next test.
        ImTestSupport.resetRx();
    }

    @Test
    public void showsTheTodoCardWithoutInputAndOpensItsEvent() {
        MainActivity main = signIn();
        // Without this, an activity started during sign-in or by the conversation tap could be
        // read below instead of the one the card starts.
        shadowOf(app()).clearNextStartedActivities();
        clickText(main, "任务通知");
        // Robolectric only records the intent the tap fires, so the chat screen is built here
        // directly.
        SystemMessageActivity chat = start(SystemMessageActivity.class).get();

        List<String> shown = texts(chat.getWindow().getDecorView());
        // Passing shown.toString() as the message makes a failure print every text that was found.
        assertTrue(shown.toString(), shown.contains("事件待办"));
        assertTrue(shown.contains("清水河桥东侧发现垃圾堆放，请尽快处置"));
        // The chat of a system account is read-only, so its input bar must be GONE.
        assertEquals(View.GONE, chat.findViewById(com.belrania.lanch.im.R.id.chat_input_bar).getVisibility());

        ((View) findText(chat.getWindow().getDecorView(), "事件待办").getParent().getParent()).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(EventDetailActivityForYNS.class.getName(), opened.getComponent().getClassName());
        // The card passes its event id to the detail screen in the event_id extra.
        assertEquals("E1001", opened.getStringExtra("event_id"));
    }

    @Test
    public void aNoticeWithoutItsBodyShowsAnEmptyCard() {
        MainActivity main = signIn();
        NimCore.get().pushMessage("sys_notice", ME, SessionTypeEnum.P2P, MsgTypeEnum.custom, "巡河提醒",
                "{\"type\": 5, \"data\": {\"todoType\": 1}}");
        idle();
        shadowOf(app()).clearNextStartedActivities();
        clickText(main, "系统通知");
        SystemMessageActivity chat = start(SystemMessageActivity.class).get();

        List<String> shown = texts(chat.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("事件完结"));
    }

    @Test
    public void aTaskTodoWithADecimalPercentOpensItsMission() {
        MainActivity main = signIn();
        // The inner data's percent is the string "40.5", not a number.
        NimCore.get().pushMessage("sys_wait", ME, SessionTypeEnum.P2P, MsgTypeEnum.custom, "您有一条新的任务待办",
                "{\"type\": 4, \"data\": {\"todoType\": 4, \"data\": {\"id\": \"TT3001\", \"title\": \"任务待办\","
                        + " \"content\": \"盘龙江清漂专项行动\", \"workGroupId\": \"G9\", \"percent\": \"40.5\"}}}");
        idle();
        shadowOf(app()).clearNextStartedActivities();
        clickText(main, "任务通知");
        SystemMessageActivity chat = start(SystemMessageActivity.class).get();

        ((View) findText(chat.getWindow().getDecorView(), "任务待办").getParent().getParent()).performClick();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals("TT3001", opened.getStringExtra("missionId"));
        // The "40.5" percent arrives as the int extra 40, so the fraction is dropped. The -1
        // default makes a missing extra fail instead of passing as 0.
        assertEquals(40, opened.getIntExtra("current_percent", -1));
    }
}
