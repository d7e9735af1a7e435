package com.belrania.lanch.rl.share;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belrania.lanch.rl.share.account.activity.PasswordActivity;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.rl.collection.Core;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Drives the share screens in tests: waits for the server round trips, types, lays out and taps
 * views by their text, and reads toasts.
 */
public final class ShareTestSupport {

    private ShareTestSupport() {
    }

    /** Runs the main looper (with its clock) until the condition holds, at most 10 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, because the server round trips run on real threads;
        // each round moves the looper clock 50 ms, then sleeps 10 ms so those threads can get on.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after idling, so even one that already holds costs 50
            // ms of looper time.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and keeps waiting until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets delayed work of the screens (their postDelayed calls) run. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static int requests(StubServer server, String path) {
        int n = 0;
        // Counts under the list's lock, since requests may come in while counting.
        synchronized (server.received) {
            for (StubServer.Request r : server.received) {
                if (r.path.equals(path)) n++;
            }
        }
        return n;
    }

    /**
     * setText fires the field's text watchers, and some screens act on them: the SMS code screen
     * logs in on the typed code alone.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Measures and lays the whole window out, so lists create their rows. */
    public static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080×1920 window, so every call lays out the same way and list rows exist to be
        // searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /**
     * Depth-first search that returns the first match. The text must match exactly and the view
     * must be shown, so hidden views with the same text are skipped.
     */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))
                && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the shown view with this text (or its nearest clickable parent). */
    public static void clickText(Activity activity, String text) {
        clickText(layout(activity), text);
    }

    public static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) fail("no view shows \"" + text + "\"");
        // Climbs to the nearest ancestor with a click listener. If none has one, the topmost view
        // is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    public static boolean shows(Activity activity, String text) {
        // Lays out first, so rows a list created since the last layout are found.
        return findText(layout(activity), text) != null;
    }

    /** The text of the latest toast, also when the toast has a custom view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet.
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view gives empty text here. Its TextViews are joined in tree order
        // instead, with no separator.
        if (text != null && !text.isEmpty()) return text;
        StringBuilder sb = new StringBuilder();
        collect(toast.getView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) sb.append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Logs in through the password screen (the account typed on the login screen is what it
     * reads) and waits for the login reply to be stored.
     */
    public static void loginByPassword(String account, String password) {
        // The password screen reads the account set here, so it must be set before the screen is
        // built.
        AppHelper.setUserAccount(account);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        type(activity, R.id.et_login_password, password);
        activity.findViewById(R.id.tv_login).performClick();
        // A non-empty user list means the login reply was stored. The short idle then lets the
        // screen the login starts be queued.
        waitUntil("login of " + account, () -> !Share.getAccountManager().getAccountUsers().isEmpty());
        idle(100);
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The main screens the app went to (the application's toMain: MainActivity, or the collection
     * Core screen for the TBY roles) among the screens started and not yet taken.
     */
    public static List<String> mainStarts() {
        List<String> main = new ArrayList<>();
        Intent intent;
        // Drains every started intent, so later calls see none. Screens other than the two main
        // ones are dropped.
        while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
            // An intent with no component (an implicit one) counts as no screen.
            String screen = intent.getComponent() == null ? null : intent.getComponent().getClassName();
            if (MainActivity.class.getName().equals(screen) || Core.class.getName().equals(screen)) main.add(screen);
        }
        return main;
    }
}
