/*
 * Passes updated team lists to registered observers: notifyTeamsUpdated posts a task to a
 * main-looper Handler, and that task copies the observer list under the lock and calls each
 * observer with the teams given.
 */
package com.belrania.lanch.im.observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers of team changes (created, renamed, members changed, left, dismissed).
 */
public class TeamChangedObservable {

    private final List<Observer<List<Team>>> mObservers = new ArrayList<>();
    private final Handler mHandler;

    public TeamChangedObservable(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized void registerObserver(Observer<List<Team>> observer, boolean register) {
        if (observer == null) {
            return;
        }
        // Remove-then-add keeps at most one entry per observer, and register=false only removes
        // it.
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    public void notifyTeamsUpdated(List<Team> teams) {
        mHandler.post(() -> {
            List<Observer<List<Team>>> list;
            synchronized (this) {
                list = new ArrayList<>(mObservers);
            }
            for (Observer<List<Team>> o : list) {
                // Every observer gets the same list reference that was passed to
                // notifyTeamsUpdated.
                o.onEvent(teams);
            }
        });
    }
}
