package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static org.junit.Assert.assertEquals;

import com.belrania.lanch.rl.biz.mission.ui.MissionMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** M: the missions home from its work-grid tile. */
@RunWith(RobolectricTestRunner.class)
public class MissionJobTest {

    @Test
    public void missionHomeListsTheMissionsOfTheAccountsUnit() {
        StubServer server = signIn();

        MissionMainActivity home = openTile("任务督办", MissionMainActivity.class);

        waitForText(home, "盘龙江清漂专项行动");
        // a river chief's "to me" list is asked for by his own id (other roles: their units)
        assertEquals("1001", lastToMeReceivers(server));
    }

    private static String lastToMeReceivers(StubServer server) {
        for (int i = server.received.size() - 1; i >= 0; i--) {
            StubServer.Request r = server.received.get(i);
            if ("findDoWorkPageListByOrderAPP".equals(r.param("method"))) {
                return r.param("4");
            }
        }
        return null;
    }
}
