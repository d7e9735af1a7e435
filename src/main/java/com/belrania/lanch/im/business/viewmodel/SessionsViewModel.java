/*
 * Keeps the recent-session list current for a session screen. The constructor registers SDK and
 * contact listeners and runs a first query. Recent-contact changes and deletions, the end of login
 * sync, and friend or blacklist changes each rerun queryRecentContacts. That method reads recent
 * contacts on a new thread, builds SessionItems, loads P2P user info and posts the list to
 * mRecentMessageLiveData. onCleared unregisters the same listener instances, so they stay active
 * exactly as long as the view model.
 */
package com.belrania.lanch.im.business.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.LhImUIKit;
import com.belrania.lanch.im.business.session.entity.SessionItem;
import com.belrania.lanch.im.helper.RecentContactHelper;
import com.belrania.lanch.im.helper.UserInfoHelper;
import com.belrania.lanch.im.observer.ContactChangedObserver;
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
import io.reactivex.MaybeEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话
 */
public class SessionsViewModel extends AndroidViewModel {
    private static final String TAG = "SessionsViewModel";

    private MutableLiveData<List<IMMessage>> mMessageLiveData;
    private MutableLiveData<List<SessionItem>> mRecentMessageLiveData;
    private MutableLiveData<List<SessionItem>> mRecentNotificationLiveData;

    /**
     * The LiveData objects are created before observers are registered and the first query runs,
     * because both paths post into mRecentMessageLiveData.
     */
    public SessionsViewModel(@NonNull Application application) {
        super(application);
        mMessageLiveData = new MutableLiveData<>();
        mRecentMessageLiveData = new MutableLiveData<>();
        mRecentNotificationLiveData = new MutableLiveData<>();

        // onCleared unregisters using these same field instances; replacing an observer field
        // after this point would leave the old one registered.
        registerObservers(true);
        queryRecentContacts();
    }

    private Observer<List<IMMessage>> mMessageObserver = (List<IMMessage> imMessages) -> {

    };

    private Observer<List<OnlineClient>> mClientsObserver = (List<OnlineClient> clients) -> {
    };

    private Observer<StatusCode> mUserStatusObserver =  (StatusCode code) -> {

    };

    /**
     * Caches user info for each changed contact's id and type, then rebuilds the whole list
     * instead of patching single entries.
     */
    private Observer<List<RecentContact>> mRecentContactObserver = (List<RecentContact> recentContacts) -> {
        for (RecentContact contact : recentContacts) {//普通消息 or 通知消息
            UserInfoHelper.cacheUserInfo(contact.getContactId(), contact.getSessionType());
        }
        queryRecentContacts();
    };

    private Observer<LoginSyncStatus> mLoginSyncDataStatusObserver = (LoginSyncStatus status) -> {
        // Only the completed sync state triggers a refresh; earlier sync states are ignored.
        if (status == LoginSyncStatus.SYNC_COMPLETED) {

            queryRecentContacts();
        }
    };

    private Observer<SystemMessage> mReceiveSystemMsgObserver = (SystemMessage message) -> {

    };

    /**
     * Every friend or blacklist change reruns the full query and ignores which accounts changed.
     */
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


    private Observer<RecentContact> mRecentContactDeletedObserver = (RecentContact contact) -> {
        // A null deleted contact causes no refresh.
        if (contact != null) {
            queryRecentContacts();
        }
    };

    public MutableLiveData<List<IMMessage>> getReceiveMessageLiveData() {
        return mMessageLiveData;
    }


    public MutableLiveData<List<SessionItem>> getRecentMessageLiveData() {
        return mRecentMessageLiveData;
    }

    public MutableLiveData<List<SessionItem>> getRecentNotificationLiveData() {
        return mRecentNotificationLiveData;
    }

    /**
     * true registers and false unregisters each listener; one method serves both directions so the
     * two lists cannot drift apart.
     */
    private void registerObservers(boolean register) {
        // 注册数据同步完成的监听
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(mLoginSyncDataStatusObserver, register);
        // 观察收消息通知
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMessageObserver, register);
        // 注册会话最近联系人的变化（如删除会话）
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(mRecentContactDeletedObserver, register);
        // 注册会话最近联系人的变化
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, register);
        // 注册其他端登陆的监听
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(mClientsObserver, register);
        // 注册用户在线状态的监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mUserStatusObserver, register);

        // 注册加好友，入群申请，加群邀请等系统通知信息
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(mReceiveSystemMsgObserver, register);
        // 注册监听好友关系变化，刷新最近会话
        LhImUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, register);
    }


    /**
     * May be called from any thread, and several calls can overlap. Each run builds its own lists
     * and posts a complete replacement list.
     */
    public void queryRecentContacts() {
        Maybe.create((MaybeEmitter<Boolean> emitter) -> {
            // Blocking SDK reads; they run on the new thread chosen by subscribeOn below, not on
            // the caller's thread.
            List<RecentContact> recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();

            List<SessionItem> list = new ArrayList<>();
            List<String> p2pAccounts = new ArrayList<>();//需要查询单聊用户名

            //查询群聊名
            NIMClient.getService(TeamService.class).queryTeamListBlock();

            if (!ArrayUtil.isEmpty(recentContacts)) {
                for (RecentContact contact : recentContacts) {
                    // P2P ids are collected even for contacts that RecentContactHelper.isDelete
                    // leaves out of the list.
                    if (contact.getSessionType() == SessionTypeEnum.P2P) {
                        p2pAccounts.add(contact.getContactId());
                    }

                    if (!RecentContactHelper.isDelete(contact)) {
                        list.add(new SessionItem(contact));
                    }
                }
            }

            // Without P2P contacts the list is posted at once. Otherwise it is posted from the
            // user-info callback whatever its success flag, so the list still appears. postValue
            // is used because this code runs on a background thread.
            if (ArrayUtil.isEmpty(p2pAccounts)) {
                mRecentMessageLiveData.postValue(list);
            } else {
                LhImUIKit.getUserInfoProvider().getUserInfoAsync(p2pAccounts, (success, result, code) -> {
                    mRecentMessageLiveData.postValue(list);
                });
            }

            // The subscriber below ignores the emitted value and only prints any error thrown
            // inside this block.
            emitter.onSuccess(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe((Boolean result) -> {
        }, (Throwable throwable) -> {
            throwable.printStackTrace();
        });
    }



    @Override
    protected void onCleared() {
        super.onCleared();

        // Unregisters every listener so the SDK and the contact observable stop calling into a
        // cleared view model.
        registerObservers(false);
    }
}
