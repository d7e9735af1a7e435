package com.belrania.lanch.rl.biz;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareTestSupport;
import com.belrania.rl.ynst.guard.GuardScreenTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Shared steps of the business tests: the stub server, the river chief lihz (gpsId 1001) logged in,
 * opening screens from the work grid's tiles and the app's own intents, and waiting for replies.
 */
final class BizTestSupport {

    private BizTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen a launcher is called from, as the app's callers do (the work grid hands on its activity). */
    static Activity caller() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the stub server and logs the river chief lihz in through the password screen. */
    static StubServer signIn() {
        return signIn("lihz", "123456");
    }

    /** Starts the stub server and logs this account in through the password screen. */
    static StubServer signIn(String account, String password) {
        StubServer server = StubServer.start();
        Share.getAccountManager().logout();
        ShareTestSupport.loginByPassword(account, password);
        ShareTestSupport.waitUntil("the main screen", () -> !ShareTestSupport.mainStarts().isEmpty());
        return server;
    }

    /** Runs what starts a screen (a tap, a launcher) and opens the screen it started. */
    static <T extends Activity> T launch(Runnable launcher, Class<T> expected) {
        launcher.run();
        return open(shadowOf(app()).getNextStartedActivity(), expected);
    }

    /** Opens the screen of the work-grid tile with this text, as the user taps it on the main screen. */
    static <T extends Activity> T openTile(String tile, Class<T> expected) {
        return open(GuardScreenTest.openTile(tile), expected);
    }

    /**
     * Checks that an intent the app started resolves through the manifest to the expected screen,
     * and starts that screen with it.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> expected) {
        assertNotNull("nothing was started", intent);
        if (intent.getComponent() == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
            assertNotNull("no activity handles " + intent.getAction(), info);
            if (!expected.getName().equals(info.activityInfo.name)) {
                fail(intent.getAction() + " resolves to " + info.activityInfo.name);
            }
            intent.setComponent(new ComponentName(app(), expected));
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the screen shows the text. */
    static void waitForText(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(),
                () -> shownTexts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text)));
    }

    /** Taps the shown row or button that holds the text (the nearest clickable view around it). */
    static void clickText(Activity activity, String text) {
        View view = findText(activity.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" is not shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the shown text views under a view. */
    static List<String> shownTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
