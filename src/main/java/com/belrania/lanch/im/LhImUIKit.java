/*
 * Static facade over one LhImUIKitImpl instance that is created when the class loads, giving the
 * module a single global entry point. Through it callers configure the kit with a context and
 * optional SDK options, initialize the SDK, log in and out, and register status observers. They
 * also plug in providers, digests and chat customizations, and open or create chats. All state
 * lives in the shared impl, so values set here are seen by every class that reads through this
 * facade. Examples are the context IMPreferences opens its file with and the SessionDigest used
 * for notifications.
 */
package com.belrania.lanch.im;

import android.app.Activity;
import android.content.Context;

import com.belrania.lanch.im.business.chat.customize.ChatCustomize;
import com.belrania.lanch.im.business.session.SessionDigest;
import com.belrania.lanch.im.config.IMUIOptions;
import com.belrania.lanch.im.observer.ContactChangedObservable;
import com.belrania.lanch.im.observer.SessionChangedObservable;
import com.belrania.lanch.im.observer.TeamChangedObservable;
import com.belrania.lanch.im.observer.TotalUnreadCountObservable;
import com.belrania.lanch.im.observer.UserInfoObservable;
import com.belrania.lanch.im.provider.IContactProvider;
import com.belrania.lanch.im.provider.ITeamProvider;
import com.belrania.lanch.im.provider.IUserInfoProvider;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import java.util.List;

public class LhImUIKit {

    /**
     * Created eagerly and never reassigned in this class, so every static method works on the same
     * state for the life of the process.
     */
    private static LhImUIKitImpl sLhImUIKitImpl = new LhImUIKitImpl();

    public static void config(Context context) {
        sLhImUIKitImpl.config(context);
    }

    /**
     * Overload that takes explicit options, such as those from IMSDKOptionConfig.getSDKOptions.
     */
    public static void config(Context context, SDKOptions options) {
        sLhImUIKitImpl.config(context, options);
    }

    public static void initSDK() {
        sLhImUIKitImpl.init();
    }

    /**
     * IMPreferences opens its SharedPreferences with this context, so it must be non-null before
     * any preference is read or written.
     */
    public static Context getContext() {
        return sLhImUIKitImpl.getContext();
    }

    /**
     * Reads the impl's account field directly instead of calling a getter, returning whatever
     * value the impl currently holds.
     */
    public static String getAccount() {
        return sLhImUIKitImpl.account;
    }

    public static void setNotificationEntrance(Class<? extends Activity> clazz) {
        sLhImUIKitImpl.setNotificationEntrance(clazz);
    }

    public static void setUIOptions(IMUIOptions options) {
        sLhImUIKitImpl.setUIOptions(options);
    }


    public static IMUIOptions getUIOptions() {
        return sLhImUIKitImpl.getUIOptions();
    }

    /**
     * The login result arrives asynchronously through the callback wrapper, not as a return value.
     */
    public static void login(String account, String token, RequestCallbackWrapper<LoginInfo> callbackWrapper) {
        sLhImUIKitImpl.login(account, token, callbackWrapper);
    }

    public static void logout() {
        sLhImUIKitImpl.logout();
    }

    /**
     * Passing register true adds the observer and false removes it; to unregister, pass the same
     * instance that was registered.
     */
    public static void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        sLhImUIKitImpl.observeOtherClients(observer, register);
    }

    /**
     * Follows the same register/unregister rule as observeOtherClients, with the same observer
     * instance for both calls.
     */
    public static void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        sLhImUIKitImpl.observeOnlineStatus(observer, register);
    }

    /**
     * IMSDKOptionConfig calls this while building notification text for custom messages, so a
     * digest should be set before such notifications arrive.
     */
    public static SessionDigest getSessionDigest() {
        return sLhImUIKitImpl.getSessionDigest();
    }

    public static void setSessionDigest(SessionDigest sessionDigest) {
        sLhImUIKitImpl.setSessionDigest(sessionDigest);
    }

    /**
     * The getters and setters for the user, team and contact providers only store and return
     * objects on the impl; which provider is in use is decided by the last setter call.
     */
    public static IUserInfoProvider getUserInfoProvider() {
        return sLhImUIKitImpl.getUserInfoProvider();
    }

    public static void setUserInfoProvider(IUserInfoProvider userInfoProvider) {
        sLhImUIKitImpl.setUserInfoProvider(userInfoProvider);
    }

    public static ITeamProvider getTeamProvider() {
        return sLhImUIKitImpl.getTeamProvider();
    }

    public static void setTeamProvider(ITeamProvider teamProvider) {
        sLhImUIKitImpl.setTeamProvider(teamProvider);
    }

    public static IContactProvider getContactProvider() {
        return sLhImUIKitImpl.getContactProvider();
    }

    public static void setContactProvider(IContactProvider contactProvider) {
        sLhImUIKitImpl.setContactProvider(contactProvider);
    }

    /**
     * Each observable is owned by the impl, so listeners added through any of these getters are
     * shared across the whole module.
     */
    public static ContactChangedObservable getContactChangedObservable() {
        return sLhImUIKitImpl.getContactChangedObservable();
    }

    public static TeamChangedObservable getTeamChangedObservable() {
        return sLhImUIKitImpl.getTeamChangedObservable();
    }

    public static UserInfoObservable getUserInfoObservable() {
        return sLhImUIKitImpl.getUserInfoObservable();
    }

    public static TotalUnreadCountObservable getTotalUnreadCountObservable() {
        return sLhImUIKitImpl.getTotalUnreadCountObservable();
    }

    public static SessionChangedObservable getSessionChangedObservable() {
        return sLhImUIKitImpl.getSessionChangedObservable();
    }

    public static void setP2PChatCustomize(ChatCustomize p2PChatCustomize) {
        sLhImUIKitImpl.setP2PChatCustomize(p2PChatCustomize);
    }

    public static ChatCustomize getP2pChatCustomize() {
        return sLhImUIKitImpl.getP2PChatCustomize();
    }

    public static void setTeamChatCustomize(ChatCustomize teamChatCustomize) {
        sLhImUIKitImpl.setTeamChatCustomize(teamChatCustomize);
    }

    /**
     * Convenience overload that passes null as the anchor message.
     */
    public static void startChatting(Context context, String sessionId, SessionTypeEnum sessionType) {
        sLhImUIKitImpl.startChatting(context, sessionId, sessionType, null);
    }

    public static void startChatting(Context context, String sessionId, SessionTypeEnum sessionTypeEnum, IMMessage anchor) {
        sLhImUIKitImpl.startChatting(context, sessionId, sessionTypeEnum, anchor);
    }

    /**
     * Unlike startChatting, takes no Context; it identifies the peer by account and display name.
     */
    public static void startP2PChatting(String account, String name) {
        sLhImUIKitImpl.startP2PChatting(account, name);
    }

    /**
     * Creates a team from the given accounts and name; success or failure is reported through the
     * callback wrapper.
     */
    public static void createTeamChatting(List<String> contactAccounts, String teamName, RequestCallbackWrapper<CreateTeamResult> callbackWrapper) {
        sLhImUIKitImpl.createTeamChatting(contactAccounts, teamName, callbackWrapper);
    }

    public static ChatCustomize getTeamChatCustomize() {
        return sLhImUIKitImpl.getTeamChatCustomize();
    }

    /**
     * Delegates to the impl; TotalUnreadCountObservable is the way to hear about later changes to
     * this count.
     */
    public static int getTotalUnreadCount() {
        return sLhImUIKitImpl.getTotalUnreadCount();
    }

    /**
     * Both the session id and the type are needed, because the same id can name a one-to-one or a
     * team session.
     */
    public static void clearChattingHistory(String sessionId, SessionTypeEnum sessionType) {
        sLhImUIKitImpl.clearChattingHistory(sessionId, sessionType);
    }

    /**
     * Removes the given entry from the recent contact list through the impl.
     */
    public static void deleteRecentContact(RecentContact recentContact) {
        sLhImUIKitImpl.deleteRecentContact(recentContact);
    }
}
