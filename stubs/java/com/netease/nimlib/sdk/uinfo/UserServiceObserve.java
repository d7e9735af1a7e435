// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/** Profile change events. */
public interface UserServiceObserve {
    void observeUserInfoUpdate(Observer<List<UserInfo>> observer, boolean register);
}
