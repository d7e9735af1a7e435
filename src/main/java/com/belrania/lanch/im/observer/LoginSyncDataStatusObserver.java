/*
 * Process-wide singleton, built on the first getInstance call, that subscribes to the IM SDK's
 * login data-sync status and keeps the last status it was sent; isSyncCompleted compares that
 * status with SYNC_COMPLETED, and reset sets it back to NO_BEGIN.
 */
package com.belrania.lanch.im.observer;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

/**
 * Tracks whether the data sync after login has finished.
 */
public class LoginSyncDataStatusObserver {

    private static LoginSyncDataStatusObserver sInstance;

    private LoginSyncStatus mSyncStatus = LoginSyncStatus.NO_BEGIN;

    private final Observer<LoginSyncStatus> mObserver = status -> {
        // Inside the lambda this is the same monitor the synchronized methods lock, so a status
        // written here is seen by isSyncCompleted.
        synchronized (LoginSyncDataStatusObserver.this) {
            mSyncStatus = status;
        }
    };

    public static synchronized LoginSyncDataStatusObserver getInstance() {
        if (sInstance == null) {
            sInstance = new LoginSyncDataStatusObserver();
        }
        return sInstance;
    }

    private LoginSyncDataStatusObserver() {
        // The subscription happens only once, because getInstance runs this constructor only when
        // the static instance is still null.
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(mObserver, true);
    }

    public synchronized boolean isSyncCompleted() {
        return mSyncStatus == LoginSyncStatus.SYNC_COMPLETED;
    }

    /** Back to "not started", e.g. on logout. */
    public synchronized void reset() {
        mSyncStatus = LoginSyncStatus.NO_BEGIN;
    }
}
