/*
 * Drives the chat screen through forwarding a message. After signing in and opening the chat with
 * the peer, a long press on a text offers 转发, and tapping it starts the contact picker. A result
 * carrying one picked contact is fed back, and the send button in the confirmation dialog must put
 * that text into the recent contact of the picked account.
 */
package com.belrania.lanch.message;

import static com.belrania.lanch.im.ImTestSupport.PEER;
import static com.belrania.lanch.im.ImTestSupport.clickMenu;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.longPressMessage;
import static com.belrania.lanch.im.ImTestSupport.openChat;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.belrania.lanch.im.ImTestSupport;
import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** IM-11 forwarding a message to a contact picked in the contact selector. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest extends ImTestSupport {

    /**
     * Calls ImTestSupport.resetRx after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        ImTestSupport.resetRx();
    }

    @Test
    public void forwardsATextToThePickedContact() {
        ChatActivity chat = openChat(signIn(), PEER_NAME);
        assertTrue(longPressMessage(chat, "记得带上巡河记录本").contains("转发"));
        clickMenu("转发");

        // the contact selector answers with 王巡河员
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        UserInfo contact = new UserInfo();
        contact.setMsgAccid("hz_wang");
        contact.setName("王巡河员");
        ArrayList<UserInfo> picked = new ArrayList<>();
        picked.add(contact);
        // The reply comes with RESULT_OK and carries the picked list under the selector fragment's
        // SELECTED_CONTACT key, as a completed pick would.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(SelectorContactsFragment.SELECTED_CONTACT, picked));
        idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("王巡河员", ((TextView) dialog.findViewById(com.belrania.lanch.im.R.id.tv_send_members)).getText().toString());
        dialog.findViewById(com.belrania.lanch.im.R.id.btn_send).performClick();
        idle();
        // The recent P2P contact of hz_wang must hold the forwarded text, which shows the message
        // went to the picked account and not to the chat's own peer.
        assertEquals("记得带上巡河记录本", NIMClient.getService(MsgService.class)
                .queryRecentContact("hz_wang", SessionTypeEnum.P2P).getContent());
    }
}
