/*
 * Checks the role screen reached by a password login of an account with several roles. It must
 * list the account's regions and roles and leave out the role this app does not offer. Tapping a
 * role switches the account manager to that role's code, gps id and region code, and starts the
 * main screen once.
 */
package com.belrania.lanch.rl.share.account;

import static com.belrania.lanch.rl.share.ShareTestSupport.app;
import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.mainStarts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.account.activity.UserRoleActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class UserRoleTest extends ShareScreenTest {

    @Test
    public void pickingARoleSwitchesToItAndGoesToMain() {
        // an account with several roles is taken to the role screen by its login
        loginByPassword("13800000002", "abc123");
        // The login helper's start is read from the application's shadow, not from an activity.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(UserRoleActivity.class.getName(), startedClass(intent));

        UserRoleActivity roles = Robolectric.buildActivity(UserRoleActivity.class, intent).setup().get();
        View root = layout(roles);
        assertNotNull(findText(root, "云南省"));
        assertNotNull(findText(root, "大理州"));
        assertNotNull(findText(root, "总河长"));
        // the second user's only usable role is 河长; 巡查员 is not offered
        assertTrue(findText(root, "巡查员") == null);

        // The checks below run with no wait, so they rely on the role switch and the main start
        // happening during the click.
        clickText(root, "河长");

        assertEquals("ROLE_HZ", Share.getAccountManager().getRoleCode());
        assertEquals("1003", Share.getAccountManager().getGpsId());
        assertEquals("532900000000000", Share.getAccountManager().getAdCode());
        assertEquals(Collections.singletonList(MainActivity.class.getName()), mainStarts());
    }
}
