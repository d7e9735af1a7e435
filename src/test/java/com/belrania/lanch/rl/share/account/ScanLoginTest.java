/*
 * Follows a web login by QR scan from start to end: a password login, the settings tab of the main
 * screen, its scan row, fake camera frames fed to the scanner, and the confirm tap on the
 * scan-login screen. Frames reach the scanner through Robolectric's shadow camera. A uniform grey
 * frame must start nothing. A frame whose luminance plane holds a generated QR code must open the
 * confirm screen. The test ends by checking the stub server's recorded confirmation request, the
 * toast, and the status stored in the stub data.
 */
package com.belrania.lanch.rl.share.account;

import static com.belrania.lanch.rl.share.ShareTestSupport.app;
import static com.belrania.lanch.rl.share.ShareTestSupport.clickText;
import static com.belrania.lanch.rl.share.ShareTestSupport.idle;
import static com.belrania.lanch.rl.share.ShareTestSupport.latestToast;
import static com.belrania.lanch.rl.share.ShareTestSupport.layout;
import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.nextStarted;
import static com.belrania.lanch.rl.share.ShareTestSupport.shows;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.account.activity.ScanLoginActivity;
import com.belrania.lanch.rl.share.scan.zxing.ScanActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Arrays;

import stubserver.StubServer;

public class ScanLoginTest extends ShareScreenTest {

    @Test
    public void scannedWebLoginIsConfirmed() throws Exception {
        loginByPassword("13800000001", "123456");
        // Camera permission is granted before the main screen is built, so the scan screen can
        // open the camera.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, MainActivity.newActivity(app())).setup().get();
        idle(500);
        clickText(layout(main).findViewById(R.id.bnv_main), "设置");
        waitUntil("the settings list", () -> shows(main, "扫码登录"));
        clickText(main, "扫码登录");
        Intent scanIntent = nextStarted(main);
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());

        // A preview frame (NV21) whose luminance carries the web-login QR code.
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // Reaches the Camera that the scan screen opened through its private field named camera;
        // renaming that field breaks this test.
        Field field = ScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width*height luma bytes plus half that again for chroma. For
        // example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Mid-grey everywhere, so the first frame carries no code.
        Arrays.fill(frame, (byte) 128);
        // A frame without a code leaves the screen scanning.
        shadowOf(scan).clearNextStartedActivities();
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
        // Encoded at the full preview size, so each matrix cell maps to one luma byte. Only the
        // first width*height bytes are rewritten, and the chroma bytes stay at 128.
        BitMatrix qr = new QRCodeWriter().encode("WEBLOGIN-91B0DE", BarcodeFormat.QR_CODE, size.width, size.height);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark modules get 16 and light ones 235, the ends of the video-range luma scale.
                // Index y*width+x walks the luma plane row by row.
                frame[y * size.width + x] = qr.get(x, y) ? (byte) 16 : (byte) 235;
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        Intent confirm = nextStarted(scan);
        assertEquals(ScanLoginActivity.class.getName(), confirm.getComponent().getClassName());

        ScanLoginActivity login = Robolectric.buildActivity(ScanLoginActivity.class, confirm).setup().get();
        login.findViewById(R.id.tv_scan_login).performClick();
        // The confirm screen closes itself once the confirmation is done.
        waitUntil("the confirmation", login::isFinishing);

        StubServer.Request request = server.last("/api/v1/getKeyValueForQRCodeR");
        assertEquals("WEBLOGIN-91B0DE", request.param("qrcodeguid"));
        assertEquals("1001", request.param("gpsid"));
        assertEquals("网页端登录成功", latestToast());
        // The second entry of the stub's share_qrcodes list must now hold status confirmed.
        assertEquals("confirmed", server.data.getAsJsonArray("share_qrcodes").get(1).getAsJsonObject().get("status").getAsString());
    }
}
