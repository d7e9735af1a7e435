/*
 * Drives the chat screen against the signed-in IM session: sending text and voice, resending after
 * a failed send, deleting, and revoking with its menu rules. Each test signs in, opens the chat
 * with the peer from the messages tab, and acts on real views. It reads the result back from the
 * SDK's recent contact for the peer, or from the visible texts. The after-hook undoes the inline
 * Rx schedulers that signIn installs.
 */
package com.belrania.lanch.im;

import static com.belrania.lanch.im.ImTestSupport.ME;
import static com.belrania.lanch.im.ImTestSupport.PEER;
import static com.belrania.lanch.im.ImTestSupport.clickMenu;
import static com.belrania.lanch.im.ImTestSupport.confirm;
import static com.belrania.lanch.im.ImTestSupport.findText;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.idleFor;
import static com.belrania.lanch.im.ImTestSupport.longPressMessage;
import static com.belrania.lanch.im.ImTestSupport.openChat;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static com.belrania.lanch.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** IM-5 chatting: send text and voice, resend, delete, revoke; the two-minute revoke window. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ImTestSupport {

    /**
     * signIn replaces the RxJava schedulers globally, so they are reset after each test to keep
     * later tests unaffected.
     */
    @After
    public void tearDown() {
        ImTestSupport.resetRx();
    }

    /**
     * Fills the input box and taps send, then runs the main looper so the send and the list
     * refresh finish before the caller asserts.
     */
    private static void type(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input_message)).setText(text);
        chat.findViewById(R.id.btn_send_message).performClick();
        idle();
    }

    /**
     * The recent contact of the P2P session with the peer holds the last message sent or received,
     * so it shows what was actually sent.
     */
    private static RecentContact peer() {
        return NIMClient.getService(MsgService.class).queryRecentContact(PEER, SessionTypeEnum.P2P);
    }

    @Test
    public void sendsTextToThePeer() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        // The peer's seeded message must already be on screen when the chat opens.
        assertTrue(texts(chat.getWindow().getDecorView()).contains("记得带上巡河记录本"));

        type(chat, "九点桥头见");
        assertTrue(texts(chat.getWindow().getDecorView()).contains("九点桥头见"));
        assertEquals("九点桥头见", peer().getContent());
        assertEquals(MsgStatusEnum.success, peer().getMsgStatus());
    }

    @Test
    public void sendsAVoiceMessage() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        chat.findViewById(R.id.btn_switch_voice).performClick();
        View recorder = chat.findViewById(R.id.v_voice_recorder);
        long down = SystemClock.uptimeMillis();
        // Press and release share one down time, so the two events form a single gesture on the
        // recorder.
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves the main looper clock 3 s forward while the press is held, so the recording's
        // duration passes the 1000 ms checked below.
        idleFor(3000);
        recorder.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        idle();

        assertTrue(peer().getAttachment() instanceof AudioAttachment);
        assertTrue(((AudioAttachment) peer().getAttachment()).getDuration() >= 1000);
    }

    @Test
    public void failedMessageIsResentFromItsMark() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        // Logging out of IM before typing makes the send fail, so the row shows its failure mark.
        NIMClient.getService(AuthService.class).logout();
        type(chat, "断网时发的");
        // From the bubble text, walks up the parents until it reaches the view that holds the
        // alert icon for this message.
        View row = (View) findText(chat.getWindow().getDecorView(), "断网时发的").getParent().getParent();
        while (row.findViewById(R.id.iv_alert) == null) {
            row = (View) row.getParent();
        }
        View alert = row.findViewById(R.id.iv_alert);
        assertEquals(View.VISIBLE, alert.getVisibility());

        // Logs back in as ME, then taps the mark; only then can the resend succeed.
        LhImUIKit.login(ME, "tk_hz_test", null);
        idle();
        alert.performClick();
        idle();
        assertEquals("断网时发的", peer().getContent());
        assertEquals(MsgStatusEnum.success, peer().getMsgStatus());
    }

    @Test
    public void deletesAMessage() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        longPressMessage(chat, "明天上午一起巡河吧");
        clickMenu("删除");
        confirm();
        // Deleting removes the bubble from the visible texts.
        assertFalse(texts(chat.getWindow().getDecorView()).contains("明天上午一起巡河吧"));
    }

    @Test
    public void revokesAFreshMessageAndLeavesATip() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        type(chat, "发错了");
        // A message sent just now offers the revoke item in its long-press menu.
        assertTrue(longPressMessage(chat, "发错了").contains("撤回"));
        clickMenu("撤回");
        confirm();

        List<String> shown = texts(chat.getWindow().getDecorView());
        assertFalse(shown.contains("发错了"));
        // The revoked bubble is replaced by a tip line in the chat.
        assertTrue(shown.contains("你撤回了一条消息"));
    }

    @Test
    public void onlyOwnMessagesYoungerThanTwoMinutesCanBeRevoked() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        // own message from the seed, 170 minutes old
        List<String> menu = longPressMessage(chat, "好的，九点桥头见");
        assertTrue(menu.contains("删除"));
        // The seeded message is too old to revoke, but it can still be deleted.
        assertFalse(menu.contains("撤回"));
        // the peer's message
        assertFalse(longPressMessage(chat, "记得带上巡河记录本").contains("撤回"));
    }
}
