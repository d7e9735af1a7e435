/*
 * Provides static entry points that each open one statistics screen and pass the caller's title
 * through. Most hand off to the target activity's own starter or intent factory. The river-chief
 * entry also reads the project id and the current user's administrative code and name from the
 * shared account manager.
 */
package com.belrania.lanch.rl.statistics;

import android.content.Context;

import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.statistics.event.ui.EventStatisticsActivity;
import com.belrania.lanch.rl.statistics.hztj.ui.StatsHZActivity;
import com.belrania.lanch.rl.statistics.mission.ui.MissionStatisticsActivity;
import com.belrania.lanch.rl.statistics.wq.activity.WaterQualityStatsActivity;
import com.belrania.lanch.rl.statistics.wv.activity.WaterVolumeActivity;
import com.belrania.lanch.rl.statistics.xhtj.ui.XHStatisticsActivity;

public class Statistics {
    /**
     * 水质统计
     */
    public static void startWaterQuality(Context context, String title) {
        // Starts through the activity's own static helper instead of building an intent here, as
        // the water volume entry does too.
        WaterQualityStatsActivity.startWqStatistics(context, title);
    }

    /**
     * 河长统计，使用当前用户的行政区划
     */
    public static void startHZTJ(Context context, String title) {
        AccountManager accountManager = Share.getAccountManager();
        AccountUser accountUser = Share.getAccountManager().getCurrentUser();
        // Expects a signed-in user, because the current user's administrative code and name are
        // passed directly as the starting region.
        context.startActivity(StatsHZActivity.newIntent(context, accountManager.getProjectId(), accountUser.getAdCode(), accountUser.getAdName(), title));
    }

    /**
     * 巡河统计
     */
    public static void startXHTJ(Context context, String title) {
        context.startActivity(XHStatisticsActivity.newIntent(context, title));
    }

    /**
     * 水量统计
     */
    public static void startWaterVolume(Context context, String title) {
        WaterVolumeActivity.startWvStatistics(context, title);
    }

    /**
     * 事件统计
     */
    public static void startEventTJ(Context context, String title) {
        context.startActivity(EventStatisticsActivity.newIntent(context, title));
    }

    /**
     * 任务统计
     */
    public static void startMissionTJ(Context context, String title,String adcdType) {

        // Unlike the other entries, this one also forwards adcdType, leaving its meaning to the
        // mission screen.
        context.startActivity(MissionStatisticsActivity.newIntent(context, title,adcdType));
    }




}
