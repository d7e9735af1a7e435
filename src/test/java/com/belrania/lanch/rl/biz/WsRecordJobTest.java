package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.clickText;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;

import com.belrania.lanch.rl.biz.records.ui.activity.TodoListActivity;
import com.belrania.lanch.rl.biz.records_ws.ui.WSRecordsMainActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** W: a WS project's patrol record sheet, opened from the chief's to-do list like the others. */
@RunWith(RobolectricTestRunner.class)
public class WsRecordJobTest {

    @Test
    public void wsAccountOpensTheWsRecordSheetWithItsCategories() {
        // 陶建华 is a river chief of the WS (Wenshan) project
        signIn("taojh", "tjh123");
        TodoListActivity todo = openTile("待办事项", TodoListActivity.class);
        // The title is built from the clock's current year plus a fixed 5月, so the row waited for
        // changes with each new year.
        String title = Calendar.getInstance().get(Calendar.YEAR) + "年5月盘龙河巡查记录表";
        waitForText(todo, title);

        // The click happens inside launch, so the sheet it opens is the activity returned.
        WSRecordsMainActivity sheet = launch(() -> clickText(todo, title), WSRecordsMainActivity.class);

        // 水域岸线 is one of the sheet's categories; waiting for it shows they were loaded, not only
        // that the screen opened.
        waitForText(sheet, "水域岸线");
    }
}
