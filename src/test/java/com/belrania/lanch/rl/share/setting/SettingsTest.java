package com.belrania.lanch.rl.share.setting;

import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.latestToast;
import static com.belrania.lanch.rl.share.ShareTestSupport.layout;
import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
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

public class SettingsTest extends ShareScreenTest {

    private SettingActivity open() {
        loginByPassword("13800000001", "123456");
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private String started(SettingActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() {
        SettingActivity screen = open();

        clickText(screen, "关于");
        assertEquals(AboutActivity.class.getName(), started(screen));
        clickText(screen, "版本信息");
        assertEquals(VersionActivity.class.getName(), started(screen));
        clickText(screen, "个人信息");
        assertEquals(UserInfoActivity.class.getName(), started(screen));

        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        assertEquals("李河长", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("昆明市", ((TextView) info.findViewById(R.id.tv_ad_name)).getText().toString());
        assertEquals("河长", ((TextView) info.findViewById(R.id.tv_role)).getText().toString());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v2.4.2", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void clearCacheEmptiesTheCache() throws IOException {
        File cached = new File(ShareTestSupport.app().getCacheDir(), "img_cache.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        SettingActivity screen = open();
        assertTrue(shows(screen, "4.00KB"));

        clickText(screen, "清除缓存");

        assertFalse(cached.exists());
        assertTrue(shows(screen, "0K"));
        assertEquals("缓存已清除", latestToast());
    }

    @Test
    public void logoutClearsTheAccountAndOpensLogin() {
        SettingActivity screen = open();
        layout(screen);

        screen.findViewById(R.id.tv_logout).performClick();

        assertFalse(Share.getAccountManager().isLogin());
        Intent login = shadowOf(ShareTestSupport.app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
