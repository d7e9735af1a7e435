/*
 * Passes changed account lists to registered profile observers. Each notifyUserInfoChanged call
 * posts one main-looper task, and that task calls every observer that is registered when it runs.
 */
package com.belrania.lanch.im.observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers of profile changes; notified on the main thread.
 */
public class UserInfoObservable {

    private final List<UserInfoObserver> mObservers = new ArrayList<>();
    private final Handler mHandler;

    public UserInfoObservable(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    public void notifyUserInfoChanged(List<String> accounts) {
        mHandler.post(() -> {
            List<UserInfoObserver> list;
            // this is the observable itself here, the monitor registerObserver locks; iterating
            // over a copy lets observers register or unregister inside their callback.
            synchronized (this) {
                list = new ArrayList<>(mObservers);
            }
            for (UserInfoObserver o : list) {
                o.onUserInfoChanged(accounts);
            }
        });
    }
}
