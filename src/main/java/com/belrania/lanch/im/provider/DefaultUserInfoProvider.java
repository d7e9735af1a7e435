/*
 * Serves profiles from the IM SDK's UserService: getUserInfo is a direct synchronous lookup, and
 * the single-account async call wraps the list fetch. A successful, non-empty fetch is announced
 * to the kit's user info observable before the caller's callback runs.
 */
package com.belrania.lanch.im.provider;

import com.belrania.lanch.im.LhImUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Profiles from the SDK's UserService; fetched profiles are announced to the kit's observers.
 */
public class DefaultUserInfoProvider implements IUserInfoProvider {

    @Override
    public UserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    @Override
    public void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback) {
        getUserInfoAsync(Collections.singletonList(account), (success, result, code) -> {
            if (callback != null) {
                // Picks the first profile in the list. For example, success with [infoA] gives
                // infoA, success with an empty list gives null, and any failure gives null with
                // the SDK code.
                callback.onResult(success, success && result != null && !result.isEmpty() ? result.get(0) : null, code);
            }
        });
    }

    @Override
    public void getUserInfoAsync(List<String> accounts, SimpleCallback<List<UserInfo>> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts).setCallback(new RequestCallbackWrapper<List<UserInfo>>() {
            @Override
            public void onResult(int code, List<UserInfo> result, Throwable exception) {
                boolean success = code == ResponseCode.RES_SUCCESS;
                // Nothing is announced on failure or on an empty result, but the callback below
                // still runs.
                if (success && result != null && !result.isEmpty()) {
                    List<String> fetched = new ArrayList<>();
                    for (UserInfo info : result) {
                        // Only accounts present in the result are announced; a requested account
                        // that is missing from it is not.
                        fetched.add(info.getAccount());
                    }
                    LhImUIKit.getUserInfoObservable().notifyUserInfoChanged(fetched);
                }
                if (callback != null) {
                    callback.onResult(success, result, code);
                }
            }
        });
    }
}
