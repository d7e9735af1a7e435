/*
 * Checks the messages tab after sign-in and the total unread badge. The tab shows the function
 * rows, the peer's chat with its last message, and event team rows. The badge's observer counts a
 * pushed message, drops when that chat is opened, and ignores messages that arrive while it is
 * open.
 */
package com.belrania.lanch.im;

import static com.belrania.lanch.im.ImTestSupport.ME;
import static com.belrania.lanch.im.ImTestSupport.PEER_NAME;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.openChat;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static com.belrania.lanch.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrania.lanch.im.observer.TotalUnreadCountObserver;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** IM-3 the session list of the messages tab with its function rows, IM-4 the unread badge and its counting rules. */
@RunWith(RobolectricTestRunner.class)
public class SessionListTest extends ImTestSupport {

    @After
    public void tearDown() {
        ImTestSupport.resetRx();
    }

    @Test
    public void showsFunctionRowsChatsAndEventTeams() {
        MainActivity main = signIn();
        // The main screen is laid out before its visible texts are collected, so the list rows
        // exist; the full list becomes the first failure message.
        List<String> shown = texts(layout(main));
        assertTrue(shown.toString(), shown.contains("任务通知"));
        assertTrue(shown.contains("系统通知"));
        assertTrue(shown.contains(PEER_NAME));
        assertTrue(shown.contains("记得带上巡河记录本"));
        assertTrue(shown.contains("清水河"));
        assertTrue(shown.contains("[垃圾堆放]"));
    }

    @Test
    public void badgeCountsIncomingMessagesUntilTheChatIsOpen() {
        MainActivity main = signIn();
        // Starts at -1, so a callback that never fires cannot pass as a count of zero.
        int[] badge = {-1};
        TotalUnreadCountObserver observer = count -> badge[0] = count;
        // Passing true registers the observer; the finally block passes false to remove it even
        // when an assertion fails.
        LhImUIKit.getTotalUnreadCountObservable().registerObserver(observer, true);
        try {
            // A new text from a third account adds one unread message to the total.
            NimCore.get().pushMessage("hz_wang", ME, SessionTypeEnum.P2P, MsgTypeEnum.text, "上游水位上涨", null);
            idle();
            // three unread in the seed, one new
            assertEquals(4, badge[0]);

            openChat(main, "王巡河员");
            // Opening that chat marks its one unread message as read, so the total falls by one,
            // from 4 to 3.
            assertEquals(3, badge[0]);

            // messages of the open chat are read at once
            NimCore.get().pushMessage("hz_wang", ME, SessionTypeEnum.P2P, MsgTypeEnum.text, "已安排人员", null);
            idle();
            // The total is read directly here, so it shows that the count stayed at 3 even if no
            // callback fires.
            assertEquals(3, LhImUIKit.getTotalUnreadCount());
        } finally {
            LhImUIKit.getTotalUnreadCountObservable().registerObserver(observer, false);
        }
    }
}
