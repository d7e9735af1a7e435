package com.belrania.lanch.im.observer;

/**
 * The total unread count over all sessions changed.
 */
public interface TotalUnreadCountObserver {
    /**
     * Called on the main thread with the SDK's total.
     */
    void onTotalUnreadCountChanged(int unreadCount);
}
