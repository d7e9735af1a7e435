/*
 * Callbacks from ContactsPresenter: the keyword-less overload receives the flattened tree, the
 * keyword overload receives search results, and onError receives any failure.
 */
package com.belrania.lanch.rl.biz.contacts.presenter;

import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.contacts.model.ContactNode;

import java.util.List;

public interface IViewListener {
    void onContactsDataGet(List<ContactNode> searchResults);
    void onContactsDataGet(String keyword, List<ContactNode> searchResults);
    void onError(BaseBizErrorInfo errorInfo);
}
