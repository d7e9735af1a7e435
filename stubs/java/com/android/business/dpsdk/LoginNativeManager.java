package com.android.business.dpsdk;

/**
 * Stand-in for the DPSDK's native entity and sign-in calls (not served): answered by DssPlatform.
 * Results are raw codes (0 = success).
 */
public final class LoginNativeManager {

    private LoginNativeManager() {
    }

    /** A new SDK entity handle (> 0). */
    public static int createEntity() {
        return DssPlatform.createEntity();
    }

    public static int login(int entity, String ip, int port, String userName, String password) {
        return DssPlatform.login(entity, ip, port, userName, password);
    }

    public static int logout(int entity) {
        return DssPlatform.logout(entity);
    }
}
