/*
 * Lists the tabs of the session screen, each with a pager position, a reminder id, the fragment
 * class to create and a title string resource. Lookups by reminder id or index scan all values and
 * return null when none match.
 */
package com.belrania.lanch.im.business.session;

import androidx.fragment.app.Fragment;

import com.belrania.lanch.im.R;

public enum SessionsTab {
    /**
     * Index and reminder id are swapped between the two entries, so fromReminderId(1) gives
     * NOTIFICATIONS while fromTabIndex(1) gives MESSAGES.
     */
    NOTIFICATIONS(0, 1, NotificationListFragment.class, R.string.im_conversation_tab_notification),
    MESSAGES(1, 0, MessageListFragment.class, R.string.im_conversation_tab_message);


    public final int index;

    public final int reminderId;

    public final Class<? extends Fragment> clazz;

    public final int title;

    SessionsTab(int index, int reminderId, Class<? extends Fragment> clazz, int title) {
        this.index = index;
        this.reminderId = reminderId;
        this.clazz = clazz;
        this.title = title;
    }

    public static final SessionsTab fromReminderId(int reminderId) {
        for (SessionsTab sessionsTab : SessionsTab.values()) {
            if (sessionsTab.reminderId == reminderId) {
                return sessionsTab;
            }
        }
        return null;
    }

    public static final SessionsTab fromTabIndex(int index) {
        for (SessionsTab sessionsTab : SessionsTab.values()) {
            if (sessionsTab.index == index) {
                return sessionsTab;
            }
        }
        return null;
    }
}
