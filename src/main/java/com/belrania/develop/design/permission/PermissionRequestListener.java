package com.belrania.develop.design.permission;

import java.util.Map;

/**
 * onCancel receives the single permission the user declined.
 */
public abstract class PermissionRequestListener {

    /**
     * 授权回调
     *
     * @param grantedResults 授权结果
     */
    public abstract void onGrant(Map<String, GrantResult> grantedResults);

    /**
     * 用户取消
     *
     * @param permission 需要获得的权限
     */
    public abstract void onCancel(String permission);
}
