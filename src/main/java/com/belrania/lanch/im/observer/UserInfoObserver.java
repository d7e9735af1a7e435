package com.belrania.lanch.im.observer;

import java.util.List;

/**
 * Profiles of these accounts changed.
 */
public interface UserInfoObserver {
    /**
     * Called on the main thread with the changed accounts.
     */
    void onUserInfoChanged(List<String> accounts);
}
