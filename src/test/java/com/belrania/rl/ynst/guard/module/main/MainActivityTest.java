/*
 * Checks the main screen's own start-up work through GuardScreenTest helpers. As a guest, a raw
 * touch on the work tab must start LoginActivity and request a guest token. Once logged in,
 * starting the main screen must fetch the user's info, validate the token and show the update
 * dialog with the newer version.
 */
package com.belrania.rl.ynst.guard.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrania.lanch.rl.share.account.activity.LoginActivity;
import com.belrania.lanch.rl.share.account.activity.SystemUpdateController;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's own work: a guest touching a tab that needs an account gets the login
 * screen; a logged-in start refreshes the account and the token and offers a newer version.
 */
public class MainActivityTest extends GuardScreenTest {

    @Test
    public void guestTouchingWorkTabGetsLogin() {
        MainActivity main = startMain();
        View work = findText(layout(main).findViewById(R.id.bnv_main), "工作台");
        View item = (View) work.getParent();
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no ACTION_UP, so the login start must come from the touch
        // itself and not from a click.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));

        assertEquals(LoginActivity.class.getName(), startedClass(nextStarted(main)));
        // The token request is asynchronous, so it is awaited rather than asserted at once.
        waitUntil("guest token", () -> server.last("/api/v1/base/authentication/getRandom") != null);
    }

    @Test
    public void loggedInStartRefreshesAccountAndOffersUpdate() {
        login("lihz", "123456");
        startMain();
        // The version check answers asynchronously, so the wait is on the dialog's type.
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() instanceof SystemUpdateController);
        waitUntil("account and token", () -> server.last("/api/v1/base/authentication/getUserInfo") != null
                && server.last("/api/v1/base/authentication/vailadToken") != null);
        // The version the app reports is sent as a parameter; the dialog offers the newer one.
        assertEquals("2.4.1", server.last("/api/v1/getLastVersion").param("version"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog has its own window, so its decor view is searched; layout(activity) covers
        // only the activity's window.
        assertNotNull(findText(dialog.getWindow().getDecorView(), "发现新版本v2.4.3"));
    }
}
