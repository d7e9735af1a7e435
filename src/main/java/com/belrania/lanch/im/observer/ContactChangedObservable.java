/*
 * Keeps a set of contact-change observers and passes account lists on to them. Each notify call
 * posts one task to a main-looper Handler, and that task calls the matching callback on every
 * observer that is registered when the task runs.
 */
package com.belrania.lanch.im.observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers of contact changes; notified on the main thread.
 */
public class ContactChangedObservable {

    private final List<ContactChangedObserver> mObservers = new ArrayList<>();
    private final Handler mHandler;

    public ContactChangedObservable(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        // Removing before adding keeps one entry per observer even if it is registered twice, and
        // it makes register=false an unregister.
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    public void notifyAddedOrUpdated(List<String> accounts) {
        mHandler.post(() -> {
            for (ContactChangedObserver o : snapshot()) {
                o.onAddedOrUpdatedFriends(accounts);
            }
        });
    }

    public void notifyDelete(List<String> accounts) {
        mHandler.post(() -> {
            for (ContactChangedObserver o : snapshot()) {
                o.onDeletedFriends(accounts);
            }
        });
    }

    /**
     * The copy is taken under the lock, so callbacks run without holding it and may register or
     * unregister.
     */
    private synchronized List<ContactChangedObserver> snapshot() {
        return new ArrayList<>(mObservers);
    }
}
