/*
 * Reads the WeChat and QQ app keys from the application singleton on every call; nothing is
 * cached.
 */
package com.belrania.lanch.rl.share.forward;

import com.belrania.lanch.rl.share.app.RlApplication;

/**
 * 分享所需AppKey
 */
public class ForwardKey {

    public static String wxAppKey() {
        return RlApplication.getInstance().wxAppKey();
    }

    public static String qqAppKey() {
        return RlApplication.getInstance().qqAppKey();
    }
}
