/*
 * Robolectric tests of the records module reached from the work grid: the records list, an issue
 * opened from its row, the to-do sheets and a supervision bill sent by the office account. Each
 * test signs in against a StubServer, drives the screens through BizTestSupport helpers, and
 * checks both what the screens show and the requests the server recorded. Tests that change seeded
 * tables or handlers copy them first and put them back in a finally block, so later tests see the
 * seeded data whatever the outcome.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.clickText;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.shownTexts;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.belrania.lanch.rl.biz.records.ui.activity.DepListActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.DtEntryActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.TodoItemDetailActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.TodoListActivity;
import com.belrania.lanch.rl.share.ShareTestSupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** R: the records list from its work-grid tile, an issue's detail from its row, and a bill supervised from it. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {

    @Test
    public void recordsListShowsTheYearsRecordsAndAnIssueOpensFromItsLink() {
        StubServer server = signIn();

        DtEntryActivity records = openTile("台账记录", DtEntryActivity.class);
        // The expected title starts with the current year, so it is built from the clock and the
        // test holds in any year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        waitForText(records, year + "年5月盘龙江巡查记录表");
        // an issue's row shows its type and address
        waitForText(records, "盘龙江霖雨桥");

        // launch runs the click on the row found by its address text and hands back the
        // IssueEditActivity that click starts.
        IssueEditActivity issue = launch(() -> clickText(records, "盘龙江霖雨桥"), IssueEditActivity.class);
        EditText notes = issue.findViewById(R.id.issue_notes);
        // The description arrives with the detail request after the screen opens, so the field is
        // polled rather than read once.
        waitUntil("the issue's description", () -> "河道内有建筑垃圾".equals(notes.getText().toString()));
        // The detail request must carry the seeded issue's id as questid, which shows the row
        // passed its own issue on.
        assertEquals("Q7001", server.last("/hzxh/sjXcrecordController/getSjQuestTemp").param("questid"));

        // the river menu narrows the list to the river picked
        records.findViewById(R.id.menu_river_parent).performClick();
        // The menu's entries are laid out first so clickText can find 金汁河 among the views.
        ShareTestSupport.layout(records);
        clickText(records, "金汁河");
        waitForText(records, year + "年5月金汁河巡查记录表");
        // The old river's title being gone shows the list was replaced, not added to.
        assertFalse(shownTexts(records.getWindow().getDecorView()).contains(year + "年5月盘龙江巡查记录表"));
    }

    @Test
    public void anIssueReportedWithoutARecordingOpensFromItsLink() {
        StubServer server = signIn();
        // an issue reported without a recording has no audio duration: the other tests get the issues back as seeded
        JsonArray issues = server.table("biz_issues").deepCopy();
        try {
            for (JsonElement seeded : server.table("biz_issues")) {
                // Removing the field from every seeded issue makes whichever issue is opened look
                // like one without a recording.
                seeded.getAsJsonObject().remove("audiotm");
            }
            DtEntryActivity records = openTile("台账记录", DtEntryActivity.class);
            waitForText(records, "盘龙江霖雨桥");

            IssueEditActivity issue = launch(() -> clickText(records, "盘龙江霖雨桥"), IssueEditActivity.class);
            EditText notes = issue.findViewById(R.id.issue_notes);
            waitUntil("the issue's description", () -> "河道内有建筑垃圾".equals(notes.getText().toString()));
            // with no recording the player gives its place to the record button
            assertFalse(issue.findViewById(R.id.audio_player_btn).isShown());
            assertTrue(issue.findViewById(R.id.audio_btn).isShown());
        } finally {
            // The copy goes back under the table's name in finally, so the restore happens even
            // when an assertion above fails.
            server.data.add("biz_issues", issues);
        }
    }

    @Test
    public void notesTypedWhileTheIssueHasNotLoadedAreKept() {
        StubServer server = signIn();
        String detail = "/hzxh/sjXcrecordController/getSjQuestTemp";
        // The seeded handler is kept so the finally block can reinstall it for later tests.
        StubServer.Handler seeded = server.handler(detail);
        // the issue's detail does not come: the server fails it
        boolean[] answered = {false};
        server.on(detail, r -> {
            answered[0] = true;
            // An empty 500 reply makes the detail load fail rather than never answer.
            return new StubServer.Raw(500, "text/plain", new byte[0]);
        });
        try {
            DtEntryActivity records = openTile("台账记录", DtEntryActivity.class);
            waitForText(records, "盘龙江霖雨桥");
            IssueEditActivity issue = launch(() -> clickText(records, "盘龙江霖雨桥"), IssueEditActivity.class);
            waitUntil("the detail asked for", () -> answered[0]);
            int[] frames = {0};
            // The condition turns true only on its 21st check, so the wait just lets twenty rounds
            // pass for the failure to be handled before the notes are typed.
            waitUntil("the failure's answer", () -> ++frames[0] > 20);

            EditText notes = issue.findViewById(R.id.issue_notes);
            notes.setText("河道内有垃圾");
            // A failed load that cleared or overwrote the field after typing would fail this
            // check.
            assertEquals("河道内有垃圾", notes.getText().toString());
        } finally {
            server.on(detail, seeded);
        }
    }

    @Test
    public void recordsListRestoredAfterRecreationShowsOneList() {
        signIn();
        DtEntryActivity records = openTile("台账记录", DtEntryActivity.class);
        // recreate() on the built controller destroys and rebuilds the list from saved state,
        // where fragments come back from the fragment manager as well as from onCreate.
        DtEntryActivity restored = Robolectric.buildActivity(DtEntryActivity.class, records.getIntent()).setup().recreate().get();
        waitForText(restored, Calendar.getInstance().get(Calendar.YEAR) + "年5月盘龙江巡查记录表");
        // Only fragments in content_root are counted, so other fragments are ignored and a second
        // list added over the restored one gives 2.
        assertEquals(1, restored.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.content_root).count());
    }

    @Test
    public void toDoRecordSheetsMenuOffersEditAndOpensTheEditForm() {
        signIn();
        TodoListActivity todo = openTile("待办事项", TodoListActivity.class);
        String title = Calendar.getInstance().get(Calendar.YEAR) + "年5月盘龙江巡查记录表";
        waitForText(todo, title);
        TodoItemDetailActivity sheet = launch(() -> clickText(todo, title), TodoItemDetailActivity.class);
        // The sheet counts as loaded once the seeded signers' text shows.
        waitForText(sheet, "李河长、赵巡查");

        // the chief's menu on a sheet waiting for his signature lists 编辑 (and 分享); 编辑 swaps the sheet for its form
        sheet.findViewById(R.id.action_edit).performClick();
        // The menu opens in a popup window outside the sheet's views, so the entry is looked up in
        // the application's latest popup.
        ShareTestSupport.clickText(shadowOf(BizTestSupport.app()).getLatestPopupWindow().getContentView(), "编辑");
        ShareTestSupport.layout(sheet);
        // The form root showing proves the sheet was swapped for its form inside the same
        // activity.
        assertTrue(sheet.findViewById(R.id.edit_list_root).isShown());
    }

    @Test
    public void officeSupervisesATidiedBillPickingTheDepartmentAndDate() {
        StubServer server = signIn("kmhzb", "hzb123");
        // supervising moves the bill on and adds a mission in the stand-in: the other tests get them back as seeded
        JsonArray bills = server.table("biz_bills").deepCopy();
        JsonArray missions = server.table("biz_missions").deepCopy();
        try {
            DtEntryActivity records = openTile("台账记录", DtEntryActivity.class);
            waitForText(records, "盘龙江沿岸违建整改督办单");
            TodoItemDetailActivity bill = launch(() -> clickText(records, "盘龙江沿岸违建整改督办单"), TodoItemDetailActivity.class);
            waitForText(bill, "请水务局牵头整改");

            bill.findViewById(R.id.dep_selector_view).performClick();
            // The department picker is started for a result; Robolectric records that intent and
            // the test builds the picker from it by hand.
            ShadowActivity.IntentForResult toDeps = shadowOf(bill).getNextStartedActivityForResult();
            DepListActivity deps = Robolectric.buildActivity(DepListActivity.class, toDeps.intent).setup().get();
            waitForText(deps, "五华区水务局");
            clickText(deps, "五华区水务局");
            clickText(deps, "完成");
            // Feeding the picker's result intent to the bill replays what the system would deliver
            // when the picker finishes.
            shadowOf(bill).receiveResult(toDeps.intent, Activity.RESULT_OK, shadowOf(deps).getResultIntent());

            bill.findViewById(R.id.supervision_time_tv).performClick();
            waitUntil("the date picker", () -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            Calendar due = Calendar.getInstance();
            // Calendar.add rolls over month ends: on 25 May the due date becomes 4 June.
            due.add(Calendar.DAY_OF_MONTH, 10);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the fields
            // pass through unchanged.
            picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The label gets text only once the positive button's listener writes the picked date.
            waitUntil("the date", () -> ((TextView) bill.findViewById(R.id.supervision_time_tv)).length() > 0);

            bill.findViewById(R.id.action_edit).performClick();
            ShareTestSupport.clickText(shadowOf(BizTestSupport.app()).getLatestPopupWindow().getContentView(), "发送事件");
            // The confirmation is recognised by its confirm button rather than by the dialog's
            // type.
            waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm) != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();
            waitUntil("the supervision", () -> server.last("/hzxh/supervisionBill/supervisionBillHandled") != null);
            String sent = new String(server.last("/hzxh/supervisionBill/supervisionBillHandled").body, StandardCharsets.UTF_8);
            // The body must hold both the bill's id and the picked department, so both choices
            // reach the request; sent as the message prints the body on failure.
            assertTrue(sent, sent.contains("DB5002") && sent.contains("五华区水务局"));
        } finally {
            server.data.add("biz_bills", bills);
            server.data.add("biz_missions", missions);
        }
    }
}
