/*
 * Drives the missions feature end to end under Robolectric against a StubServer. Each test signs
 * in through BizTestSupport, opens the missions home from its work-grid tile and waits for seeded
 * mission titles, then inspects the requests the server received. Tests that change the server's
 * data (a mission's start date, a progress report) first snapshot the affected tables with
 * deepCopy. They put those copies back in a finally block through server.data.add, so the other
 * tests see the seeded rows. lastParam reads a numbered parameter of the newest request for a
 * given method name.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static com.belrania.lanch.rl.biz.BizTestSupport.app;
import static com.belrania.lanch.rl.biz.BizTestSupport.clickText;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import com.belrania.lanch.rl.biz.mission.ui.MissionMainActivity;
import com.belrania.lanch.rl.biz.mission.ui.SubActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.PdfViewActivity;
import com.belrania.lanch.rl.share.ShareTestSupport;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** M: the missions home from its work-grid tile, a mission's attachment, and a progress report on a mission. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobTest {

    @Test
    public void missionHomeListsTheMissionsOfTheAccountsUnit() {
        StubServer server = signIn();

        MissionMainActivity home = openTile("任务督办", MissionMainActivity.class);

        // The assertion below only holds once the list reply has arrived, so the title is awaited
        // first.
        waitForText(home, "盘龙江清漂专项行动");
        // a river chief's "to me" list is asked for by his own id (other roles: their units)
        assertEquals("1001", lastParam(server, "findDoWorkPageListByOrderAPP", "4"));
    }

    @Test
    public void missionHomeListsTheMissionsAgainAfterRotation() {
        signIn();
        // The tile's intent is borrowed from GuardScreenTest and pointed at MissionMainActivity,
        // so the test owns the ActivityController and can recreate the activity.
        Intent tile = GuardScreenTest.openTile("任务督办");
        tile.setComponent(new ComponentName(app(), MissionMainActivity.class));
        ActivityController<MissionMainActivity> home = Robolectric.buildActivity(MissionMainActivity.class, tile).setup();
        waitForText(home.get(), "盘龙江清漂专项行动");

        // recreate takes the activity through a configuration change; the list must come back on
        // the new instance, or the second wait fails.
        home.recreate();

        waitForText(home.get(), "盘龙江清漂专项行动");
    }

    @Test
    public void sentListHoldsAMissionBegunInDecember() {
        StubServer server = signIn("kmhzb", "hzb123");
        // A deep copy is needed because the loop below edits the rows of the live table in place.
        JsonArray missions = server.table("biz_missions").deepCopy();
        try {
            for (JsonElement e : server.table("biz_missions")) {
                JsonObject m = e.getAsJsonObject();
                if ("TT3005".equals(m.get("ttid").getAsString())) {
                    // Keeps the first four characters of begindt, the year, and replaces the rest,
                    // so a value of the form yyyy-MM-dd HH:mm:ss becomes yyyy-12-10 00:00:00 for
                    // TT3005.
                    m.addProperty("begindt", m.get("begindt").getAsString().substring(0, 4) + "-12-10 00:00:00");
                }
            }
            MissionMainActivity home = openTile("任务督办", MissionMainActivity.class);
            waitForText(home, "入滇河道水质提升");
            // 我的交办 switches the home to its other list, which is then checked after TT3005's date
            // change.
            clickText(home, "我的交办");
            waitForText(home, "市级河道四乱清理");
        } finally {
            // Runs whatever the outcome, putting the untouched copy back under the table's name.
            server.data.add("biz_missions", missions);
        }
    }

    @Test
    public void missionsAttachmentOpensInThePdfViewer() {
        StubServer server = signIn();
        MissionMainActivity home = openTile("任务督办", MissionMainActivity.class);
        waitForText(home, "盘龙江清漂专项行动");
        SubActivity detail = launch(() -> clickText(home, "盘龙江清漂专项行动"), SubActivity.class);
        waitForText(detail, "6月底前完成盘龙江主城段清漂");

        // view_attached reveals the mission's attachment list, whose file name then opens the PDF
        // viewer.
        detail.findViewById(R.id.view_attached).performClick();
        waitForText(detail, "oss-pdf-1.pdf");
        launch(() -> clickText(detail, "oss-pdf-1.pdf"), PdfViewActivity.class);
        // The viewer's download shows up only as a request for oss-pdf-1 in the stub server's log,
        // so the test waits for it.
        waitUntil("the file's download", () -> server.last("/lhcenter/api/v1/oss/oss-pdf-1") != null);
    }

    @Test
    public void officeReportsProgressOnItsUnitsMission() {
        StubServer server = signIn("kmhzb", "hzb123");
        // the report moves the mission on in the stand-in: the other tests get it back as seeded
        JsonArray missions = server.table("biz_missions").deepCopy();
        JsonArray progress = server.table("biz_mission_progress").deepCopy();
        try {
            MissionMainActivity home = openTile("任务督办", MissionMainActivity.class);
            waitForText(home, "入滇河道水质提升");
            SubActivity detail = launch(() -> clickText(home, "入滇河道水质提升"), SubActivity.class);
            waitForText(detail, "昆明市水务局 (权重:100%)");

            // The detail menu item opens a popup whose 上报 entry switches the detail to its report
            // form, recognised by 添加附件.
            shadowOf(detail).clickMenuItem(R.id.action_mission_detail);
            ShareTestSupport.clickText(shadowOf(app()).getLatestPopupWindow().getContentView(), "上报");
            waitForText(detail, "添加附件");
            ((EditText) detail.findViewById(R.id.et_percent)).setText("50");
            ((EditText) detail.findViewById(R.id.et_desc)).setText("完成第一阶段监测");
            // Submitting asks for confirmation in a dialog, and the report is sent only after its
            // confirm button is pressed.
            shadowOf(detail).clickMenuItem(R.id.action_mission_report);
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_confirm).performClick();

            // The report goes out as the request whose method is addNewTaskTargetPB, carrying JSON
            // in parameter "1"; waiting for it avoids racing the background send.
            waitUntil("the report", () -> lastParam(server, "addNewTaskTargetPB", "1") != null);
            JsonObject report = JsonParser.parseString(lastParam(server, "addNewTaskTargetPB", "1")).getAsJsonObject();
            // Both the mission's groupid and the 50 typed into et_percent must reach the server as
            // entered.
            assertEquals("101", report.get("groupid").getAsString());
            assertEquals("50", report.get("prgpercent").getAsString());
        } finally {
            server.data.add("biz_missions", missions);
            server.data.add("biz_mission_progress", progress);
        }
    }

    /** A parameter of the last request the stand-in received for a method. */
    private static String lastParam(StubServer server, String method, String index) {
        // Walks the log backwards so the newest matching request wins; it returns null when none
        // matched, which the waitUntil callers rely on.
        for (int i = server.received.size() - 1; i >= 0; i--) {
            StubServer.Request r = server.received.get(i);
            if (method.equals(r.param("method"))) {
                return r.param(index);
            }
        }
        return null;
    }
}
