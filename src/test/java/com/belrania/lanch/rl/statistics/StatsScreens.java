package com.belrania.lanch.rl.statistics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareTestSupport;
import com.belrania.rl.ynst.guard.GuardScreenTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Shared steps of the statistics and river tests: a seeded account logged in (the office of 昆明市),
 * its screens opened from the work-grid tiles, and waiting for the stand-in's replies.
 */
public final class StatsScreens {

    public static final String ADCD = "530100000000000";

    private StatsScreens() {
    }

    /**
     * The current year by the default calendar, so year labels in the tests follow the clock.
     */
    public static int thisYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** Logs a seeded account in through the password screen. */
    public static StubServer signIn(String account, String password) {
        // Started before the login so that the login's requests are answered.
        StubServer server = StubServer.start();
        // Logs out first so that an account from an earlier test does not carry over.
        Share.getAccountManager().logout();
        ShareTestSupport.loginByPassword(account, password);
        ShareTestSupport.waitUntil("the main screen", () -> !ShareTestSupport.mainStarts().isEmpty());
        return server;
    }

    /** The river-chief office of 昆明市. */
    public static StubServer signInOffice() {
        return signIn("kmhzb", "hzb123");
    }

    /** Taps the work-grid tile with this text on the main screen and opens the screen it started. */
    public static <T extends Activity> T openTile(String tile, Class<T> type) {
        return open(GuardScreenTest.openTile(tile), type);
    }

    /** Opens the screen last started, which must be of the given class. */
    public static <T extends Activity> T openStarted(Class<T> type) {
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), type);
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("no screen was started", intent);
        // A start with no component, or another class, fails here rather than building the wrong
        // screen.
        if (intent.getComponent() == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent + " instead of " + type.getName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper and lays the screen out until the condition holds (10 s at most). */
    public static void waitUntil(Activity activity, BooleanSupplier condition) {
        // A 10 s deadline on the wall clock; each round advances the main looper by 50 ms, lays
        // out, checks, then sleeps 20 ms so that work on other threads can post its result.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout(activity);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and goes on polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out on " + activity.getClass().getSimpleName());
    }

    public static void waitForText(Activity activity, String text) {
        waitUntil(activity, () -> findText(activity, text) != null);
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measured at 1080 × 4000 exactly so that long lists lay out their rows; a list that is
        // not laid out holds no rows to find or tap.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The shown TextView whose text contains the given text, or null. */
    public static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /**
     * A view that is not VISIBLE is skipped with all its children; the first match in depth-first
     * order wins, and the match is by substring.
     */
    public static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the list row that shows the text. */
    public static void tapRow(Activity activity, String text) {
        View view = findText(activity, text);
        assertNotNull("no row shows " + text, view);
        // Climbs to the RecyclerView's direct child, the row, which takes the click; with no
        // RecyclerView above, it climbs to the root.
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The ancestor of the view that is a list row. */
    public static View rowOf(View view) {
        ViewParent p = view.getParent();
        while (p instanceof View && !(p instanceof RecyclerView)) {
            view = (View) p;
            p = view.getParent();
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
