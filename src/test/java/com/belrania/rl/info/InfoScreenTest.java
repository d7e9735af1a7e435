package com.belrania.rl.info;

import static com.belrania.lanch.rl.share.ShareTestSupport.loginByPassword;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.lifecycle.AccountApi;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        server = StubServer.start();
        Share.getAccountManager().logout();
        loginByPassword("13800000001", "123456");
    }

    protected Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A river of the chief, his rivers loaded as the work grid loads them before it opens a module. */
    protected RiverLake myRiver(String name) {
        if (Share.getAccountManager().getRiverInformation() == null) {
            Share.getAccountManager().setRiverInformation(HttpRetrofit
                    .create(Share.getAccountManager().getApiHost(), AccountApi.class)
                    .riverLakeInfo(Share.getAccountManager().getGpsId(), Share.getAccountManager().getAdCode(), 1)
                    .blockingFirst().getData());
        }
        for (RiverLake river : Share.getAccountManager().getRiverInformation().getMyRivers()) {
            if (name.equals(river.getName())) return river;
        }
        throw new AssertionError("not a river of the chief: " + name);
    }
}
