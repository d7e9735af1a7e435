package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.caller;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.records_ws.ui.WSRecordsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** W: a WS project's patrol record sheet, reached by the same launcher as the others. */
@RunWith(RobolectricTestRunner.class)
public class WsRecordJobTest {

    @Test
    public void wsAccountOpensTheWsRecordSheetWithItsCategories() {
        signIn("PROJECT_532600000000000");

        WSRecordsMainActivity sheet = launch(() -> DTExternalAPI.showTodoItemDetailPage(caller(), "XJ6002", 1),
                WSRecordsMainActivity.class);

        waitForText(sheet, "水域岸线");
    }
}
