package com.belrania.lanch.im.provider;

/**
 * The app keeps no remark names for contacts, so no alias is known.
 */
public class DefaultContactProvider implements IContactProvider {
    @Override
    public String getAlias(String account) {
        // Null makes UserInfoHelper fall back to the profile name.
        return null;
    }
}
