// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/** User profiles: cached lookup and fetch from the server. */
public interface UserService {
    /** From the local cache; null if never fetched. */
    UserInfo getUserInfo(String account);

    InvocationFuture<List<UserInfo>> fetchUserInfo(List<String> accounts);
}
