/*
 * Checks the settings screen opened from the collection screen's more menu. Its rows must open the
 * about, version and user-info screens, and the user info must show the seeded filler's name,
 * district and role. Clearing the cache must delete a planted cache file and update the shown
 * size. Logout must clear the account and open login in a fresh task.
 */
package com.belrania.lanch.rl.share.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.ShareTestSupport;
import com.belrania.lanch.rl.share.account.activity.LoginActivity;
import com.belrania.lanch.rl.share.setting.activity.AboutActivity;
import com.belrania.lanch.rl.share.setting.activity.SettingActivity;
import com.belrania.lanch.rl.share.setting.activity.UserInfoActivity;
import com.belrania.lanch.rl.share.setting.activity.VersionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The settings screen of the collection screen's 更多 menu, as the form filler opens it. */
public class SettingsTest extends ShareScreenTest {

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity screen = collectionSettings();

        clickText(screen, "关于");
        // The about intent is kept and built later. Each nextStarted takes one intent off the
        // queue, so the clicks and reads must stay paired in this order.
        Intent about = nextStarted(screen);
        assertEquals(AboutActivity.class.getName(), startedClass(about));
        clickText(screen, "版本信息");
        assertEquals(VersionActivity.class.getName(), startedClass(nextStarted(screen)));
        clickText(screen, "个人信息");
        Intent userInfo = nextStarted(screen);
        assertEquals(UserInfoActivity.class.getName(), startedClass(userInfo));

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, userInfo).setup().get();
        assertEquals("王填报", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("五华区", ((TextView) info.findViewById(R.id.tv_ad_name)).getText().toString());
        assertEquals("填报员", ((TextView) info.findViewById(R.id.tv_role)).getText().toString());
        AboutActivity aboutScreen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("v2.4.2", ((TextView) aboutScreen.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws IOException {
        // A planted file of 4096 bytes in the cache directory, shown as 4096 / 1024 = 4.00KB.
        File cached = new File(ShareTestSupport.app().getCacheDir(), "img_cache.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity screen = collectionSettings();
        assertTrue(shows(screen, "4.00KB"));

        clickText(screen, "清除缓存");

        // The click deletes the file at once, with no wait.
        assertFalse(cached.exists());
        assertTrue(shows(screen, "0K"));
        assertEquals("缓存已清除", latestToast());
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() {
        SettingActivity screen = collectionSettings();
        layout(screen);

        screen.findViewById(R.id.tv_logout).performClick();

        assertFalse(Share.getAccountManager().isLogin());
        // Logout starts the login screen through the application, so the intent is read from the
        // application's shadow.
        Intent login = shadowOf(ShareTestSupport.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK must be set, so login replaces every earlier screen in the
        // task.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
