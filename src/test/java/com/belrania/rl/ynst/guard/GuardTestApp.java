package com.belrania.rl.ynst.guard;

import com.belrania.rl.ynst.guard.app.GuardApplication;

/**
 * GuardApplication as the platform runs it (see ProcessStart: the manifest's content providers
 * come first, as on a device). The crash reporter's handler for uncaught exceptions is taken off
 * again after onCreate, so a failing test fails instead of the reporter ending the test JVM.
 */
public class GuardTestApp extends GuardApplication {

    @Override
    public void onCreate() {
        ProcessStart.run(this);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
