package com.belrania.lanch.inspect.entity;

/**
 * Reply of collect/authentication: result is "success" when the account was accepted, then
 * authorization holds the token and user the system id the inspection data is filed under.
 */
public class AuthResponse {

    /**
     * Check result before reading the other fields. Fields missing from the reply stay null.
     */
    private String result;
    private String authorization;
    private AuthUser user;

    public String getResult() {
        return result;
    }

    public String getAuthorization() {
        return authorization;
    }

    public AuthUser getUser() {
        return user;
    }

    /**
     * Only sysId is read from the user object. Other keys are ignored.
     */
    public static class AuthUser {
        private String sysId;

        public String getSysId() {
            return sysId;
        }
    }
}
