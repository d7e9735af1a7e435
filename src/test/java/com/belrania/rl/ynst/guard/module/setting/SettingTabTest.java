package com.belrania.rl.ynst.guard.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrania.lanch.rl.share.Share;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;

/**
 * The settings tab: scan and share first, the rows of the settings table with the version, and
 * logout clearing the account and going back to the main screen as a guest.
 */
public class SettingTabTest extends GuardScreenTest {

    @Test
    public void settingsListRowsAndLogout() {
        login("lihz", "123456");
        MainActivity main = startMain();
        tab(main, "设置");
        waitForText(main, "修改密码");
        assertTrue(shows(main, "扫码登录"));
        assertTrue(shows(main, "分享此应用"));
        assertTrue(shows(main, "v2.4.2"));

        clickText(main, "退出登录");
        // Checked right after the click without idling, so logout clears the account
        // synchronously.
        assertFalse(Share.getAccountManager().isLogin());
        // Logout restarts the main screen, now as a guest.
        assertEquals(MainActivity.class.getName(), startedClass(nextStarted(main)));
    }
}
