/*
 * Subscribes to the IM SDK's recent-contact changes when constructed, converts each changed list
 * with SessionHelper.transToSession and hands the result to every registered observer. Unlike the
 * contact, team and profile observables, it does not post to the main looper, so observers run on
 * the thread the SDK delivers on.
 */
package com.belrania.lanch.im.observer;

import android.content.Context;

import com.belrania.lanch.im.entity.LhRecentSession;
import com.belrania.lanch.im.helper.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent session changes from the SDK, turned into LhRecentSession lists for the observers.
 */
public class SessionChangedObservable {

    private final List<Observer<List<LhRecentSession>>> mObservers = new ArrayList<>();

    private final Observer<List<RecentContact>> mRecentObserver = recents -> {
        // The list is converted once per event, and every observer receives the same list object.
        List<LhRecentSession> sessions = SessionHelper.transToSession(recents);
        List<Observer<List<LhRecentSession>>> list;
        // Here this is the enclosing observable, the monitor registerObserver locks; the copy lets
        // the callbacks run outside the lock.
        synchronized (this) {
            list = new ArrayList<>(mObservers);
        }
        for (Observer<List<LhRecentSession>> o : list) {
            o.onEvent(sessions);
        }
    };

    public SessionChangedObservable(Context context) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentObserver, true);
    }

    public synchronized void registerObserver(Observer<List<LhRecentSession>> observer, boolean register) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }
}
