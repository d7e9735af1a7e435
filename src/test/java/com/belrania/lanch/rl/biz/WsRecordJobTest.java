package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.clickText;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;

import com.belrania.lanch.rl.biz.records.ui.activity.TodoListActivity;
import com.belrania.lanch.rl.biz.records_ws.ui.WSRecordsMainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** W: a WS project's patrol record sheet, opened from the chief's to-do list like the others. */
@RunWith(RobolectricTestRunner.class)
public class WsRecordJobTest {

    @Test
    public void wsAccountOpensTheWsRecordSheetWithItsCategories() {
        // lihz's role is of the WS project while he works (the main screen reads his account again)
        JsonObject role = StubServer.start().data.getAsJsonArray("share_accounts").get(0).getAsJsonObject()
                .getAsJsonArray("userMap").get(0).getAsJsonObject().getAsJsonArray("roles").get(0).getAsJsonObject();
        JsonElement seeded = role.get("projectType");
        role.addProperty("projectType", "PROJECT_532600000000000");
        try {
            signIn();
            TodoListActivity todo = openTile("待办事项", TodoListActivity.class);
            String title = Calendar.getInstance().get(Calendar.YEAR) + "年5月金汁河巡查记录表";
            waitForText(todo, title);

            WSRecordsMainActivity sheet = launch(() -> clickText(todo, title), WSRecordsMainActivity.class);

            waitForText(sheet, "水域岸线");
        } finally {
            role.add("projectType", seeded);
        }
    }
}
