/*
 * Shared string keys for the contacts screens: broadcast action names for adding and removing a
 * selected user, plus extra and cache key names.
 */
package com.belrania.lanch.rl.biz.contacts;

public class ContactsConstant {

    public static final String ACTION_MODE_TO_SELECT = "ACTION_MODE_TO_SELECT";
    public static final String ACTION_USER_DELETE = "ACTION_USER_DELETE";
    public static final String ACTION_USER_ADD = "ACTION_USER_ADD";

    public static final String KEY_USER_INFO = "KEY_USER_INFO";
    public static final String KEY_MODULE = "module";

    /**
     * 已缓存的联系人列表
     */
    public static final String KEY_CONTACTS = "cached_contacts";
}
