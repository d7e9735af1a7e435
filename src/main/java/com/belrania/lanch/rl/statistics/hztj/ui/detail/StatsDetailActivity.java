/*
 * Opens the statistics detail screen and starts one fragment of the nav_stats_hz_detail graph
 * based on the option's detailType: 2 city, 3 county, 4 township, and 5 or 6 village.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.rl.statistics.R;

/**
 * 河长统计-数据详情窗口
 */
public class StatsDetailActivity extends DetailActivity {

    public static void start(Context context, DetailOption option) {
        Intent intent = new Intent(context, StatsDetailActivity.class);
        intent.putExtra("detailOption", option);
        // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other detailType starts no fragment from here.
        switch (mOption.detailType) {
            case 2:
                startDestination(R.id.statsCityDetailFragment);
                break;
            case 3:
                startDestination(R.id.statsCountyDetailFragment);
                break;
            case 4:
                startDestination(R.id.statsTownshipDetailFragment);
                break;
            case 5:
            case 6:
                startDestination(R.id.statsVillageDetailFragment);
                break;
        }
    }

    @Override
    protected int getNavigationId() {
        return R.xml.nav_stats_hz_detail;
    }
}
