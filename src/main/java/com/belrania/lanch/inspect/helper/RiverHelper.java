/*
 * Derives a default river for the current account from the shared account manager, and where it
 * can, a default hz entry. Roles are checked in a fixed order, so an account that matches several
 * roles takes the first matching branch. A result is built only when the account has exactly one
 * river, and in the last branch only when that river also has exactly one leader; every other case
 * returns null.
 */
package com.belrania.lanch.inspect.helper;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;

import java.util.List;

public class RiverHelper {
    public static RiverInfo getRiverInfo() {
        AccountManager accountManager = Share.getAccountManager();
        RiverInformation information = accountManager.getRiverInformation();
        if (information == null) {
            return null;
        }
        List<RiverLake> rivers = information.getMyRivers();
        // This branch fills only the river fields, so hzId and hzName stay null.
        if (accountManager.isRoleXCY()) {
            // 巡查员
            boolean oneRiver = (ArrayUtil.size(rivers) == 1);
            if (oneRiver) {
                RiverLake river = rivers.get(0);
                RiverInfo info = new RiverInfo();
                info.riverId = river.getId();
                info.riverName = river.getName();
                return info;
            }
        } else if (accountManager.isRoleHz()) {
            // 河长
            boolean oneRiver = (ArrayUtil.size(rivers) == 1);
            if (oneRiver) {
                RiverLake river = rivers.get(0);
                RiverInfo info = new RiverInfo();
                // Uses the logged-in user's own gpsId and name as the hz fields.
                AccountUser user = accountManager.getCurrentUser();
                info.hzId = user.getGpsId();
                info.hzName = user.getName();
                info.riverId = river.getId();
                info.riverName = river.getName();
                return info;
            }
        } else if (accountManager.isRoleLly() || accountManager.isRoleLdbm()) {
            // 只有一条河且该河只有一个河长的情况下
            boolean oneRiver = (ArrayUtil.size(rivers) == 1);
            if (oneRiver) {
                RiverLake river = rivers.get(0);
                boolean oneHz = (ArrayUtil.size(river.getRiverLeaders()) == 1);
                if (oneHz) {
                    RiverInfo info = new RiverInfo();
                    RiverLeader hz = river.getRiverLeaders().get(0);
                    // A numeric gpsId of 0 becomes null, and any other value becomes its decimal
                    // string, so 1024 gives "1024".
                    info.hzId = hz.getGpsId() == 0 ? null : String.valueOf(hz.getGpsId());
                    info.hzName = hz.getName();
                    info.riverId = river.getId();
                    info.riverName = river.getName();
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Plain holder with public fields. hzId and hzName may be null depending on the branch that
     * built it, while the river fields always come from the single river.
     */
    public static class RiverInfo {
        // 有可能没有职务关系
        public String hzId;
        public String hzName;
        public String riverId;
        public String riverName;
    }
}
