/*
 * Keeps the message screen's recent-session list current. It loads recent contacts from the IM SDK
 * on a background thread and splits them into function entries, for contacts that match one of the
 * account manager's special accounts, and ordinary or event session entries. Each list is posted
 * to its own LiveData. The constructor registers SDK and contact-change observers and runs a first
 * query, and several of those observers query again on change. The isLoading and pendingReload
 * flags let at most one query run at a time, with at most one rerun queued.
 */
package com.belrania.lanch.message.session.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belrania.develop.design.helper.NetworkHelper;
import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.belrania.lanch.im.helper.RecentContactHelper;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.belrania.lanch.im.observer.ContactChangedObserver;
import com.belrania.lanch.message.MessageUtils;
import com.belrania.lanch.message.session.entity.EventSessionItem;
import com.belrania.lanch.message.session.entity.EventTeamData;
import com.belrania.lanch.message.session.entity.FunctionItem;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SessionsViewModel extends AndroidViewModel {
    private static final String TAG = SessionsViewModel.class.getSimpleName();

    /**
     * True from the start of a query until onQueryFinished runs; guarded by this object's lock.
     */
    private boolean isLoading = false;

    /**
     * Set when a query is requested while one is running; any number of such requests collapse
     * into a single rerun.
     */
    private boolean pendingReload = false;

    public SessionsViewModel(Application application) {
        super(application);
        // Registering first means a change reported while the first query runs sets pendingReload
        // and triggers a rerun.
        registerObservers(true);
        queryRecentContacts();
    }

    /**
     * 收到消息 Observer
     */
    private Observer<List<IMMessage>> mMessageObserver = items -> {
    };

    /**
     * 在线客户端变化 Observer
     */
    private Observer<List<OnlineClient>> mClientsObserver = onlineClients -> {
    };

    /**
     * 在线状态 Observer
     */
    private Observer<StatusCode> mUserStatusObserver = statusCode -> {
    };

    /**
     * 会话变化监听
     */
    private Observer<List<RecentContact>> mRecentContactObserver = recentContacts -> {
        for (RecentContact r : recentContacts) {
            UserInfoHelper.cacheUserInfo(r.getContactId(), r.getSessionType());
        }
        queryRecentContacts();
    };

    /**
     * 同步数据状态监听
     */
    private Observer<LoginSyncStatus> mLoginSyncDataStatusObserver = syncStatus -> {
        // Only the completed sync state starts a query; earlier states are ignored.
        if (syncStatus == LoginSyncStatus.SYNC_COMPLETED) {
            queryRecentContacts();
        }
    };

    /**
     * 系统消息：群通知监听
     */
    private Observer<SystemMessage> mReceiveSystemMsgObserver = systemMessage -> {

    };

    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            queryRecentContacts();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            queryRecentContacts();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            queryRecentContacts();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            queryRecentContacts();
        }
    };

    /**
     * 最近会话删除监听
     */
    private Observer<RecentContact> mRecentContactDeletedObserver = recentContact -> {
        // A null deleted contact does not trigger a new query.
        if (recentContact != null) {
            queryRecentContacts();
        }
    };

    private MutableLiveData<List<SessionItem>> mRecentMessageLiveData = new MutableLiveData<>();
    private MutableLiveData<List<FunctionItem>> mFunctionItemLiveData = new MutableLiveData<>();

    public MutableLiveData<List<SessionItem>> getRecentMessageLiveData() {
        return mRecentMessageLiveData;
    }

    public MutableLiveData<List<FunctionItem>> getFunctionItemLiveData() {
        return mFunctionItemLiveData;
    }

    /**
     * The same method registers with true and unregisters with false, so an observer added here is
     * also removed in onCleared.
     */
    private void registerObservers(boolean register) {

        //IM 同步数据监听
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(mLoginSyncDataStatusObserver, register);

        // 收到消息监听
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMessageObserver, register);

        // 最近会话删除监听
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(mRecentContactDeletedObserver, register);

        // 注册会话变化监听
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, register);

        // 注册在线客户端变化监听
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(mClientsObserver, register);

        // 注册IM登陆状态监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mUserStatusObserver, register);

        // 系统消息：群通知监听
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(mReceiveSystemMsgObserver, register);

        LhImUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }

    public void queryRecentContacts() {
        // A call made while a query runs is remembered and run once that query finishes. The
        // flags are guarded by this view model's lock, since calls come from several threads.
        synchronized (this) {
            if (isLoading) {
                pendingReload = true;
                return;
            }
            isLoading = true;
        }
        // Runs on a new thread, because queryRecentContactsBlock and queryTeamListBlock are
        // blocking SDK calls.
        Maybe<Boolean> observable = Maybe.create(emitter -> {
            //获取最近联系人列表
            List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
            List<String> p2pSessionAccounts = new ArrayList<>();

            NIMClient.getService(TeamService.class).queryTeamListBlock();

            final List<SessionItem> recentMessageData = new ArrayList<>();
            final List<FunctionItem> recentFunctionData = new ArrayList<>();

            if (!ArrayUtil.isEmpty(recentContacts)) {
                for (RecentContact r : recentContacts) {
                    // P2P contact ids are collected before the deletion check, so user info is
                    // requested even for deleted P2P sessions.
                    if (r.getSessionType() == SessionTypeEnum.P2P){
                        p2pSessionAccounts.add(r.getContactId());
                    }

                    if (RecentContactHelper.isDelete(r)){
                        continue;
                    }

                    // A contact that matches a special account becomes a function entry and every
                    // other one becomes a session item, so each non-deleted contact lands in
                    // exactly one list.
                    FunctionItem functionItem = getFunctionItem(r);
                    if (functionItem != null) {
                        recentFunctionData.add(functionItem);
                    } else {
                        recentMessageData.add(getSessionItem(r));
                    }
                }
            }
            // With no P2P contacts or no network, both lists are posted at once; otherwise posting
            // waits for the user-info callback, whatever its success flag. For example, two P2P
            // contacts while online means both lists appear only after that callback.
            if (ArrayUtil.isEmpty(p2pSessionAccounts) || !NetworkHelper.isNetworkAvailable(getApplication())) {
                mFunctionItemLiveData.postValue(recentFunctionData);
                mRecentMessageLiveData.postValue(recentMessageData);
            } else {
                LhImUIKit.getUserInfoProvider().getUserInfoAsync(p2pSessionAccounts, (success, result, code) -> {
                    mFunctionItemLiveData.postValue(recentFunctionData);
                    mRecentMessageLiveData.postValue(recentMessageData);
                });
            }
            // Completion is signalled without waiting for the user-info callback, after which
            // doFinally clears isLoading.
            emitter.onSuccess(true);
            emitter.onComplete();
        });
        // doFinally sits before observeOn, so onQueryFinished runs on the query's own thread after
        // either success or error, and the flags are released in both cases.
        observable.subscribeOn(Schedulers.newThread()).doFinally(this::onQueryFinished)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> { }, throwable -> {
            // On error, both LiveData values are set to null.
            mFunctionItemLiveData.postValue(null);
            mRecentMessageLiveData.postValue(null);
            throwable.printStackTrace();
        });
    }

    /**
     * Clears isLoading and takes the pending flag inside the lock, then reruns outside it. For
     * example, three calls during one query set pendingReload once and cause one rerun. A call
     * arriving after the lock is released starts its own query directly.
     */
    private void onQueryFinished() {
        boolean reload;
        synchronized (this) {
            isLoading = false;
            reload = pendingReload;
            pendingReload = false;
        }
        if (reload) {
            queryRecentContacts();
        }
    }

    private SessionItem getSessionItem(RecentContact r) {
        // Only team sessions can become event items, and only when MessageUtils returns event data
        // for the team id; every other contact gives a plain SessionItem.
        if (r.getSessionType() != SessionTypeEnum.Team){
            return new SessionItem(r);
        }
        EventTeamData eventTeamData = MessageUtils.getEventTeamData(r.getContactId());
        if (eventTeamData == null){
            return new SessionItem(r);
        }
        EventSessionItem item = new EventSessionItem(r);
        item.setData(eventTeamData);
        return item;
    }

    private FunctionItem getFunctionItem(RecentContact r) {
        // Special accounts are checked in order: receiving, wait, system, then message, and the
        // first match names the entry. An account the manager reports as empty never matches any
        // contact.
        AccountManager accountManager = Share.getAccountManager();
        // 收件箱
        if (!TextUtils.isEmpty(accountManager.getReceivingAccount()) && TextUtils.equals(r.getContactId(), accountManager.getReceivingAccount())) {
            FunctionItem item = new FunctionItem("我的收件");
            item.setRecent(r);
            return item;
        }
        // 待办项目
        if (!TextUtils.isEmpty(accountManager.getWaitAccount()) && TextUtils.equals(r.getContactId(), accountManager.getWaitAccount())) {
            FunctionItem item = new FunctionItem("任务通知");
            item.setRecent(r);
            return item;
        }
        // 系统通知
        if (!TextUtils.isEmpty(accountManager.getSystemAccount()) && TextUtils.equals(r.getContactId(), accountManager.getSystemAccount())) {
            FunctionItem item = new FunctionItem("系统通知");
            item.setRecent(r);
            return item;
        }
        // 信息更新
        if(!TextUtils.isEmpty(accountManager.getMessageAccount())&&TextUtils.equals(r.getContactId(),accountManager.getMessageAccount())){
            FunctionItem item = new FunctionItem("信息更新");
            item.setRecent(r);
            return item;
        }
        return null;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Unregisters every observer the constructor registered, by passing false through the same
        // method.
        registerObservers(false);
    }
}
