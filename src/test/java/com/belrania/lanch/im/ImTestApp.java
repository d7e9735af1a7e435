package com.belrania.lanch.im;

import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.rl.share.ShareTestApp;

/**
 * The share test application plus what GuardApplication adds for IM: the kit is configured in
 * onCreate (ImHelper.initDelay) and leaving the account logs out of IM. Named by the
 * robolectric.properties of the IM test packages until GuardApplication is the tests' application.
 */
public class ImTestApp extends ShareTestApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ImHelper.initDelay(this);
    }

    @Override
    public void toLogin() {
        super.toLogin();
        LhImUIKit.logout();
    }
}
