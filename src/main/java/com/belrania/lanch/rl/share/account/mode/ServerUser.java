/*
 * Result of a login response as Gson maps it: the session token, project info, per-area accounts
 * and a messaging account, each exposed through getters only.
 */
package com.belrania.lanch.rl.share.account.mode;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerUser {
    private String token;
    @SerializedName("projectInfo")
    private ServerProject info;
    /**
     * The JSON key "userMap" holds an array of ServerArea objects, not a map.
     */
    @SerializedName("userMap")
    private List<ServerArea> areaAccounts;
    /**
     * The key is matched exactly as spelled, "neteaseAccout".
     */
    @SerializedName("neteaseAccout")
    private ServerMsgAccount messageAccount;

    public List<ServerArea> getAreaAccounts() {
        return areaAccounts;
    }

    public ServerProject getInfo() {
        return info;
    }

    public String getToken() {
        return token;
    }

    public ServerMsgAccount getMessageAccount() {
        return messageAccount;
    }

}
