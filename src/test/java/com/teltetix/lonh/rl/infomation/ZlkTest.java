/*
 * Exercises the library screen opened from the "资料库" tile: its first tab, opening a folder, the
 * one-river-one-policy groups and the file list's sort menu. The second test shows that choosing
 * time order in a file list also reorders the library screen opened afterwards. That setting is
 * held in ZlkSortUtil, so the test puts it back to name order in a finally block, keeping it from
 * leaking into later tests.
 */
package com.teltetix.lonh.rl.infomation;

import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.findText;
import static com.belrania.lanch.rl.share.ShareTestSupport.layout;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static com.belrania.rl.ynst.guard.GuardScreenTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.ListPopupWindow;

import com.belrania.lanch.rl.statistics.StatsScreens;
import com.belrania.rl.info.InfoScreenTest;
import com.teltetix.lonh.rl.infomation.util.ZlkSortUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class ZlkTest extends InfoScreenTest {

    @Test
    public void libraryTabsFoldersAndTheOneRiverOnePolicyGroups() throws InterruptedException {
        ZlkActivityRiver screen = Robolectric.buildActivity(ZlkActivityRiver.class, openTile("资料库")).setup().get();
        waitUntil("the first tab", () -> shows(screen, "国家法规"));
        assertTrue(shows(screen, "河长制工作规定"));

        clickText(screen, "国家法规");
        Intent folder = nextStarted(screen);
        assertEquals(ZlkDirRiverActivity.class.getName(), folder.getComponent().getClassName());
        // The folder screen must receive the tapped folder's id "11" as the "pid" extra.
        assertEquals("11", folder.getStringExtra("pid"));

        clickText(screen, "一河一策");
        waitUntil("the river groups", () -> shows(screen, "盘龙江一河一策实施方案"));
        assertTrue(shows(screen, "盘龙江"));
        // only the chief's own rivers are asked for
        assertFalse(shows(screen, "澜沧江问题清单"));
        // The group request's rivers parameter must include the chief's river id "5002".
        assertTrue(server.last("/api/v1/business/hzz/app/getYhycList").param("rivers").contains("5002"));

        // a second tap within 500 ms counts as a double tap and is dropped
        Thread.sleep(600);
        clickText(screen, "盘龙江一河一策实施方案");
        Intent files = nextStarted(screen);
        // The group passes its three files as a serializable list in "file_list".
        assertEquals(3, ((List<?>) files.getSerializableExtra("file_list")).size());
        ZlkFileListActivity list = Robolectric.buildActivity(ZlkFileListActivity.class, files).setup().get();
        // List rows are labelled with a one-based number, a full stop and two spaces before the
        // file name.
        assertTrue(shows(list, "1.  盘龙江一河一策实施方案.pdf"));
    }

    @Test
    public void sortingAFileListByTimeListsTheLibraryByTime() {
        ZlkActivityRiver screen = Robolectric.buildActivity(ZlkActivityRiver.class, openTile("资料库")).setup().get();
        waitUntil("the first tab", () -> shows(screen, "河长制工作规定"));
        clickText(screen, "河长制工作规定");
        ZlkFileListActivity list = Robolectric.buildActivity(ZlkFileListActivity.class, nextStarted(screen)).setup().get();
        try {
            clickText(list, "排序");
            // Reads the file list's popup held in its mPopup field.
            ListPopupWindow menu = StatsScreens.field(list, "mPopup");
            menu.getListView().performItemClick(null, 1, 1);   // 按时间排序

            // the dated file now comes before the folders, which have no time
            ZlkActivityRiver again = Robolectric.buildActivity(ZlkActivityRiver.class, openTile("资料库")).setup().get();
            waitUntil("the first tab", () -> shows(again, "河长制工作规定"));
            // Window y grows downwards, so a smaller top value means the row appears higher on
            // screen.
            assertTrue(top(again, "河长制工作规定") < top(again, "国家法规"));
        } finally {
            // Runs even if an assertion fails, so the shared sort setting is always back to name
            // order afterwards.
            ZlkSortUtil.setSortType(ZlkSortUtil.SORT_NAME);
        }
    }

    /**
     * Returns the window y of the view showing the text; findText's result must have been laid out
     * for this to be meaningful.
     */
    private static int top(Activity screen, String text) {
        int[] at = new int[2];
        findText(layout(screen), text).getLocationInWindow(at);
        return at[1];
    }
}
