package com.belrania.rl.ynst.guard;

import com.belrania.rl.ynst.guard.app.GuardApplication;

/**
 * GuardApplication as the platform runs it (see ProcessStart: the manifest's content providers
 * come first, as on a device).
 */
public class GuardTestApp extends GuardApplication {

    @Override
    public void onCreate() {
        // Runs before super.onCreate, which needs the providers and the reset state set up here.
        ProcessStart.run(this);
        super.onCreate();
    }
}
