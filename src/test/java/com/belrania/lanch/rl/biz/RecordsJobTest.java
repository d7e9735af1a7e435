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

import android.widget.EditText;

import com.belrania.lanch.rl.biz.records.ui.activity.DtEntryActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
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
}
