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

import android.widget.EditText;

import com.belrania.lanch.rl.biz.records.ui.activity.DtEntryActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.TodoItemDetailActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.TodoListActivity;
import com.belrania.lanch.rl.share.ShareTestSupport;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** R: the records list from its work-grid tile, and an issue's detail from its row. */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobTest {

    @Test
    public void recordsListShowsTheYearsRecordsAndAnIssueOpensFromItsLink() {
        StubServer server = signIn();

        DtEntryActivity records = openTile("台账记录", DtEntryActivity.class);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        waitForText(records, year + "年5月盘龙江巡查记录表");
        // an issue's row shows its type and address
        waitForText(records, "盘龙江霖雨桥");

        IssueEditActivity issue = launch(() -> clickText(records, "盘龙江霖雨桥"), IssueEditActivity.class);
        EditText notes = issue.findViewById(R.id.issue_notes);
        waitUntil("the issue's description", () -> "河道内有建筑垃圾".equals(notes.getText().toString()));
        assertEquals("Q7001", server.last("/hzxh/sjXcrecordController/getSjQuestTemp").param("questid"));

        // the river menu narrows the list to the river picked
        records.findViewById(R.id.menu_river_parent).performClick();
        ShareTestSupport.layout(records);
        clickText(records, "金汁河");
        waitForText(records, year + "年5月金汁河巡查记录表");
        assertFalse(shownTexts(records.getWindow().getDecorView()).contains(year + "年5月盘龙江巡查记录表"));
    }

    @Test
    public void toDoRecordSheetsMenuOffersEditAndOpensTheEditForm() {
        signIn();
        TodoListActivity todo = openTile("待办事项", TodoListActivity.class);
        String title = Calendar.getInstance().get(Calendar.YEAR) + "年5月盘龙江巡查记录表";
        waitForText(todo, title);
        TodoItemDetailActivity sheet = launch(() -> clickText(todo, title), TodoItemDetailActivity.class);
        waitForText(sheet, "李河长、赵巡查");

        // the chief's menu on a sheet waiting for his signature lists 编辑 (and 分享); 编辑 swaps the sheet for its form
        sheet.findViewById(R.id.action_edit).performClick();
        ShareTestSupport.clickText(shadowOf(BizTestSupport.app()).getLatestPopupWindow().getContentView(), "编辑");
        ShareTestSupport.layout(sheet);
        assertTrue(sheet.findViewById(R.id.edit_list_root).isShown());
    }
}
