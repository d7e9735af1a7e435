package com.belrania.rl.info;

import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrania.lanch.rl.share.Share;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the river-information screen tests: the server stand-in up and the Kunming river chief
 * (13800000001, ROLE_HZ, rivers 盘龙江/滇池/金汁河) logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class InfoScreenTest {

    protected StubServer server;

    @Before
    public void loginRiverChief() {
        // Each test gets a fresh server, and any session left by an earlier test is logged out
        // before the chief logs in.
        server = StubServer.start();
        Share.getAccountManager().logout();
        loginByPassword("13800000001", "123456");
    }

    /**
     * This looks only at the activity's own started queue, not at the application's.
     */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
