package com.belrania.lanch.rl.share.account;

import static com.belrania.lanch.rl.share.ShareTestSupport.latestToast;
import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.type;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.account.activity.ScanLoginActivity;
import com.belrania.lanch.rl.share.scan.zxing.ScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class ScanLoginTest extends ShareScreenTest {

    @Test
    public void scannedWebLoginIsConfirmed() {
        loginByPassword("13800000001", "123456");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        type(scan, R.id.et_scan_code, "WEBLOGIN-91B0DE");
        scan.findViewById(R.id.tv_scan_done).performClick();
        Intent confirm = shadowOf(scan).getNextStartedActivity();
        assertEquals(ScanLoginActivity.class.getName(), confirm.getComponent().getClassName());

        ScanLoginActivity login = Robolectric.buildActivity(ScanLoginActivity.class, confirm).setup().get();
        login.findViewById(R.id.tv_scan_login).performClick();
        waitUntil("the confirmation", login::isFinishing);

        StubServer.Request request = server.last("/api/v1/getKeyValueForQRCodeR");
        assertEquals("WEBLOGIN-91B0DE", request.param("qrcodeguid"));
        assertEquals("1001", request.param("gpsid"));
        assertEquals("网页端登录成功", latestToast());
        assertEquals("confirmed", server.data.getAsJsonArray("share_qrcodes").get(1).getAsJsonObject().get("status").getAsString());
    }
}
