/*
 * Keeps a single shared list of observers for message events and fans each event out to them.
 * Registration and snapshotting lock the list. Each notification loops over a copy, so observers
 * can register or unregister inside a callback, and callbacks run outside the lock on the caller's
 * thread.
 */
package com.belrania.lanch.im.helper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells open message lists about local changes that the SDK does not report (history cleared,
 * a message added locally).
 */
public class MessageListPanelHelper {

    private static final MessageListPanelHelper sInstance = new MessageListPanelHelper();

    private final List<LocalMessageObserver> mObservers = new ArrayList<>();

    public static MessageListPanelHelper getInstance() {
        return sInstance;
    }

    public void registerObserver(LocalMessageObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            // Removing first means a second registration keeps one entry, and register=false only
            // removes.
            mObservers.remove(observer);
            if (register) {
                mObservers.add(observer);
            }
        }
    }

    public void notifyAddMessage(IMMessage message) {
        // Observers are called in registration order.
        for (LocalMessageObserver o : snapshot()) {
            o.onAddMessage(message);
        }
    }

    public void notifyClearMessages(String account) {
        for (LocalMessageObserver o : snapshot()) {
            o.onClearMessages(account);
        }
    }

    private List<LocalMessageObserver> snapshot() {
        synchronized (mObservers) {
            // The copy is taken under the lock, so iterating it needs no lock and tolerates
            // changes to the list.
            return new ArrayList<>(mObservers);
        }
    }

    public interface LocalMessageObserver {
        void onAddMessage(IMMessage message);

        void onClearMessages(String account);
    }
}
