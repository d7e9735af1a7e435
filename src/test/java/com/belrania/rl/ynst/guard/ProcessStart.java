package com.belrania.rl.ynst.guard;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.belrania.lanch.inspect.util.FastClickUtil;
import com.belrania.lanch.rl.biz.event.util.CalcUtils;

import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;

/**
 * What the platform does when the app's process starts and Robolectric 4.18 leaves out; the test
 * application calls it before its own onCreate work.
 */
public final class ProcessStart {

    private ProcessStart() {
    }

    public static void run(Application app) {
        // Background work is dropped first, so no task of an earlier test runs against the state
        // set below.
        noPendingWork();
        noTapRemembered();
        deviceStorage();
        installProviders(app);
    }

    /**
     * A new process has no background work pending; Robolectric runs every test in one JVM, where
     * RxJava's shared schedulers still hold the delayed and running tasks of earlier tests.
     */
    private static void noPendingWork() {
        Schedulers.shutdown();
        Schedulers.start();
    }

    /**
     * A new process remembers no tap: the double-tap guards (CalcUtils, FastClickUtil) keep the
     * time of the last tap in a static field, while the test clock starts again at each test, so a
     * tap of an earlier test at the same clock time would swallow this test's first tap.
     */
    private static void noTapRemembered() {
        try {
            for (Class<?> guard : new Class<?>[] {CalcUtils.class, FastClickUtil.class}) {
                Field last = guard.getDeclaredField("lastClickTime");
                last.setAccessible(true);
                // Zero is as if no tap had been made in this process.
                last.setLong(null, 0L);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * On a device the public folders (Pictures, DCIM...) lie under the external storage root that
     * FileProvider's external-path maps; Robolectric puts them in another temp folder. A new
     * process also starts with no FileProvider path cache (Robolectric keeps it from an earlier
     * test, pointing at that test's temp folders).
     */
    private static void deviceStorage() {
        // Public directories now resolve under the external storage root, as they do on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        try {
            // FileProvider keeps its resolved paths in a static map, so the map is emptied here.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The platform creates the manifest's content providers as the process starts, before
     * Application.onCreate (inspect's InitProvider sets up its preferences and database there);
     * Robolectric creates one only when a resolver first asks for its authority.
     */
    private static void installProviders(Application app) {
        try {
            ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PROVIDERS).providers;
            // A manifest with no providers leaves nothing to install.
            if (providers == null) {
                return;
            }
            // Higher initOrder is created first, as the platform orders them.
            Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
            for (ProviderInfo info : providers) {
                ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
                // attachInfo also calls the provider's onCreate, so its setup runs here, before
                // the application's.
                provider.attachInfo(app, info);
                // The authority attribute may list several authorities separated by semicolons;
                // each one maps to the same instance.
                for (String authority : info.authority.split(";")) {
                    ShadowContentResolver.registerProviderInternal(authority, provider);
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
