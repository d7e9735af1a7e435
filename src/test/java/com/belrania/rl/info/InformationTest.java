/*
 * Robolectric tests of the river information screens, built on GuardScreenTest and its StubServer.
 * myRivers logs in as the chief and opens the my-rivers tab on 盘龙江; open clicks one of its columns
 * and builds the Information activity from the intent the click starts. The tests check each
 * column's content and the parameters its requests carry, a file list surviving recreation, a
 * criterion picked from a popup, a lake reached from the one-map tab with its supervision column,
 * and the river query's picture, video poster and PDF.
 */
package com.belrania.rl.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.map.mode.WgsLocation;
import com.belrania.lanch.common.widget.preview.MediaPreviewActivity;
import com.belrania.lanch.rl.biz.records.ui.activity.PdfViewActivity;
import com.belrania.lanch.rl.share.rive.activity.RiverLakeYnstActivity;
import com.belrania.rl.collection.earth.EarthMapLayout;
import com.belrania.rl.info.dlib.activity.FilesActivity;
import com.belrania.rl.info.river.activity.PictureRiverInfoActivity;
import com.belrania.rl.info.yhyd.activity.YhydDetailActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.belrania.rl.ynst.guard.module.pictrue.NearbyInfoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The river columns of the "my rivers" tab (Information) and of a lake picked near the centre of
 * the one-map tab (PictureRiverInfoActivity).
 */
public class InformationTest extends GuardScreenTest {

    /** The chief's my-rivers tab, showing his first river 盘龙江 and its columns. */
    private static MainActivity myRivers() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "我的河湖");
        waitForText(main, "基本概况");
        // The check fixes the river the columns opened later belong to.
        assertTrue(shows(main, "盘龙江"));
        return main;
    }

    private static Information open(MainActivity main, String column) {
        // the screen starts the same screen at most once a second
        idle(1000);
        clickText(main, column);
        Intent intent = nextStarted(main);
        // A column that started another class fails here rather than in the build below.
        assertEquals(Information.class.getName(), startedClass(intent));
        return Robolectric.buildActivity(Information.class, intent).setup().get();
    }

    @Test
    public void basicProfilePoliciesAndWaterQualityOfMyRiver() {
        MainActivity main = myRivers();

        Information profile = open(main, "基本概况");
        waitUntil("the profile", () -> shows(profile, "108公里"));
        assertTrue(shows(profile, "盘龙江一河一策.pdf"));
        assertTrue(shows(profile, "盘龙江开展春季巡河"));
        // The profile request must carry the seeded river's group id.
        assertEquals("5002", server.last("/api/v1/business/hzz/app/getRiverAndLakeBaseInfoYns").param("groupid"));
        // the river map is fetched from the file host, then opened in a viewer
        clickText(profile, "盘龙江水系图.jpg");
        // The viewer starts only after the map is fetched, so the test polls for an ACTION_VIEW
        // intent with data instead of checking once.
        waitUntil("the river map", () -> {
            Intent view = nextStarted(profile);
            return view != null && Intent.ACTION_VIEW.equals(view.getAction()) && view.getData() != null;
        });

        Information policies = open(main, "一河一策");
        waitUntil("the policies", () -> shows(policies, "盘龙江一河一策实施方案"));
        assertTrue(shows(policies, "问题清单"));

        Information quality = open(main, "水质状况");
        waitUntil("the site", () -> shows(quality, "松华坝出口"));
        assertTrue(shows(quality, "Ⅲ类"));
        // The quality request names the monitoring site by its gpsid.
        assertEquals("SZ1001", server.last("/monitor/dtjc/stationwqddatacontroller/findStationOtherqListByOrder").param("gpsid"));
    }

    @Test
    public void policyFilesStayListedWhenTheScreenIsRotated() {
        Information policies = open(myRivers(), "一河一策");
        waitUntil("the policies", () -> shows(policies, "盘龙江一河一策实施方案"));
        clickText(policies, "盘龙江一河一策实施方案");
        Intent intent = nextStarted(policies);
        assertEquals(FilesActivity.class.getName(), startedClass(intent));
        // recreate() right after setup makes the file list rebuild from saved state; the item text
        // is matched with its number and two spaces as the list shows it.
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, intent).setup().recreate().get();
        assertTrue(shows(files, "2.  盘龙江一河一策实施方案附件1.pdf"));
    }

    @Test
    public void criterionPickedForALakeSiteShowsOnItsLabel() {
        MainActivity main = myRivers();
        // The views are laid out first so findText can find the river title; picking 滇池 in the
        // picker below switches the tab to that lake.
        findText(layout(main), "盘龙江").performClick();
        RiverLakeYnstActivity picker = Robolectric.buildActivity(RiverLakeYnstActivity.class, nextStarted(main)).setup().get();
        waitUntil("the districts", () -> shows(picker, "昆明市"));
        clickText(picker, "昆明市");
        waitUntil("the rivers of 昆明市", () -> shows(picker, "滇池"));
        clickText(picker, "滇池");

        Information quality = open(main, "水质状况");
        waitUntil("the lake's site", () -> shows(quality, "滇池草海中心"));
        clickText(quality, "湖库标准");
        // The criteria list is shown in a popup window, read from the application's latest one.
        ListView criteria = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first item offers the other criterion; clicking position 0 swaps the label to it.
        assertEquals("河流标准", criteria.getItemAtPosition(0));
        criteria.performItemClick(null, 0, 0);
        assertTrue(shows(quality, "河流标准"));
        assertFalse(shows(quality, "湖库标准"));
    }

    @Test
    public void inflowOutflowRecordsOfMyRiver() {
        Information entries = open(myRivers(), "入河湖情况");
        waitUntil("the entries", () -> shows(entries, "取水口"));
        assertTrue(shows(entries, "排水口"));

        clickText(entries, "取水口");
        Intent intent = nextStarted(entries);
        YhydDetailActivity detail = Robolectric.buildActivity(YhydDetailActivity.class, intent).setup().get();
        waitUntil("the intakes", () -> shows(detail, "松华坝取水口"));
        assertTrue(shows(detail, "许可取水量(万m^3)"));
        // The record request must carry the river's code.
        StubServerAssert.param(server, "/api/v1/hdhc/findRecordByType", "code", "RL530100002");
    }

    @Test
    public void lakePickedOnTheMapShowsItsColumnsWithSupervision() {
        // frames as looper messages: a loading view left spinning would keep a wait from returning
        ShadowChoreographer.setPaused(true);
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "一张图");
        waitForText(main, "10千米");
        ((EarthMapLayout) main.findViewById(R.id.ev_earth)).map().setCenterPoint(new WgsLocation(25.045, 102.71), false, false);
        // findViewByPosition returns the row only when it is laid out; the row at adapter position
        // 3 is tapped.
        tapRow(((RecyclerView) main.findViewById(R.id.rv_distance)).getLayoutManager().findViewByPosition(3));
        waitForText(main, "湖泊");
        tapRow(findText(layout(main), "湖泊"));
        NearbyInfoListActivity lakes = Robolectric.buildActivity(NearbyInfoListActivity.class, nextStarted(main)).setup().get();
        tapRow(findText(layout(lakes), "滇池"));
        PictureRiverInfoActivity screen = Robolectric.buildActivity(PictureRiverInfoActivity.class, nextStarted(lakes)).setup().get();

        waitUntil("the lake's profile", () -> shows(screen, "309平方公里"));
        // a lake gets the supervision column; columns the module can't show are left out
        assertTrue(shows(screen, "督查整改"));
        assertTrue(!shows(screen, "河长巡查"));
        // The banner request carries the region code as fromadcd.
        assertEquals("530100000000000", server.last("/module/findCmsBannerAppByTag").param("fromadcd"));

        // the supervision column asks for the lake's statistics of the year, then for its tasks
        clickText(screen, "督查整改");
        // The last call to the common servlet must be the task list, so it came after the
        // statistics request.
        waitUntil("the lake's tasks", () -> "findAPPLakeWorkList".equals(
                server.last("/lhHzzTtcServerlet/commonServerlet").param("method")));
        // The lake's id is sent in the parameter named "3".
        assertEquals("5003", server.last("/lhHzzTtcServerlet/commonServerlet").param("3"));
    }

    @Test
    public void riverQueryOpensItsDocument() {
        MainActivity main = myRivers();

        Information query = open(main, "河湖查询");
        waitUntil("the documents", () -> shows(query, "盘龙江岸线规划.pdf"));
        // a picture of the image row opens the preview; a video row shows its poster from the file host
        View rows = query.findViewById(R.id.rv_list);
        View picture = ((RecyclerView) query.findViewById(R.id.rv_image_list)).getChildAt(0);
        int[] at = new int[2];
        int[] origin = new int[2];
        picture.getLocationInWindow(at);
        rows.getLocationInWindow(origin);
        // The picture's centre is turned into rv_list's coordinates by subtracting window
        // positions: a picture at (120, 400), 80 by 80, in a list at (0, 300) gives (160, 140).
        float x = at[0] - origin[0] + picture.getWidth() / 2f;
        float y = at[1] - origin[1] + picture.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // The touch goes to the outer list so it reaches the nested image list as a finger would;
        // the up 50 ms later keeps it a short tap.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(MediaPreviewActivity.class.getName(), startedClass(nextStarted(query)));
        ImageView poster = query.findViewById(R.id.iv_poster);
        // The poster is set only once the video's bitmap arrives from the file host, so it is
        // polled.
        waitUntil("the video's poster", () -> poster.getDrawable() instanceof BitmapDrawable);
        tapRow(findText(layout(query), "盘龙江岸线规划.pdf"));
        // Only setup is needed; the test then watches for the document request rather than the
        // page's views.
        Robolectric.buildActivity(PdfViewActivity.class, nextStarted(query)).setup();
        // the PDF page fetches the document from the file host
        waitUntil("the document", () -> server.last("/lhcenter/api/v1/oss/OSS_HH_PDF1") != null);
    }
}
