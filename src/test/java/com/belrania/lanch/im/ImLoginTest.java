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

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.belrania.lanch.message.ImHelper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.ShareTestSupport;
import com.belrania.lanch.rl.share.app.RlApplication;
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
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** IM-1 login/logout with the app's account, IM-2 a notification tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginTest {

    @After
    public void tearDown() {
        ImTestSupport.resetRx();
    }

    @Test
    public void logsInWithTheAppAccountAndLogsOut() {
        // the app's sign-in against the server stand-in; its reply carries the IM account
        StubServer.start();
        Share.getAccountManager().logout();
        inlineRx();
        ShareTestSupport.loginByPassword("13800000001", "123456");
        ImHelper.init(app());
        idle();
        assertEquals(ME, IMPreferences.getUserAccount());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        // leaving the account logs out of IM too
        ((RlApplication) app()).toLogin();
        idle();
        assertNull(IMPreferences.getUserAccount());
        assertEquals(StatusCode.UNLOGIN, NIMClient.getStatus());
    }

    @Test
    public void wrongTokenIsRefusedAndNotSaved() {
        signIn();
        LhImUIKit.logout();
        int[] code = {0};
        LhImUIKit.login(ME, "wrong-token", new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int c, LoginInfo result, Throwable exception) {
                code[0] = c;
            }
        });
        idle();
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
        Intent tap = shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent();

        shadowOf(app()).clearNextStartedActivities();
        ImHelper.parseImIntent(app(), tap);
        Intent chat = shadowOf(app()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(PEER, chat.getStringExtra(Constants.Extras.EXTRA_ACCOUNT));
    }
}
