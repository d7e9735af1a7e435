/*
 * Callbacks for friends added, updated or deleted, and for accounts put on or taken off the
 * blacklist, each given as a list of accounts.
 */
package com.belrania.lanch.im.observer;

import java.util.List;

/**
 * Changes of the contact list.
 */
public interface ContactChangedObserver {
    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> account);

    void onRemoveUserFromBlackList(List<String> account);
}
