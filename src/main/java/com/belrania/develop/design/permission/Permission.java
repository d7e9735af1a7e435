/*
 * Constant permission arrays for EasyPermission.addPermissions; the private constructors keep both
 * holder classes from being instantiated.
 */
package com.belrania.develop.design.permission;

import android.Manifest;

/**
 * 常用权限组。
 */
public final class Permission {

    private Permission() {
    }

    public static final class Group {
        /**
         * Fine and coarse location are requested together.
         */
        public static final String[] LOCATION = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        private Group() {
        }
    }
}
