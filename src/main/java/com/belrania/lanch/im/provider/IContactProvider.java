package com.belrania.lanch.im.provider;

/**
 * Contact data the kit shows in place of profile names.
 */
public interface IContactProvider {
    /** The user's remark name for the account, or null. */
    String getAlias(String account);
}
