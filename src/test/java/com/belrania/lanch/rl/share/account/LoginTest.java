/*
 * Drives the login screens under Robolectric against the stub server: an SMS code login with a
 * wrong and then the right code, a password login that lands on the role screen, an empty password
 * that sends nothing, and an account with no usable role. Each test builds the first activity,
 * fills fields through the shared helpers, then polls until the next screen, toast or login state
 * appears. It checks the account manager's state and the parameters the stub server recorded. The
 * started field is written by waitForStart and read by the assertions right after it, so each wait
 * must come before the checks on its intent.
 */
package com.belrania.lanch.rl.share.account;

import static com.belrania.lanch.rl.share.ShareTestSupport.idle;
import static com.belrania.lanch.rl.share.ShareTestSupport.latestToast;
import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static com.belrania.lanch.rl.share.ShareTestSupport.mainStarts;
import static com.belrania.lanch.rl.share.ShareTestSupport.requests;
import static com.belrania.lanch.rl.share.ShareTestSupport.type;
import static com.belrania.lanch.rl.share.ShareTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareScreenTest;
import com.belrania.lanch.rl.share.account.activity.LoginActivity;
import com.belrania.lanch.rl.share.account.activity.PasswordActivity;
import com.belrania.lanch.rl.share.account.activity.SmsVerifyActivity;
import com.belrania.lanch.rl.share.account.activity.UserRoleActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

public class LoginTest extends ShareScreenTest {

    /**
     * Request paths used to find the recorded requests with server.last and to count them with
     * requests.
     */
    private static final String SMS = "/api/v1/base/authentication/sendValidateSms";
    private static final String LOGIN = "/api/v1/base/authentication/vaildateAccout";

    /**
     * Intent of the screen found by the most recent waitForStart; null until one is found.
     */
    private Intent started;

    /**
     * Resets started so a leftover intent can't satisfy the wait. The lambda stores each polled
     * result, so once the condition holds, started is the intent that 'from' launched.
     * getNextStartedActivity takes the intent off the shadow's queue, so it can be read only once
     * per start.
     */
    private void waitForStart(Activity from) {
        started = null;
        waitUntil("the next screen", () -> (started = shadowOf(from).getNextStartedActivity()) != null);
    }

    @Test
    public void smsCodeLogsInAndWrongCodeIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_account, "13800000001");
        login.findViewById(R.id.tv_login).performClick();
        waitForStart(login);
        assertEquals(SmsVerifyActivity.class.getName(), started.getComponent().getClassName());
        // The send-SMS request must carry the typed phone number.
        assertEquals("13800000001", server.last(SMS).param("phone"));

        SmsVerifyActivity verify = Robolectric.buildActivity(SmsVerifyActivity.class, started).setup().get();
        idle(200);
        // Reads the code the stub server issued for this phone from its data under share_sms, so
        // the test needs no fixed code.
        String code = server.data.getAsJsonObject("share_sms").get("13800000001").getAsString();
        // Picks a code that surely differs from the real one: a real "1234" gives "4321", and any
        // other real code gives "1234".
        String wrong = code.equals("1234") ? "4321" : "1234";

        // No button is clicked. The waits show that typing the code alone makes the screen submit
        // it.
        type(verify, R.id.et_sms_number, wrong);
        waitUntil("the refusal", () -> "验证码错误".equals(latestToast()));
        // A refused code must leave the account logged out.
        assertFalse(Share.getAccountManager().isLogin());

        type(verify, R.id.et_sms_number, code);
        waitUntil("the login", () -> Share.getAccountManager().isLogin());
        assertEquals(code, server.last(LOGIN).param("code"));
        assertEquals("ROLE_HZ", Share.getAccountManager().getRoleCode());
        // Exactly one main screen start is expected; a second start would fail the list
        // comparison.
        assertEquals(Collections.singletonList(MainActivity.class.getName()), mainStarts());
    }

    @Test
    public void passwordLoginWithSeveralRolesOpensTheRoleScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the login screen to password mode, so the login click leads to PasswordActivity
        // instead of SMS verification.
        login.findViewById(R.id.tv_login_change).performClick();
        type(login, R.id.et_login_account, "13800000002");
        login.findViewById(R.id.tv_login).performClick();
        waitForStart(login);
        assertEquals(PasswordActivity.class.getName(), started.getComponent().getClassName());

        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, started).setup().get();
        type(password, R.id.et_login_password, "abc123");
        password.findViewById(R.id.tv_login).performClick();
        waitForStart(password);

        assertEquals(UserRoleActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("13800000002", server.last(LOGIN).param("phone"));
        assertEquals("abc123", server.last(LOGIN).param("password"));
        // the patrol role (ROLE_XCY) of the second user is not offered in this app
        assertEquals(3, Share.getAccountManager().validRoleTotal());
        // No main screen is started yet, because a role has to be picked first.
        assertTrue(mainStarts().isEmpty());
    }

    @Test
    public void emptyPasswordSendsNothing() {
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        // Counts earlier login requests as a baseline, so the check below only reacts to a request
        // sent by this click.
        int before = requests(server, LOGIN);

        password.findViewById(R.id.tv_login).performClick();
        idle(1000);

        // With an empty password the login button stays disabled, which is why the click sends
        // nothing.
        assertFalse(password.findViewById(R.id.tv_login).isEnabled());
        assertEquals(before, requests(server, LOGIN));
    }

    @Test
    public void accountWithoutUsableRoleIsTold() {
        loginByPassword("13800000004", "xcy123");

        // latestToast can be null before any toast is shown, so it is null-checked before
        // contains.
        waitUntil("the notice", () -> latestToast() != null && latestToast().contains("暂无可用的角色"));
        assertFalse(Share.getAccountManager().isLogin());
        assertTrue(mainStarts().isEmpty());
    }
}
