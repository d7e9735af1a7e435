package com.belrania.lanch.rl.share.setting;

import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.setting.activity.VersionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

public class VersionTest extends ShareScreenTest {

    @Test
    public void updateCheckOffersTheNewerVersion() {
        loginByPassword("13800000001", "123456");
        VersionActivity screen = Robolectric.buildActivity(VersionActivity.class).setup().get();
        assertEquals("当前版本 v2.4.2", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());

        screen.findViewById(R.id.tv_check).performClick();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本v2.4.3", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
        StubServer.Request request = server.last("/api/v1/getLastVersion");
        assertEquals("RLM_YNST_HZ_PUB_BASE", request.param("appid"));
        assertEquals("RLM_YNST_HZ_PUB_530100000000000", request.param("specId"));
        // a base version reports the version below its own, so the same version is offered again
        assertEquals("2.4.1", request.param("version"));
    }
}
