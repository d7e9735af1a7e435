package com.teltetix.lonh.rl.infomation;

import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static com.belrania.rl.ynst.guard.GuardScreenTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrania.rl.info.InfoScreenTest;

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
        // The folder screen is told which folder to show by its pid extra.
        assertEquals("11", folder.getStringExtra("pid"));

        clickText(screen, "一河一策");
        waitUntil("the river groups", () -> shows(screen, "盘龙江一河一策实施方案"));
        assertTrue(shows(screen, "盘龙江"));
        // only the chief's own rivers are asked for
        assertFalse(shows(screen, "澜沧江问题清单"));
        // Checked with contains, so other ids in the parameter do not fail it.
        assertTrue(server.last("/api/v1/business/hzz/app/getYhycList").param("rivers").contains("5002"));

        // a second tap within 500 ms counts as a double tap and is dropped
        Thread.sleep(600);
        clickText(screen, "盘龙江一河一策实施方案");
        Intent files = nextStarted(screen);
        // The group's three files travel in the intent; the file screen lists them numbered.
        assertEquals(3, ((List<?>) files.getSerializableExtra("file_list")).size());
        ZlkFileListActivity list = Robolectric.buildActivity(ZlkFileListActivity.class, files).setup().get();
        // The entry text is the number, a full stop and two spaces before the name.
        assertTrue(shows(list, "1.  盘龙江一河一策实施方案.pdf"));
    }
}
