/*
 * The constructor subscribes to the IM SDK's recent-contact changes and deletions, and both
 * callbacks call refresh, which reads the total unread count from MsgService and passes it to
 * notifyTotalUnreadCountChanged. That method can also be called from outside. It posts a
 * main-thread task that stores the count as the last one and hands it to each registered observer.
 */
package com.belrania.lanch.im.observer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the observers told of the total unread count: it is read again from the SDK whenever a
 * recent session changes or is deleted.
 */
public class TotalUnreadCountObservable {

    private final List<TotalUnreadCountObserver> mObservers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays -1 until the first posted task has run, so getLastCount can tell "no count yet" apart
     * from a real zero.
     */
    private int mLastCount = -1;

    private final Observer<List<RecentContact>> mRecentObserver = recents -> refresh();
    private final Observer<RecentContact> mRecentDeletedObserver = recent -> refresh();

    public TotalUnreadCountObservable(Context context) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(mRecentDeletedObserver, true);
    }

    public synchronized void registerObserver(TotalUnreadCountObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
        if (register) {
            mObservers.add(observer);
        }
    }

    private void refresh() {
        // The count is read on the SDK callback thread when the event arrives, not when the posted
        // task runs.
        notifyTotalUnreadCountChanged(NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    public void notifyTotalUnreadCountChanged(int count) {
        mHandler.post(() -> {
            List<TotalUnreadCountObserver> list;
            synchronized (this) {
                // Stored inside the posted task, so getLastCount keeps the old value until the
                // main thread has run it.
                mLastCount = count;
                list = new ArrayList<>(mObservers);
            }
            for (TotalUnreadCountObserver o : list) {
                o.onTotalUnreadCountChanged(count);
            }
        });
    }

    public synchronized int getLastCount() {
        return mLastCount;
    }
}
