/*
 * Robolectric tests of team chats on the NIM SDK, with the user signed in. A test opens a team's
 * chat from its row on the messages tab, then opens the detail screen from the chat menu. It
 * drives adding a member, renaming, quitting and dismissing, and checks each result through
 * TeamService.queryTeamBlock. The last test feeds the contact selector's result to the main screen
 * and follows the chat that opens. In these tests the user owns team 20002 (row [垃圾堆放]) and is a
 * member of 20001 (row 清水河巡河群). ImTestSupport supplies sign-in, idling, dialog confirmation and
 * text lookup.
 */
package com.belrania.lanch.im;

import static com.belrania.lanch.im.ImTestSupport.app;
import static com.belrania.lanch.im.ImTestSupport.confirm;
import static com.belrania.lanch.im.ImTestSupport.findText;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.idleFor;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static com.belrania.lanch.im.ImTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.belrania.lanch.im.business.chat.ui.ChatDetailActivity;
import com.belrania.lanch.im.business.chat.ui.team.EditTeamNameActivity;
import com.belrania.lanch.message.SelectorContactsFragment;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** IM-6 team detail and members (add, rename, quit, dismiss), IM-7 creating a group chat. */
@RunWith(RobolectricTestRunner.class)
public class TeamTest extends ImTestSupport {

    @After
    public void tearDown() {
        // Undoes the Rx setup from ImTestSupport after every test, so the next test starts from
        // the same state.
        ImTestSupport.resetRx();
    }

    /** Opens the team's chat from its row on the messages tab, and the detail from its menu. */
    private static ChatDetailActivity openDetail(String row) {
        // Returns only the activity; tests that must drive the lifecycle use detailController
        // instead.
        return detailController(row).get();
    }

    private static ActivityController<ChatDetailActivity> detailController(String row) {
        // Clicking menu_detail in the opened chat is what asks for the detail screen, which start
        // then brings up as ChatDetailActivity.
        ChatActivity chat = openChat(signIn(), row);
        shadowOf(chat).clickMenuItem(R.id.menu_detail);
        return start(ChatDetailActivity.class);
    }

    private static Team team(String id) {
        // Asserts read the team from the SDK, not from the screen, so they check what the actions
        // really changed.
        return NIMClient.getService(TeamService.class).queryTeamBlock(id);
    }

    @Test
    public void ownerSeesMembersAddsOneAndRenamesTheTeam() {
        ChatDetailActivity detail = openDetail("[垃圾堆放]");
        idle();
        List<String> shown = texts(detail.getWindow().getDecorView());
        // shown.toString() is the failure message, so a failing run lists every text on the
        // screen.
        assertTrue(shown.toString(), shown.contains("我(群主)"));
        assertTrue(shown.contains("赵联络员"));
        assertTrue(shown.contains("解散群聊"));

        // add 王巡河员 through the contact selector
        ((android.view.View) findText(detail.getWindow().getDecorView(), "添加").getParent()).performClick();
        idle();
        // The detail started the contact selector for a result; receiveResult answers it with one
        // contact that has an IM account.
        ShadowActivity.IntentForResult picker = shadowOf(detail).getNextStartedActivityForResult();
        UserInfo contact = new UserInfo();
        contact.setMsgAccid("hz_wang");
        contact.setName("王巡河员");
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(SelectorContactsFragment.SELECTED_CONTACT, new ArrayList<>(Arrays.asList(contact))));
        idle();
        // After the add, the team reports three members.
        assertEquals(3, team("20002").getMemberCount());

        detail.findViewById(R.id.btn_team_name).performClick();
        // The name editor is started for a result; the test builds it from that intent, types the
        // new name and saves.
        Intent edit = shadowOf(detail).getNextStartedActivityForResult().intent;
        EditTeamNameActivity editor = Robolectric.buildActivity(EditTeamNameActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_team_name)).setText("清水河事件处置群");
        editor.findViewById(R.id.btn_save).performClick();
        idle();
        // Saving finishes the editor, and the new name is then on the team itself.
        assertTrue(editor.isFinishing());
        assertEquals("清水河事件处置群", team("20002").getName());
    }

    @Test
    public void memberQuitsTheTeam() {
        ChatDetailActivity detail = openDetail("清水河巡河群");
        idle();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("删除并退出"));
        // For a plain member, this button shows 删除并退出, and confirming it leaves the team and
        // finishes the detail.
        detail.findViewById(R.id.btn_quit_team).performClick();
        confirm();
        assertTrue(detail.isFinishing());
        assertFalse(team("20001").isMyTeam());
    }

    @Test
    public void memberLeavesTheDetailBeforeTheQuitIsAnswered() {
        // Keeps the controller so the detail can be paused, stopped and destroyed before idle()
        // lets the quit's answer arrive.
        ActivityController<ChatDetailActivity> detail = detailController("清水河巡河群");
        idle();
        detail.get().findViewById(R.id.btn_quit_team).performClick();
        // Clicks the dialog's confirm button directly, so the detail is destroyed before anything
        // else runs.
        ShadowDialog.getLatestDialog().findViewById(com.belrania.lanch.common.R.id.dialog_btn_confirm).performClick();
        // the user backs out of the detail before the IM server answers
        detail.pause().stop().destroy();
        idle();
        assertFalse(team("20001").isMyTeam());
        // The quit still completes after the screen is gone, and the team's session is also
        // removed from recent contacts.
        assertNull(NIMClient.getService(MsgService.class).queryRecentContact("20001", SessionTypeEnum.Team));
    }

    @Test
    public void ownerDismissesTheTeam() {
        ChatDetailActivity detail = openDetail("[垃圾堆放]");
        idle();
        // For the owner, the same button dismisses the team rather than leaving it.
        detail.findViewById(R.id.btn_quit_team).performClick();
        confirm();
        assertTrue(detail.isFinishing());
        assertFalse(team("20002").isMyTeam());
    }

    @Test
    public void createsAGroupChatAndOpensIt() {
        MainActivity main = signIn();
        clickText(main, "发起群聊");
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        // the contact selector answers with six contacts, two of them with an IM account
        ArrayList<UserInfo> picked = new ArrayList<>();
        String[][] contacts = {{"hz_li", "林河长"}, {"hz_wang", "王巡河员"}, {null, "赵联络员"}, {null, "钱工程师"},
                {null, "孙科长"}, {null, "周主任"}};
        for (String[] c : contacts) {
            UserInfo contact = new UserInfo();
            contact.setMsgAccid(c[0]);
            contact.setName(c[1]);
            picked.add(contact);
        }
        // Clears earlier starts so that getNextStartedActivity below returns the chat opened for
        // the new team.
        shadowOf(app()).clearNextStartedActivities();
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(SelectorContactsFragment.SELECTED_CONTACT, picked));
        // Runs queued work long enough for the team to be created and its chat started.
        idleFor(200);

        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(SessionTypeEnum.Team, chat.getSerializableExtra(Constants.Extras.EXTRA_CHAT_TYPE));
        Team created = team(chat.getStringExtra(Constants.Extras.EXTRA_ACCOUNT));
        // Only contacts with an IM account join: the two with one plus the signed-in user make 3.
        // The name comes from the first names of the list, including contacts without an account:
        // 3+1+4+1+4+1+4+1 gives the 19 characters shown.
        assertEquals(3, created.getMemberCount());
        // names longer than 20 characters are cut to 19
        assertEquals("林河长,王巡河员,赵联络员,钱工程师,", created.getName());
    }
}
