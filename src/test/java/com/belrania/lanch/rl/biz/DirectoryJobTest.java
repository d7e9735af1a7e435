package com.belrania.lanch.rl.biz;

import static com.belrania.lanch.rl.biz.BizTestSupport.openTile;
import static com.belrania.lanch.rl.biz.BizTestSupport.signIn;
import static com.belrania.lanch.rl.biz.BizTestSupport.waitForText;

import com.belrania.lanch.rl.biz.hzzyp.ui.YPMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** H: the river-chief directory with a tab per sub-module. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobTest {

    @Test
    public void leadingGroupTabListsItsMembers() {
        signIn();

        YPMainActivity directory = openTile("河长通讯录", YPMainActivity.class);

        // The leading-group tab is the one shown on opening, so a member's name appears without
        // picking any tab.
        waitForText(directory, "张主任");
    }
}
