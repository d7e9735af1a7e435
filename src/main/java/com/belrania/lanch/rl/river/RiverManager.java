/*
 * Static entry points that forward to the launch helpers of two activities: the leader screen for
 * one given river, and the list of rivers grouped by administrative region.
 */
package com.belrania.lanch.rl.river;

import android.content.Context;

import com.belrania.lanch.rl.river.leader.activity.RiverLeaderActivity;
import com.belrania.lanch.rl.river.leader.activity.RiversAndLeadersActivity;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

public class RiverManager {

    public static void startLeaderForRiver(Context context, RiverLake riverLake) {
        RiverLeaderActivity.startRiverLeader(context, riverLake);
    }

    public static void startAdRegionRivers(Context context) {
        RiversAndLeadersActivity.startRivers(context);
    }
}
