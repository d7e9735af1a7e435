package com.belrania.rl.ynst.guard;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.activity.PasswordActivity;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's screen tests: GuardApplication (as GuardTestApp), the server stand-in up and
 * nobody logged in at the start of each test; helpers to wait for replies, lay out and tap views
 * by their text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardTestApp.class)
public abstract class GuardScreenTest {

    protected StubServer server;

    @Before
    public void resetApp() {
        server = StubServer.start();
        Share.getAccountManager().logout();
    }

    /** Logs in on the password screen as the app does, and drops the main screen it opens. */
    protected static void login(String account, String password) {
        // The password screen reads the account set here, so only the password is typed.
        AppHelper.setUserAccount(account);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        // Either state ends the wait: logged in, or the account's users loaded.
        waitUntil("login of " + account, () -> Share.getAccountManager().isLogin()
                || !Share.getAccountManager().getAccountUsers().isEmpty());
        // Lets the main screen that login started come up, then drops it so a test's nextStarted
        // sees only its own starts.
        idle(100);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The main screen as toMain opens it, with its first replies in. */
    protected static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                MainActivity.newActivity(RuntimeEnvironment.getApplication())).setup().get();
        // Half a second of looper time lets the first replies arrive.
        idle(500);
        return activity;
    }

    /** Taps a tab of the bottom bar by its title. */
    protected static void tab(Activity activity, String title) {
        clickText(layout(activity).findViewById(R.id.bnv_main), title);
        idle(300);
    }

    /**
     * For the account logged in: opens the main screen, taps the work-grid tile with this text and
     * returns the intent of the screen the tile started.
     */
    public static Intent openTile(String name) {
        MainActivity main = startMain();
        tab(main, "工作台");
        waitForText(main, name);
        // Starts left from earlier steps are cleared, so the intent returned is the tile's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        clickText(main, name);
        // getNextStartedActivity takes the intent off the queue, so the array keeps the one the
        // lambda consumed.
        Intent[] opened = new Intent[1];
        waitUntil(name + " screen", () -> (opened[0] = nextStarted(main)) != null);
        return opened[0];
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The limit is wall-clock time. Each round moves the looper clock on 50 ms, then sleeps 10
        // ms so background threads can reply.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until the screen shows the text. */
    protected static void waitForText(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shows(activity, text));
    }

    /**
     * Lays the window out at 1080x1920 so that isShown and the row bounds used for taps hold
     * without a screen.
     */
    protected static View layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    protected static TextView findText(View root, String text) {
        // Matches the whole text and only shown views, so hidden pages and rows do not count.
        if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static boolean shows(Activity activity, String text) {
        return findText(layout(activity), text) != null;
    }

    /** Taps the shown view with this text, or its nearest parent that takes taps. */
    protected static void clickText(Activity activity, String text) {
        clickText(layout(activity), text);
    }

    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) fail("no view shows \"" + text + "\"");
        // Climbs to the first parent with a click listener; when none has one, the root is
        // clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** A finger tap on the list row of this view (the lists that take taps through touch). */
    protected static void tapRow(View row) {
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        // Row bounds are relative to the list, the same frame as the list's touch events.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Moves the looper on 600 ms after the tap, so the row's handling has run before the
        // caller checks for a start.
        idle(600);
    }

    /** The next activity started from the screen or from the application. */
    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Screens that start through the application context land on the application's queue, not
        // the activity's.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The text of the latest toast, also when the toast has a custom view. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        // A toast with a custom view has no text of its own; the texts of its TextViews are then
        // joined without separators.
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        StringBuilder sb = new StringBuilder();
        texts(toast.getView(), sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        if (view instanceof TextView) sb.append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    protected static String startedClass(Intent intent) {
        // Null when nothing was started or the intent names no component.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
