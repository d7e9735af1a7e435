// Stand-in for the NetEase NIM SDK, which no registry serves in a usable version: only the members
// the app calls, backed by the in-process store in com.netease.nimlib.NimCore.
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** An IM account known to the stand-in server (from its seed). */
final class NimUser implements UserInfo {
    private static final long serialVersionUID = 1L;
    final String account;
    final String token;
    final String name;
    final String avatar;

    NimUser(String account, String token, String name, String avatar) {
        this.account = account;
        this.token = token;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
