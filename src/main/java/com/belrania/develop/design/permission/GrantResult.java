package com.belrania.develop.design.permission;

/**
 * 单个权限的申请结果。
 */
public enum GrantResult {
    /** 已授权 */
    GRANT,
    /** 被拒绝 */
    DENIED
}
