package com.belrania.lanch.rl.share;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the share screen tests: the app's own application (GuardApplication), the server
 * stand-in up, and no one logged in at the start of each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShareScreenTest {

    protected StubServer server;

    @Before
    public void resetAccount() {
        server = StubServer.start();
        Share.getAccountManager().logout();
    }
}
