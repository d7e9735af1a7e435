/*
 * Opens the ledger records from the 台账记录 tile and makes the first stored issue unknown to the stub
 * server by changing its questid. It then taps that issue's row and expects the default
 * request-failed toast on the issue editor.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.app;
import static com.belrania.lanch.rl.biz.BizTestSupport.clickText;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import com.belrania.lanch.rl.biz.records.ui.activity.DtEntryActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.IssueEditActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** An issue the server does not know is reported to the user, not shown empty. */
@RunWith(RobolectricTestRunner.class)
public class IssueErrorRuleTest {

    @Test
    public void unknownIssueShowsTheRequestFailedMessage() {
        StubServer server = signIn();
        DtEntryActivity records = openTile("台账记录", DtEntryActivity.class);
        waitForText(records, "盘龙江霖雨桥");
        // the listed issue (Q7001, the first) is gone from the server when its row is tapped
        JsonObject issue = server.data.getAsJsonArray("biz_issues").get(0).getAsJsonObject();
        issue.addProperty("questid", "Q-missing");
        // The finally block puts Q7001 back, so the seeded issue keeps its id even when an
        // assertion or the wait fails.
        try {
            // launch checks that the tap starts IssueEditActivity and builds that screen, whose
            // request for the missing issue then fails.
            launch(() -> clickText(records, "盘龙江霖雨桥"), IssueEditActivity.class);

            waitUntil("an error toast", () -> ShadowToast.getTextOfLatestToast() != null);
            // The toast must equal the app's error_msg_default string, not some other message or
            // an empty screen.
            assertEquals(app().getString(R.string.error_msg_default), ShadowToast.getTextOfLatestToast());
        } finally {
            issue.addProperty("questid", "Q7001");
        }
    }
}
