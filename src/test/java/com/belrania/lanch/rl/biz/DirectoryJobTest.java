/*
 * Robolectric tests that sign in, open the river-chief directory tile and wait for seeded names to
 * show, both as first opened and after the activity is recreated as on rotation; the member-units
 * case also checks that recreation leaves one fragment.
 */
package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.app;
import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Intent;

import com.belrania.lanch.rl.biz.hzzyp.ui.YPMainActivity;
import com.belrania.lanch.rl.biz.hzzyp.ui.yns.YnsHzzypMainActivity;
import com.belrania.rl.ynst.guard.GuardScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** H: the river-chief directory with a tab per sub-module. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobTest {

    @Test
    public void leadingGroupTabListsItsMembers() {
        signIn();

        YPMainActivity directory = openTile("河长通讯录", YPMainActivity.class);

        waitForText(directory, "张主任");
    }

    @Test
    public void leadingGroupTabListsItsMembersAfterRotation() {
        signIn();
        YPMainActivity directory = openTile("河长通讯录", YPMainActivity.class);

        // Building a second controller from the first screen's intent and recreating it replays a
        // configuration change; the wait below checks that the restored instance loads its tab
        // again.
        YPMainActivity restored = Robolectric.buildActivity(YPMainActivity.class, directory.getIntent()).setup().recreate().get();

        waitForText(restored, "张主任");
    }

    @Test
    public void memberUnitsPageKeepsOneListAfterRotation() {
        signIn("kmhzb", "hzb123");
        Intent tile = GuardScreenTest.openTile("成员单位");
        tile.setComponent(new ComponentName(app(), YnsHzzypMainActivity.class));
        ActivityController<YnsHzzypMainActivity> page = Robolectric.buildActivity(YnsHzzypMainActivity.class, tile).setup();
        waitForText(page.get(), "五华区水务局");

        page.recreate();

        waitForText(page.get(), "五华区水务局");
        // A restored page that added its fragment again, on top of the one the fragment manager
        // restores, would count two here.
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
    }
}
