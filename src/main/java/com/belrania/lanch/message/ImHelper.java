/*
 * Sets up the IM and VoIP layers once per process, then logs the current account into IM, and
 * routes notification intents and event IDs to the right screens. initDelay registers a one-shot
 * lifecycle callback that runs init 5 seconds after the first activity is created on a fresh
 * start, or at once when that activity restores saved state. init keeps the one-time setup behind
 * isInit under a class lock, but tries to log in on every call. startChat calls init first, so a
 * chat opened from a notification works even before the delayed init has fired.
 */
package com.belrania.lanch.message;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.ActivityLifecycleCallbacksImpl;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.chat.actions.BaseAction;
import com.belrania.lanch.im.business.chat.actions.CameraAction;
import com.belrania.lanch.im.business.chat.actions.GalleryAction;
import com.belrania.lanch.im.business.chat.actions.LocationAction;
import com.belrania.lanch.im.business.chat.attachment.CustomMsgManager;
import com.belrania.lanch.im.business.chat.attachment.CustomMsgTypeEnum;
import com.belrania.lanch.im.business.chat.attachment.ShareAttachment;
import com.belrania.lanch.im.business.chat.customize.ChatCustomize;
import com.belrania.lanch.im.business.chat.viewholder.MessageViewHolderFactory;
import com.belrania.lanch.im.helper.SelectorContactsHelper;
import com.belrania.lanch.message.chat.SystemMessageActivity;
import com.belrania.lanch.message.chat.attachment.EventAttachment;
import com.belrania.lanch.message.chat.attachment.IssueAttachment;
import com.belrania.lanch.message.chat.attachment.SystemAttachment;
import com.belrania.lanch.message.chat.attachment.TodoAttachment;
import com.belrania.lanch.message.chat.viewholder.MessageEventViewHolder;
import com.belrania.lanch.message.chat.viewholder.MessageIssueViewHolder;
import com.belrania.lanch.message.chat.viewholder.MessageShareViewHolder;
import com.belrania.lanch.message.chat.viewholder.MessageSystemViewHolder;
import com.belrania.lanch.message.chat.viewholder.MessageTodoViewHolder;
import com.belrania.lanch.message.session.CustomSessionDigest;
import com.belrania.lanch.rl.biz.event.ui.activity.EventDetailActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.voip.LhVoip;
import com.belrania.lanch.voip.action.VoipAction;
import com.belrania.lanch.voip.config.VoipOptions;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 *  IM Helper 类，一般Demo或其他应用通过此类，快速接入消息模块
 * 对于有帐号系统的应用来说，一般登录后，调用 login 接口，传入分配的帐号和 token 进行登录。
 */
public class ImHelper {

    private ImHelper() {

    }

    /**
     * Flips to true when the one-time setup starts; checked inside the class lock so the delayed
     * handler and startChat can both call init without registering anything twice.
     */
    private static AtomicBoolean isInit = new AtomicBoolean(false);

    /**
     * 延迟初始化IM，在首个Activity创建后执行
     */
    public static void initDelay(Application application) {
        // init IMUIKIT; 初始化UI组件
        LhImUIKit.config(application);
        // Only the first onActivityCreated matters, because the callback removes itself as its
        // first step.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {

            Handler handler;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Unregistering before anything else means no later activity can restart the
                // delay.
                application.unregisterActivityLifecycleCallbacks(this);

                if (savedInstanceState == null) {
                    if (handler == null) {
                        // A no-argument Handler binds to the calling thread's Looper;
                        // onActivityCreated runs on the main thread, so the delayed init also runs
                        // there after 5000 ms.
                        handler = new Handler();
                        handler.postDelayed(() -> {
                            handler = null;
                            init(application);
                        }, 5000);
                    }
                } else {
                    //进程意外被杀后恢复，立即初始化IM，UI做好监听准备
                    init(application);
                }
            }
        });

    }

    /**
     * ImUIKit初始化。
     *
     * @param context application
     */
    public static void init(Context context) {
        synchronized (ImHelper.class) {
            // The first caller turns false into true and runs the setup; every later caller skips
            // to the login step.
            if (isInit.compareAndSet(false, true)) {
                //init im core
                LhImUIKit.initSDK();
                //init im voip
                LhVoip.init(new VoipOptions());

                //register custom msg attachment
                registerAttachment();

                // 负责生成和定制消息摘要
                LhImUIKit.setSessionDigest(new CustomSessionDigest());

                //P2P会话个性化设置
                LhImUIKit.setP2PChatCustomize(getP2PChatCustomize());

                // 群会话个性化设置
                LhImUIKit.setTeamChatCustomize(getTeamChatCustomize());

                // The UI kit's contact picker becomes this module's SelectorContactsFragment.
                SelectorContactsHelper.setSelectorContactsClass(SelectorContactsFragment.class);
            }
        }

        // Login sits outside the guard, so each init call logs in with whoever is the current
        // user; with no account manager or no current user nothing is logged in, and login errors
        // are only printed.
        if (Share.getAccountManager() != null && Share.getAccountManager().getCurrentUser() != null) {
            AccountUser user = Share.getAccountManager().getCurrentUser();
            LhImUIKit.login(user.getMsgAccount(), user.getMsgToken(), new RequestCallbackWrapper<LoginInfo>() {
                @Override
                public void onResult(int code, LoginInfo result, Throwable exception) {
                    if (exception != null) exception.printStackTrace();
                }
            });
        }
    }


    /**
     * 单聊会话个性化设置
     */
    private static ChatCustomize getP2PChatCustomize() {
        // One-to-one chats get camera, voice/video call, gallery and location actions, handed to
        // the UI kit in this list order.
        ChatCustomize chatCustomize = new DefaultChatCustomize();

        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new CameraAction());
        //音视频通话
        actions.add(new VoipAction());
        actions.add(new GalleryAction());
        actions.add(new LocationAction());
        chatCustomize.actions = actions;

        return chatCustomize;
    }

    private static ChatCustomize getTeamChatCustomize() {
        // Team chats get the same actions minus VoipAction, so they offer no calls.
        ChatCustomize chatCustomize = new DefaultChatCustomize();
        ArrayList<BaseAction> actions = new ArrayList<>();
        actions.add(new CameraAction());
        actions.add(new GalleryAction());
        actions.add(new LocationAction());
        chatCustomize.actions = actions;
        return chatCustomize;
    }

    //注册自定义消息附件解析器
    private static void registerAttachment() {
        //事件
        CustomMsgManager.addAttachment(CustomMsgTypeEnum.event.getValue(), EventAttachment.class);
        // Each pair maps a custom message type value to its attachment class, then maps that class
        // to the view holder that draws it.
        MessageViewHolderFactory.register(EventAttachment.class, MessageEventViewHolder.class);//需实现对应的MsgViewHolder
        //隐患
        CustomMsgManager.addAttachment(CustomMsgTypeEnum.issue.getValue(), IssueAttachment.class);
        MessageViewHolderFactory.register(IssueAttachment.class, MessageIssueViewHolder.class);//需实现对应的MsgViewHolder
        //隐患跟踪
        CustomMsgManager.addAttachment(CustomMsgTypeEnum.todo.getValue(), TodoAttachment.class);
        MessageViewHolderFactory.register(TodoAttachment.class, MessageTodoViewHolder.class);//需实现对应的MsgViewHolder
        //系统
        CustomMsgManager.addAttachment(CustomMsgTypeEnum.system.getValue(), SystemAttachment.class);
        MessageViewHolderFactory.register(SystemAttachment.class, MessageSystemViewHolder.class);//需实现对应的MsgViewHolder
        //分享
        CustomMsgManager.addAttachment(CustomMsgTypeEnum.share.getValue(), ShareAttachment.class);
        MessageViewHolderFactory.register(ShareAttachment.class, MessageShareViewHolder.class);//需实现对应的MsgViewHolder
    }

    /**
     * 判断是否为系统消息聊天
     *
     * @param sessionId 聊天者账号ID
     * @return 是否为系统消息聊天
     */
    public static boolean isSystemSession(String sessionId) {
        // The manager is used without a null check, so Share.getAccountManager() must already be
        // set when this runs.
        AccountManager manager = Share.getAccountManager();
        // A session counts as system if it equals any of the four configured accounts; accounts
        // that are unset or empty are skipped and can never match.
        if (!TextUtils.isEmpty(manager.getReceivingAccount()) && TextUtils.equals(sessionId, manager.getReceivingAccount())) {
            return true;
        }
        if (!TextUtils.isEmpty(manager.getWaitAccount()) && TextUtils.equals(sessionId, manager.getWaitAccount())) {
            return true;
        }
        if (!TextUtils.isEmpty(manager.getSystemAccount()) && TextUtils.equals(sessionId, manager.getSystemAccount())) {
            return true;
        }
        if (!TextUtils.isEmpty(manager.getMessageAccount()) && TextUtils.equals(sessionId, manager.getMessageAccount())) {
            return true;
        }
        return false;
    }

    public static void showEventDetailUI(Context context, String eventId) {
        //如果是一诺三点，走一诺三点的通道，否则走普通的事件详情
        AccountManager accountManager = Share.getAccountManager();
        // The YNS/unified check comes first, so it wins even when the user also has the XCY role.
        if (accountManager.isYnsT() || accountManager.isUnified()) {
            EventDetailActivityForYNS.showDetailPageForYNS(context, eventId, false);
        }else {
            // xcy待办 查看详情
            if (accountManager.isRoleXCY()) {
                Intent intent = new Intent();
                // The XCY task screen is addressed by class name string rather than by class
                // reference.
                intent.setClassName(context, "com.belrania.lanch.rl.cruiser.module.task.ui.activity.TaskDetailActivity");
                // Both plain branches pass the ID under the same "event_id" extra.
                intent.putExtra("event_id", eventId);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(context, EventDetailActivity.class);
                intent.putExtra("event_id", eventId);
                context.startActivity(intent);
            }
        }
    }

    public static void parseImIntent(Context context, Intent intent) {
        // Does nothing unless there is an intent and the IM UI kit reports a non-empty account.
        if (intent != null && !TextUtils.isEmpty(LhImUIKit.getAccount())) {
            // The NIM notification payload takes priority over the app's own "from_notification"
            // flag.
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                if (!ArrayUtil.isEmpty(messages)) {
                    // Only the first message's session is opened, even when the notification
                    // carries several.
                    IMMessage message = messages.get(0);
                    startChat(context, message.getSessionId(), message.getSessionType());
                }
            } else if (intent.hasExtra("from_notification")) {
                // This path always opens a one-to-one chat with the "account" extra.
                startChat(context, intent.getStringExtra("account"), SessionTypeEnum.P2P);
            }
        }
    }

    /**
     * 启动聊天
     */
    private static void startChat(Context context, String id, SessionTypeEnum sessionTypeEnum) {
        // Makes sure the SDK setup has run before opening a chat; a repeat call only repeats the
        // login.
        ImHelper.init(context);
        if (!TextUtils.isEmpty(id)) {
            // System accounts open SystemMessageActivity instead of a normal UI kit chat; an empty
            // id opens nothing.
            if (ImHelper.isSystemSession(id)) {
                SystemMessageActivity.startSystemMessage(context, id, null);
            } else {
                LhImUIKit.startChatting(context, id, sessionTypeEnum);
            }
        }
    }

    //判断是否可以后台启动
    public static boolean canBackgroundStart(Context context) {
        AppOpsManager ops =
                (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // 10021 为后台启动界面对应的操作码
            Method method = ops.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            int result = (int) method.invoke(ops, 10021, android.os.Process.myUid(), context.getPackageName());
            // Any mode other than MODE_ALLOWED, such as ignored or default, gives false.
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // If the method is missing or the call fails, the error is logged and the check falls
            // through to false.
            Log.e("ImHelper", "not support", e);
        }
        return false;
    }
}
