/*
 * Works out the signed-in account's administrative level from codes held by the shared account
 * manager.
 */
package com.belrania.rl.ninelake.supervise.util;

import android.text.TextUtils;

import com.belrania.lanch.rl.share.Share;

public class SuperviseUtil {
    /**
     * 省级用户
     */
    public static boolean isYNSLevel() {
        return Share.getAccountManager().getTempYnstCode().equals(Share.getAccountManager().getAdCode());
    }

    public static boolean isCityLevel() {
        // Looks only at characters two and three: 530100 gives 01 and returns true, while 530000
        // gives 00 and returns false. A code shorter than four characters throws.
        return !TextUtils.equals("00", Share.getAccountManager().getAdCode().substring(2, 4));
    }

}
