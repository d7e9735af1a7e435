/*
 * An ORMLite row for the signed-in user, keyed by user id so that the same id always maps to one
 * row, with the user's name and a login time.
 */
package com.android.business.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * The signed-in user's record in the local database.
 */
public class UserDBInfo {

    @DatabaseField(id = true)
    private String userId;
    @DatabaseField
    private String userName;
    /**
     * A long timestamp whose unit is set by the caller.
     */
    @DatabaseField
    private long loginTime;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }
}
