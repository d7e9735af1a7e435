/*
 * Covers IM sign-in through the app's own account: the IM account from the app's login reply is
 * saved and connected, and leaving the app account through settings logs out of IM and clears the
 * saved account. A wrong token is refused with the callback's code, and nothing is saved. A pushed
 * message's notification, when tapped, goes through the splash screen and ends in a chat with the
 * sender.
 */
package com.belrania.lanch.im;

import static com.belrania.lanch.im.ImTestSupport.ME;
import static com.belrania.lanch.im.ImTestSupport.PEER;
import static com.belrania.lanch.im.ImTestSupport.app;
import static com.belrania.lanch.im.ImTestSupport.idle;
import static com.belrania.lanch.im.ImTestSupport.inlineRx;
import static com.belrania.lanch.im.ImTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.belrania.lanch.rl.share.app.AppHelper;
import com.belrania.lanch.rl.share.setting.activity.SettingActivity;
import com.belrania.rl.ynst.guard.module.main.MainActivity;
import com.belrania.rl.ynst.guard.module.splash.SplashActivity;
import com.netease.nimlib.NimCore;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** IM-1 login/logout with the app's account, IM-2 a notification tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest extends ImTestSupport {

    @After
    public void tearDown() {
        ImTestSupport.resetRx();
    }

    @Test
    public void logsInWithTheAppAccountAndLogsOut() {
        // the app's sign-in against the server stand-in; its reply carries the IM account
        login("13800000001", "123456");
        // Inline schedulers must be in place before the main screen starts, so its view models do
        // their work on the main looper.
        inlineRx();
        MainActivity main = startMain();
        tab(main, "消息");
        idle();
        // Opening the messages tab saved the IM account and logged the SDK in.
        assertEquals(ME, IMPreferences.getUserAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // leaving the account (home menu, 设置, 退出登录) logs out of IM too
        tab(main, "首页");
        main.findViewById(com.belrania.rl.ynst.guard.R.id.tv_menu).performClick();
        // The home menu opens as a popup whose content is a ListView.
        ListView menu = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // The popup's content is not in an activity window; it must be laid out before the
        // ListView creates its rows.
        layout(menu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Clicks whichever row shows the settings text, with the row view and its index as
            // position and id.
            if (findText(menu.getChildAt(i), "设置") != null) menu.performItemClick(menu.getChildAt(i), i, i);
        }
        // Builds the settings screen from the intent the main screen started.
        Activity settings = Robolectric.buildActivity(SettingActivity.class, nextStarted(main)).setup().get();
        settings.findViewById(com.belrania.lanch.rl.share.R.id.tv_logout).performClick();
        idle();
        assertNull(IMPreferences.getUserAccount());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void wrongTokenIsRefusedAndNotSaved() {
        signIn();
        LhImUIKit.logout();
        // A one-element array lets the anonymous callback hand back the result code.
        int[] code = {0};
        LhImUIKit.login(ME, "wrong-token", new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int c, LoginInfo result, Throwable exception) {
                code[0] = c;
            }
        });
        idle();
        // The refused login reports code 302 to the callback, and the saved account stays empty
        // after the earlier logout.
        assertEquals(302, code[0]);
        assertNull(IMPreferences.getUserAccount());
    }

    @Test
    public void notificationTapOpensTheChat() {
        signIn();
        NimCore.get().pushMessage(PEER, ME, SessionTypeEnum.P2P, MsgTypeEnum.text, "在吗？", null);
        idle();
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertFalse(shown.isEmpty());
        // Takes the saved intent of the newest notification, the one raised by the pushed message.
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();

        // the tap opens the app's entry (started before, its guide seen) with the message, which opens the chat
        AppHelper.changeVersion();
        // Clearing the queue means the loop below sees only activities started from the splash
        // onward.
        shadowOf(app()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashActivity.class, tap).setup();
        // Runs the main looper long enough for the splash's delayed work to start the next
        // screens.
        idle(3100);
        Intent chat;
        // Drains started intents until one targets ChatActivity; if none does, chat ends null and
        // the next line fails.
        do {
            chat = shadowOf(app()).getNextStartedActivity();
        } while (chat != null && !ChatActivity.class.getName().equals(startedClass(chat)));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the sender's account as its extra.
        assertEquals(PEER, chat.getStringExtra(Constants.Extras.EXTRA_ACCOUNT));
    }
}
