package com.belrania.lanch.rl.share;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Base of the share screen tests: the app values of ShareTestApp, the server stand-in up, and no
 * one logged in at the start of each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShareTestApp.class)
public abstract class ShareScreenTest {

    protected StubServer server;

    @Before
    public void resetAccount() {
        server = StubServer.start();
        Share.getAccountManager().logout();
        ShareTestApp.mainCalls = 0;
    }
}
