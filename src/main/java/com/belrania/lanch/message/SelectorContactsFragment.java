/*
 * A headless picker: on create it launches the external contact selector, turns the returned users
 * into SelectorContact entries for the listener, then finishes.
 */
package com.belrania.lanch.message;

import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.im.helper.SelectorContactsHelper;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.ContactSelectParam;
import com.belrania.lanch.rl.biz.hzzyp.beans.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人，并将结果转换为SelectorContact回调
 */
public class SelectorContactsFragment extends SelectorContactsHelper.BaseSelectorContactFragment {

    public static final String SELECTED_CONTACT = "selected_contact";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 here must match the check in onActivityResult.
        ContactSelectParam param = new ContactSelectParam(1, "选择联系人");
        DTExternalAPI.selectContacts(this, param);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // Cancelled or empty results give null contacts.
            List<UserInfo> contacts = data == null ? null : data.getParcelableArrayListExtra(SELECTED_CONTACT);
            if (getListener() != null) {
                List<SelectorContactsHelper.SelectorContact> selectorContacts = null;
                // An empty or missing selection reaches the listener as null, not as an empty
                // list.
                if (!ArrayUtil.isEmpty(contacts)) {
                    selectorContacts = new ArrayList<>();
                    for (UserInfo contact : contacts) {
                        SelectorContactsHelper.SelectorContact selectorContact = new SelectorContactsHelper.SelectorContact();
                        // Each contact's message account becomes the selector ID and its name
                        // becomes the display name.
                        selectorContact.setId(contact.getMsgAccid());
                        selectorContact.setName(contact.getName());
                        selectorContacts.add(selectorContact);
                    }
                }
                getListener().onSelector(selectorContacts);
            }
        }
        // Finishes on every result, including ones with other request codes, so the picker never
        // stays open.
        finish();
    }
}
