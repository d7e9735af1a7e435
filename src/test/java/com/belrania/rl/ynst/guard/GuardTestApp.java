package com.belrania.rl.ynst.guard;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import com.belrania.rl.ynst.guard.app.GuardApplication;

import org.robolectric.shadows.ShadowContentResolver;

import java.util.Arrays;
import java.util.Comparator;

/**
 * GuardApplication as the platform runs it: the manifest's content providers are created before
 * Application.onCreate (inspect's InitProvider sets up its preferences there; Robolectric 4.18
 * creates a provider only when a resolver first asks for it). The crash reporter's handler for
 * uncaught exceptions is taken off again after onCreate, so a failing test fails instead of the
 * reporter ending the test JVM.
 */
public class GuardTestApp extends GuardApplication {

    @Override
    public void onCreate() {
        installProviders();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private void installProviders() {
        try {
            ProviderInfo[] providers = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_PROVIDERS).providers;
            if (providers == null) {
                return;
            }
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                provider.attachInfo(this, info);
                for (String authority : info.authority.split(";")) {
                    ShadowContentResolver.registerProviderInternal(authority, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
