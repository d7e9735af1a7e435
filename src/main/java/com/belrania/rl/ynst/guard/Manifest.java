/*
 * Keeps permission name strings as constants in a nested permission class, so code can refer to
 * them without retyping the text. Each name starts with the application id; MESSAGE alone has an
 * extra push segment before .permission.
 */
package com.belrania.rl.ynst.guard;

/**
 * Automatically generated file. DO NOT MODIFY
 */

public final class Manifest {
    public static final class permission {
        public static final String BatteryInfoReceiver="com.belrania.rl.ynst.guard.permission.BatteryInfoReceiver";
        public static final String C2D_MESSAGE="com.belrania.rl.ynst.guard.permission.C2D_MESSAGE";
        public static final String MESSAGE="com.belrania.rl.ynst.guard.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE="com.belrania.rl.ynst.guard.permission.MIPUSH_RECEIVE";
        public static final String RECEIVE_MSG="com.belrania.rl.ynst.guard.permission.RECEIVE_MSG";
    }
}
