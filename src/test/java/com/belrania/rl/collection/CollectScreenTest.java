package com.belrania.rl.collection;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.activity.PasswordActivity;
import com.belrania.lanch.rl.share.account.activity.UserRoleActivity;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.rl.collection.activity.DataTextView;
import com.belrania.rl.ynst.guard.GuardTestApp;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the collection and supervision screen tests: the app (GuardApplication, as GuardTestApp
 * runs it) with the server stand-in up, nobody logged in at the start, the permissions the map
 * screens ask for granted; helpers to log in, wait for replies, lay out, find and tap views by
 * their text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardTestApp.class)
public abstract class CollectScreenTest {

    protected StubServer server;

    @Before
    public void startApp() {
        // Frames come as messages of the main looper: with the default synchronous frames, the
        // endless animation of a loading view visible on screen would keep a wait from returning.
        ShadowChoreographer.setPaused(true);
        server = StubServer.start();
        // The account manager is reached statically through Share, so logging out here makes every
        // test start signed out.
        Share.getAccountManager().logout();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS");
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Logs in on the password screen as the app does; the app then opens the main screen of the
     * account's role (toMain), whose intent stays with the application.
     */
    protected static void login(String account, String password) {
        // Only the password is typed on the screen; the account is set beforehand through
        // AppHelper.
        AppHelper.setUserAccount(account);
        PasswordActivity activity = Robolectric.buildActivity(PasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(com.belrania.lanch.rl.share.R.id.et_login_password)).setText(password);
        activity.findViewById(com.belrania.lanch.rl.share.R.id.tv_login).performClick();
        // Login counts as done either when the account is logged in or when it has users to choose
        // from, as with several roles the role screen comes first (see pickRole).
        waitUntil("login of " + account, () -> Share.getAccountManager().isLogin()
                || !Share.getAccountManager().getAccountUsers().isEmpty());
        // Lets the app's follow-up after the login, such as starting the next screen, run.
        idle(100);
    }

    /** How many requests the server stand-in received on a path. */
    protected int requests(String path) {
        int n = 0;
        // The list is locked while counting, so requests recorded meanwhile do not disturb the
        // loop.
        synchronized (server.received) {
            for (StubServer.Request r : server.received) {
                if (r.path.equals(path)) n++;
            }
        }
        return n;
    }

    /**
     * For an account with several roles: taps the role on the role screen the app opened after the
     * login, which then opens the main screen of that role.
     */
    protected static void pickRole(String role) {
        clickText(openStarted(UserRoleActivity.class), role);
        idle(100);
    }

    /** The screen the app opened last from the application context (toMain). */
    protected static Intent startedByApp() {
        return shadowOf(app()).getNextStartedActivity();
    }

    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Starts from an activity's context are recorded on that activity; starts through the
        // application context (toMain) are recorded on the application, so that is the fallback.
        return intent != null ? intent : startedByApp();
    }

    protected static String startedClass(Intent intent) {
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with both class names when the intent is null or for another screen.
        if (!type.getName().equals(startedClass(intent))) {
            fail("expected " + type.getName() + " to be started, was " + startedClass(intent));
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the new screen's first posted work, such as its requests and first frames.
        idle(200);
        return activity;
    }

    /** Opens the screen of this type that the app started last (earlier starts are dropped). */
    protected static <T extends Activity> T openStarted(Class<T> type) {
        Intent intent;
        // getNextStartedActivity consumes each intent, so starts of other screens are dropped for
        // good; fails when none of this type is queued.
        while ((intent = startedByApp()) != null) {
            if (type.getName().equals(startedClass(intent))) return open(type, intent);
        }
        fail(type.getName() + " was not started");
        return null;
    }

    /** Runs the main looper (and its clock) until the condition holds, at most 10 s. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // The bound is wall-clock time, because replies arrive in real time while the looper's
        // clock moves 50 ms per round; the sleep leaves the server time to answer.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle(50);
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idle(long millis) {
        // Advances the paused main looper's clock by this much and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void waitForText(Activity activity, String text) {
        waitUntil("\"" + text + "\" on " + activity.getClass().getSimpleName(), () -> shows(activity, text));
    }

    protected static View layout(Activity activity) {
        return layout(activity.getWindow().getDecorView());
    }

    protected static View layout(View root) {
        // Exact 1080 x 1920 specs give every view a size; adapter views create their rows only in
        // layout, so unlaid lists show nothing to findText.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    protected static TextView findText(View root, String text) {
        // isShown also requires the view to be attached to a window, so views in an unattached
        // popup or dialog are never found here (see findAnyText); the whole text must match
        // exactly, and the first match in depth-first order wins.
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

    /** A view with this text in a popup or dialog window, whether or not the window is attached. */
    protected static TextView findAnyText(View root, String text) {
        // Only each view's own visibility on the path is checked; INVISIBLE or GONE subtrees are
        // skipped.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE
                && text.equals(String.valueOf(((TextView) root).getText()))) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findAnyText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view of a popup or dialog with this text, or its nearest parent that takes taps. */
    protected static void clickAnyText(View root, String text) {
        View view = findAnyText(root, text);
        if (view == null) fail("no view shows \"" + text + "\"");
        // If no ancestor has a click listener, the top view is tapped.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    protected static boolean shows(Activity activity, String text) {
        // The screen is laid out again on every check so that rows for newly arrived data exist.
        return findText(layout(activity), text) != null;
    }

    /** Taps the shown view with this text, or its nearest parent that takes taps. */
    protected static void clickText(Activity activity, String text) {
        clickText(layout(activity), text);
    }

    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) fail("no view shows \"" + text + "\"");
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The form row of the attribute with this title (required ones carry a leading star). */
    protected static DataTextView field(LinearLayout form, String title) {
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            // Matches the attribute's title rather than the shown label, so callers pass the title
            // without the star; only direct children of the form are searched.
            if (child instanceof DataTextView && title.equals(((DataTextView) child).getAttribute().getTitle())) {
                return (DataTextView) child;
            }
        }
        throw new AssertionError("no form row " + title);
    }

    /** A finger tap on a list row (some lists take taps through touch listeners). */
    protected static void tap(RecyclerView list, int position) {
        // Only rows that are currently laid out are found; a position off screen fails.
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) fail("no row " + position);
        // Row bounds are relative to the list, which is the coordinate space dispatchTouchEvent on
        // the list expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        MotionEvent press = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        // Down and up at the same point 50 ms apart make a tap rather than a drag or a long press.
        MotionEvent release = MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(press);
        list.dispatchTouchEvent(release);
        // Events from obtain are returned to the pool once dispatched.
        press.recycle();
        release.recycle();
        idle(100);
    }

    /** The content of the popup window shown last, laid out; null while none is shown. */
    protected static View latestPopup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Also null after the latest popup has been dismissed.
        return popup == null || !popup.isShowing() ? null : layout(popup.getContentView());
    }

    /** The text of the latest toast, also when the toast has a custom view. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        // A toast with a custom view has no plain text, so the texts of its views are joined
        // depth-first with no separator: "A" and "B" give "AB".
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
}
