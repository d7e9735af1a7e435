package com.belrania.lanch.im;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.belrania.lanch.message.ImHelper;
import com.belrania.rl.ynst.guard.GuardScreenTest;
import com.belrania.rl.ynst.guard.module.main.MainActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Base of the IM tests: the app user (lihz, IM account hz_test of stubs/data/nim.json) logs in
 * through the password screen (IM account from the login reply) and opens the messages tab of the
 * main screen (which logs in to IM); chats open from their rows there. Helpers let the main looper
 * run and read what the screen shows.
 */
public abstract class ImTestSupport extends GuardScreenTest {

    /**
     * Account ids used by the seed data. PEER_NAME is the peer's name as shown in the session
     * list.
     */
    public static final String ME = "hz_test";
    public static final String PEER = "hz_li";
    public static final String PEER_NAME = "林河长";

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Background work of the view models runs inline, so a test needs only the main looper. */
    public static void inlineRx() {
        // Trampoline runs each task on the calling thread, so io and new-thread work finishes
        // before the call that scheduled it returns.
        RxJavaPlugins.setNewThreadSchedulerHandler(s -> Schedulers.trampoline());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    public static void resetRx() {
        // Clears every RxJavaPlugins hook, not only the two set in inlineRx.
        RxJavaPlugins.reset();
    }

    /** The app user logs in and opens the messages tab of the main screen, which logs in to IM. */
    public static MainActivity signIn() {
        login("lihz", "123456");
        inlineRx();
        MainActivity main = startMain();
        tab(main, "消息");
        // past the app's delayed IM start, 5 s after its first screen
        idle(5000);
        return main;
    }

    public static void idle() {
        // Runs only the tasks already due. Delayed tasks need idleFor, which moves the looper
        // clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work on other threads included), at most 10 s. */
    public static void await(java.util.function.BooleanSupplier condition) {
        // This uses wall-clock time, not looper time. Work on real threads needs real time, hence
        // the 20 ms sleep between passes.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** Texts of the visible TextViews under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view hides its whole subtree, so hidden groups are skipped without visiting
        // their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts are collected depth-first in child order, so get(0) is the first text shown on the
        // screen.
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The visible TextView under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled text from the TextView still matches
        // plain text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row showing text on the messages tab and opens the chat it starts. */
    public static ChatActivity openChat(MainActivity main, String text) {
        // Older starts are cleared so start() reads the intent this tap produces.
        shadowOf(app()).clearNextStartedActivities();
        clickText(main, text);
        return start(ChatActivity.class).get();
    }

    /** Builds the activity of the next started intent (which must be for cls). */
    public static <T extends android.app.Activity> ActivityController<T> start(Class<T> cls) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // If the next started screen is a different one, the test fails here, reporting both class
        // names.
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        // Lets the work posted during create, start and resume run before the activity is handed
        // back.
        idle();
        return controller;
    }

    /** Long-presses the message bubble showing text and returns the texts of its menu. */
    public static List<String> longPressMessage(android.app.Activity chat, String text) {
        TextView message = findText(chat.getWindow().getDecorView(), text);
        ((View) message.getParent()).performLongClick();
        // The menu is a popup outside the activity window. Its items exist only after it is laid
        // out.
        View menu = shadowOf(app()).getLatestPopupWindow().getContentView();
        layout(menu);
        return texts(menu);
    }

    /** Taps an item of the open message menu. */
    public static void clickMenu(String title) {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        findText(popup.getContentView(), title).performClick();
        idle();
    }

    /** Confirms the open alert dialog. */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This works only for dialogs that use the common layout's dialog_btn_confirm button.
        dialog.findViewById(com.belrania.lanch.common.R.id.dialog_btn_confirm).performClick();
        idle();
    }

    /** Lays out a view that is not in an activity window (e.g. a popup's content). */
    public static void layout(View view) {
        // AT_MOST with a 1080×1920 bound lets wrap_content views take their own size, limited to a
        // phone-sized area.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
