package com.belrania.rl.ynst.guard.module.mrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrania.lanch.rl.river.leader.activity.RiverLeaderActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;

/**
 * The my-rivers tab: the chief's first river and the information columns of its region (the
 * rectification column only for reservoirs), the chief column opening the river's chiefs.
 */
public class MyRiversTest extends GuardScreenTest {

    @Test
    public void myRiverShowsItsColumnsAndOpensChiefs() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "我的河湖");
        waitForText(main, "基本概况");

        assertTrue(shows(main, "盘龙江"));
        // The columns are asked for with the chief's region code.
        assertEquals("530100000000000", server.last("/module/findCmsBannerAppByTag").param("fromadcd"));
        assertTrue(shows(main, "河长信息"));
        assertTrue(shows(main, "监测监控"));
        // 盘龙江 is no reservoir, so the rectification column is left out.
        assertFalse(shows(main, "督查整改"));

        clickText(main, "河长信息");
        assertEquals(RiverLeaderActivity.class.getName(), startedClass(nextStarted(main)));
    }
}
