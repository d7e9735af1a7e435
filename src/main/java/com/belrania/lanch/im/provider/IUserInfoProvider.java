package com.belrania.lanch.im.provider;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * Profiles of IM accounts for the kit's screens.
 */
public interface IUserInfoProvider {
    /** From the local cache; null when never fetched. */
    UserInfo getUserInfo(String account);

    /**
     * Result is null unless the fetch succeeded with a profile.
     */
    void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback);

    void getUserInfoAsync(List<String> accounts, SimpleCallback<List<UserInfo>> callback);
}
