package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.caller;
import static com.belrania.lanch.rl.biz.BizTestSupport.launch;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static org.junit.Assert.assertEquals;

import com.belrania.lanch.rl.biz.cruiser.ui.CruiserListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** CR: the cruiser's issue list. */
@RunWith(RobolectricTestRunner.class)
public class CruiserJobTest {

    @Test
    public void cruiserIssueListShowsTheIssuesOfTheSignedInCruiser() {
        StubServer server = signIn();

        CruiserListActivity list = launch(() -> CruiserListActivity.showIssueList(caller()), CruiserListActivity.class);

        waitForText(list, "盘龙江霖雨桥");
        // The list must be asked for by the signed-in account's gpsid, which is 1001 for the
        // account signIn() uses with no arguments.
        assertEquals("1001", server.last("/hzxh/xcyQuest/getXcyQuestListByGpsid").param("gpsid"));
    }
}
