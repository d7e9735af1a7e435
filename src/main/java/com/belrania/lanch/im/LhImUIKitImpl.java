/*
 * Holds the state behind the IM UI kit's public API and connects it to the NetEase NIM SDK.
 * Callers run config first, which stores the application context and passes saved credentials and
 * SDK options to NIMClient.config. They then run init, which sets up the SDK modules once, in the
 * main process only. Login and logout keep the saved account and token in IMPreferences in step
 * with the SDK session. Providers, observables and chat customizations are built lazily on first
 * get unless a setter supplied one, and the chat methods open ChatActivity for one-to-one or team
 * sessions.
 */
package com.belrania.lanch.im;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belrania.lanch.common.util.StringUtils;
import com.belrania.lanch.im.business.chat.attachment.CustomAttachParser;
import com.belrania.lanch.im.business.chat.attachment.CustomLocationAttachment;
import com.belrania.lanch.im.business.chat.attachment.CustomMsgManager;
import com.belrania.lanch.im.business.chat.attachment.CustomMsgTypeEnum;
import com.belrania.lanch.im.business.chat.customize.ChatCustomize;
import com.belrania.lanch.im.business.chat.customize.DefaultP2PChatCustomize;
import com.belrania.lanch.im.business.chat.customize.DefaultTeamChatCustomize;
import com.belrania.lanch.im.business.chat.ui.ChatActivity;
import com.belrania.lanch.im.business.session.SessionDigest;
import com.belrania.lanch.im.cache.DataCacheManager;
import com.belrania.lanch.im.config.IMUIOptions;
import com.belrania.lanch.im.observer.ContactChangedObservable;
import com.belrania.lanch.im.observer.LoginSyncDataStatusObserver;
import com.belrania.lanch.im.observer.MessageRevokeObserver;
import com.belrania.lanch.im.observer.SessionChangedObservable;
import com.belrania.lanch.im.observer.TeamChangedObservable;
import com.belrania.lanch.im.observer.TotalUnreadCountObservable;
import com.belrania.lanch.im.observer.UserInfoObservable;
import com.belrania.lanch.im.provider.DefaultContactProvider;
import com.belrania.lanch.im.provider.DefaultTeamProvider;
import com.belrania.lanch.im.provider.DefaultUserInfoProvider;
import com.belrania.lanch.im.provider.IContactProvider;
import com.belrania.lanch.im.provider.ITeamProvider;
import com.belrania.lanch.im.provider.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 负责实现IM UIkit组件对外API，组件初始化入口
 */
final class LhImUIKitImpl {

    private static final String TAG = "LhImUIKitImpl";

    // context
    private Context context;

    /**
     * Bound to the main looper, so the delayed jump into a newly created team chat is posted to
     * the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set once by init; compareAndSet lets only one caller through, even when init runs
     * concurrently or is called again from logout.
     */
    private AtomicBoolean isInit = new AtomicBoolean(false);

    // config
    private IMUIOptions imuiOptions;   // 配置
    private ITeamProvider teamProvider;   // 群组信息提供者
    private IUserInfoProvider userInfoProvider;         // 用户信息提供者
    private IContactProvider contactProvider;  // 通讯录提供者
    private SessionDigest sessionDigest;   // 会话摘要提供者
    /**
     * Current login account. It is filled from saved preferences during config and again on login
     * success, and logout does not clear it.
     */
    String account;

    // observer
    private ContactChangedObservable contactChangedObservable;   // 通讯录联系人资料改变通知
    private TeamChangedObservable teamChangedObservable;    // 群资料变更通知
    private UserInfoObservable userInfoObservable;          // 个人信息通知

    private TotalUnreadCountObservable totalUnreadCountObservable;  // 消息未读数改变通知
    private SessionChangedObservable sessionChangedObservable;      // 会话列表变更通知

    private ChatCustomize p2pChatCustomize; // 点对点聊天页面自定义操作
    private ChatCustomize teamChatCustomize;// 群组聊天页面自定义操作

    void config(Context context) {
        // Uses the SDK options that IMSDKOptionConfig builds for this context.
        config(context, IMSDKOptionConfig.getSDKOptions(context));
    }

    void config(Context context, SDKOptions options) {
        // The context must be stored first, because init, logout, setNotificationEntrance and the
        // lazily built observables all read this field.
        setContext(context);
        // 2.config sdk
        NIMClient.config(context, getLoginInfo(), options);
    }

    void init() {
        // Relies on config having stored the context. In a non-main process this returns before
        // isInit is set, so every call there does nothing.
        if (!NIMUtil.isMainProcess(context)) {
            return;
        }

        if (!isInit.compareAndSet(false, true)) {
            return;
        }
        // 3.init sdk modules
        NIMClient.initSDK();
        DataCacheManager.init();
        // Runs only after NIMClient.initSDK, since the SDK services are fetched from the
        // initialized client.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        // 定位消息添加
        CustomMsgManager.addAttachment(CustomMsgTypeEnum.location.getValue(), CustomLocationAttachment.class);
        // The true flag registers the revoke observer, and nothing in this class unregisters it.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(new MessageRevokeObserver(), true);
    }

    // 如果返回值为 null，则全部使用默认参数。
    private LoginInfo getLoginInfo() {
        // Both values must be non-empty. For example, a saved account with an empty token yields
        // null and leaves the account field unchanged.
        String account = IMPreferences.getUserAccount();
        String token = IMPreferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            this.account = account;
            return new LoginInfo(account, token);
        } else {
            return null;
        }

    }

    private void setContext(Context context) {
        // Keeps only the application context, so an Activity passed in is not held by this
        // long-lived object.
        this.context = context.getApplicationContext();
    }

    Context getContext() {
        // Throws with a message instead of returning null when config has not run yet.
        if (context == null) {
            throw new NullPointerException("未初始化im sdk");
        }
        return context;
    }

    void setUIOptions(IMUIOptions imuiOptions) {
        this.imuiOptions = imuiOptions;
    }

    IMUIOptions getUIOptions() {
        // Locks on IMUIOptions.class, while the other lazy getters lock on LhImUIKitImpl.class.
        // Passing null to setUIOptions means a fresh default is built on the next call.
        synchronized (IMUIOptions.class) {
            if (imuiOptions == null) {
                imuiOptions = new IMUIOptions();
            }
        }
        return imuiOptions;
    }

    void login(String account, String token, final RequestCallback<LoginInfo> callback) {
        LoginInfo info = new LoginInfo(account, token);
        // Wraps the caller's callback. The caller hears each outcome first, and only on success
        // are the account and token reported by the SDK saved and made the current account.
        RequestCallback<LoginInfo> mCallback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (callback != null) {
                    callback.onSuccess(param);
                }
                // Saving comes after the caller's onSuccess, so code in that callback still sees
                // the previous account field.
                IMPreferences.saveUserAccount(param.getAccount());
                IMPreferences.saveUserToken(param.getToken());
                LhImUIKitImpl.this.account = param.getAccount();
                Log.i(TAG, "login onSuccess param " + param);
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
                Log.i(TAG, "login onFailed code " + code);
            }

            @Override
            public void onException(Throwable e) {
                if (callback != null) {
                    callback.onException(e);
                }
                Log.w(TAG, "login onFailed code ", e);
            }
        };
        // The SDK reports only to the wrapper above, never directly to the caller's callback.
        NIMClient.getService(AuthService.class)
                .login(info)
                .setCallback(mCallback);
    }

    void setNotificationEntrance(Class<? extends Activity> entranceActivity) {
        // Takes the notification config from IMSDKOptionConfig, swaps in the entrance activity and
        // pushes it to the running SDK. Uses the stored context, so config must have run.
        StatusBarNotificationConfig config = IMSDKOptionConfig.getNotificationConfig(context);
        config.notificationEntrance = entranceActivity;
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    void logout() {

        // init runs first so the SDK modules are set up before the cache reset and the SDK logout.
        // In a non-main process it returns at once.
        init();
        DataCacheManager.clearDataCache();
        LoginSyncDataStatusObserver.getInstance().reset();
        // cancelAll removes every notification this app posted, not only IM ones.
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        // With the saved credentials cleared, the next config passes null login info to
        // NIMClient.config.
        IMPreferences.saveUserAccount(null);
        IMPreferences.saveUserToken(null);
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * true adds the observer and false removes it, so callers pass the same instance for both
     * calls.
     */
    void observeOtherClients(Observer<List<OnlineClient>> cb, boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(cb, register);
    }

    void observeOnlineStatus(Observer<StatusCode> onlineStatus, boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, register);
    }

    /**
     * Lazy default: a SessionDigest is built on the first call unless setSessionDigest supplied
     * one. Setting null brings the default back on the next get, and the provider and customize
     * getters below follow the same pattern.
     */
    SessionDigest getSessionDigest() {
        synchronized (LhImUIKitImpl.class) {
            if (sessionDigest == null) {
                sessionDigest = new SessionDigest();
            }
        }
        return sessionDigest;
    }

    void setSessionDigest(SessionDigest sessionDigest) {
        this.sessionDigest = sessionDigest;
    }

    IUserInfoProvider getUserInfoProvider() {
        synchronized (LhImUIKitImpl.class) {
            if (userInfoProvider == null) {
                userInfoProvider = new DefaultUserInfoProvider();
            }
        }
        return userInfoProvider;
    }

    void setUserInfoProvider(IUserInfoProvider userInfoProvider) {
        this.userInfoProvider = userInfoProvider;
    }

    ITeamProvider getTeamProvider() {
        synchronized (LhImUIKitImpl.class) {
            if (teamProvider == null) {
                teamProvider = new DefaultTeamProvider();
            }
        }
        return teamProvider;
    }

    void setTeamProvider(ITeamProvider teamProvider) {
        this.teamProvider = teamProvider;
    }

    /**
     * Each observable takes the context held at its first call. Calling this before config builds
     * it with a null context, and that same instance is then reused.
     */
    ContactChangedObservable getContactChangedObservable() {
        synchronized (LhImUIKitImpl.class) {
            if (contactChangedObservable == null) {
                contactChangedObservable = new ContactChangedObservable(context);
            }
        }
        return contactChangedObservable;
    }

    TeamChangedObservable getTeamChangedObservable() {
        synchronized (LhImUIKitImpl.class) {
            if (teamChangedObservable == null) {
                teamChangedObservable = new TeamChangedObservable(context);
            }
        }
        return teamChangedObservable;
    }

    UserInfoObservable getUserInfoObservable() {
        synchronized (LhImUIKitImpl.class) {
            if (userInfoObservable == null) {
                userInfoObservable = new UserInfoObservable(context);
            }
        }
        return userInfoObservable;
    }

    TotalUnreadCountObservable getTotalUnreadCountObservable() {
        synchronized (LhImUIKitImpl.class) {
            if (totalUnreadCountObservable == null) {
                totalUnreadCountObservable = new TotalUnreadCountObservable(context);
            }
        }
        return totalUnreadCountObservable;
    }

    SessionChangedObservable getSessionChangedObservable() {
        synchronized (LhImUIKitImpl.class) {
            if (sessionChangedObservable == null) {
                sessionChangedObservable = new SessionChangedObservable(context);
            }
        }
        return sessionChangedObservable;
    }

    IContactProvider getContactProvider() {
        synchronized (LhImUIKitImpl.class) {
            if (contactProvider == null) {
                contactProvider = new DefaultContactProvider();
            }
        }
        return contactProvider;
    }

    void setContactProvider(IContactProvider contactProvider) {
        this.contactProvider = contactProvider;
    }

    void setP2PChatCustomize(ChatCustomize chatCustomize) {
        p2pChatCustomize = chatCustomize;
    }

    ChatCustomize getP2PChatCustomize() {
        synchronized (LhImUIKitImpl.class) {
            if (p2pChatCustomize == null) {
                p2pChatCustomize = new DefaultP2PChatCustomize();
            }
        }
        return p2pChatCustomize;
    }

    void setTeamChatCustomize(ChatCustomize chatCustomize) {
        teamChatCustomize = chatCustomize;
    }

    ChatCustomize getTeamChatCustomize() {
        synchronized (LhImUIKitImpl.class) {
            if (teamChatCustomize == null) {
                teamChatCustomize = new DefaultTeamChatCustomize();
            }
        }
        return teamChatCustomize;
    }

    void startChatting(Context context, String id, SessionTypeEnum sessionType, IMMessage anchor) {
        // Session types other than P2P and Team fall through and open nothing.
        if (sessionType == SessionTypeEnum.P2P) {
            ChatActivity.startP2P(context, id, anchor);
        } else if (sessionType == SessionTypeEnum.Team) {
            ChatActivity.startTeam(context, id, anchor);
        }
    }

    void startP2PChatting(String account, String name) {
        // Starts from the stored application context, not from a caller's Activity.
        ChatActivity.startP2P(context, account, name);
    }

    int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }

    void clearChattingHistory(String contactId, SessionTypeEnum sessionType) {
        NIMClient.getService(MsgService.class).clearChattingHistory(contactId, sessionType);
    }

    void deleteRecentContact(RecentContact recent) {
        // History is cleared before the recent-contact entry is removed, so deleting a recent
        // contact also wipes its messages.
        NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
        NIMClient.getService(MsgService.class).deleteRecentContact(recent);
    }

    void createTeamChatting(List<String> accountList, String name, final RequestCallbackWrapper<CreateTeamResult> callback) {
        HashMap<TeamFieldEnum, Serializable> fields = new HashMap<>();
        // Names that StringUtils.length reports as longer than 20 are cut to their first 19 chars.
        // For example, a 25-char name keeps 19, while a name of exactly 20 is kept whole.
        if (StringUtils.length(name) > 20) {
            name = name.substring(0, 19);
        }
        fields.put(TeamFieldEnum.Name, name);
        // Free verification and the NoAuth invite mode let people join, and be invited, without
        // approval.
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.Free);
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.NoAuth);

        // Creates an Advanced team for the listed accounts with an empty postscript.
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", accountList).setCallback(new RequestCallbackWrapper<CreateTeamResult>() {
            @Override
            public void onResult(int code, CreateTeamResult result, Throwable exception) {
                // The caller's callback receives every result, success or failure, before any chat
                // is opened.
                if (callback != null) {
                    callback.onResult(code, result, exception);
                }
                // On success, the team chat opens 100 ms later through the main-looper handler,
                // using the new team's id and no anchor message.
                if (code == ResponseCode.RES_SUCCESS && result != null) {
                    // 创建成功，进入讨论组会话界面
                    mHandler.postDelayed(() -> {
                        startChatting(context, result.getTeam().getId(), SessionTypeEnum.Team, null);
                    }, 100);

                }
            }
        });
    }
}
