/*
 * Relays SDK changes to the kit's observables. init registers three observers once; team updates
 * and removals both reach the kit as team updates, and profile changes reach it as lists of
 * account ids. clearDataCache only resets the kit's total unread count to zero.
 */
package com.belrania.lanch.im.cache;

import com.belrania.lanch.im.LhImUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Forwards the SDK's team and profile changes to the kit's observables once the SDK is started,
 * and drops what the kit keeps when the user logs out.
 */
public class DataCacheManager {

    /**
     * Set under the class lock in init and never reset, so the observers stay registered for the
     * life of the process.
     */
    private static boolean sRegistered;

    private static final Observer<List<Team>> sTeamUpdate = teams -> LhImUIKit.getTeamChangedObservable().notifyTeamsUpdated(teams);

    /**
     * A removal is reported through the update channel as a one-item list.
     */
    private static final Observer<Team> sTeamRemove = team -> LhImUIKit.getTeamChangedObservable().notifyTeamsUpdated(Collections.singletonList(team));

    /**
     * Passes on only the account ids of the changed profiles.
     */
    private static final Observer<List<UserInfo>> sUserUpdate = users -> {
        List<String> accounts = new ArrayList<>();
        for (UserInfo user : users) {
            accounts.add(user.getAccount());
        }
        LhImUIKit.getUserInfoObservable().notifyUserInfoChanged(accounts);
    };

    public static synchronized void init() {
        if (sRegistered) {
            return;
        }
        sRegistered = true;
        // The true argument registers the observer rather than removing it.
        NIMClient.getService(TeamServiceObserver.class).observeTeamUpdate(sTeamUpdate, true);
        NIMClient.getService(TeamServiceObserver.class).observeTeamRemove(sTeamRemove, true);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(sUserUpdate, true);
    }

    public static void clearDataCache() {
        LhImUIKit.getTotalUnreadCountObservable().notifyTotalUnreadCountChanged(0);
    }
}
