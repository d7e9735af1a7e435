/*
 * Changes the form filler's password through the settings screen, reached from the collection
 * screen. The verify screen first sends a wrong old password, which must be refused with 原密码错误 and
 * start nothing. It then sends the right one, which opens the new-password screen. That screen
 * sends the new password and finishes with RESULT_OK, and the stub server's stored account must
 * then hold it.
 */
package com.belrania.lanch.rl.share.account;

import static com.belrania.lanch.rl.share.ShareTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.account.activity.PasswordChangeActivity;
import com.belrania.lanch.rl.share.account.activity.PasswordVerifyActivity;
import com.belrania.lanch.rl.share.setting.activity.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class ChangePasswordTest extends ShareScreenTest {

    /**
     * The old-password check and the change both go to this one endpoint; only the change carries
     * newpassword.
     */
    private static final String PATH = "/api/v1/vaildatePassword";

    /** The server stand-in's data lives on for the later tests of this JVM, which sign in with the old password. */
    @After
    public void putTheOldPasswordBack() {
        // Entry 2 of share_accounts is the account that collectionSettings logs in with, and
        // tby123 is its password at login.
        server.data.getAsJsonArray("share_accounts").get(2).getAsJsonObject().addProperty("password", "tby123");
    }

    @Test
    public void oldPasswordIsCheckedThenTheNewOneIsSet() {
        // the form filler (ROLE_TBY) is taken to the collection screen, whose 更多 menu opens the settings
        SettingActivity settings = collectionSettings();
        clickText(settings, "修改密码");
        Intent verifyIntent = nextStarted(settings);
        assertEquals(PasswordVerifyActivity.class.getName(), startedClass(verifyIntent));
        PasswordVerifyActivity verify = Robolectric.buildActivity(PasswordVerifyActivity.class, verifyIntent).setup().get();

        type(verify, R.id.et_password, "wrong1");
        verify.findViewById(R.id.tv_next).performClick();
        waitUntil("the refusal", () -> "原密码错误".equals(latestToast()));
        assertNull(shadowOf(verify).getNextStartedActivity());

        type(verify, R.id.et_password, "tby123");
        verify.findViewById(R.id.tv_next).performClick();
        Intent[] change = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so the lambda keeps it in
        // change[0] while polling.
        waitUntil("the new password screen", () -> (change[0] = shadowOf(verify).getNextStartedActivity()) != null);
        StubServer.Request check = server.last(PATH);
        // The check is sent with the account's gpsid 1004 and no new password.
        assertEquals("1004", check.param("gpsid"));
        assertNull(check.param("newpassword"));

        PasswordChangeActivity changeScreen = Robolectric.buildActivity(PasswordChangeActivity.class, change[0]).setup().get();
        type(changeScreen, R.id.et_password_new, "tby456");
        type(changeScreen, R.id.et_password_ver, "tby456");
        changeScreen.findViewById(R.id.tv_over).performClick();
        // Polls until the change screen finishes itself after the server's reply.
        waitUntil("the change", changeScreen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(changeScreen).getResultCode());
        assertEquals("tby456", server.last(PATH).param("newpassword"));
        assertEquals("tby456", server.data.getAsJsonArray("share_accounts").get(2).getAsJsonObject().get("password").getAsString());
    }
}
