/*
 * Opens the river variant of the statistics detail screen and picks a fragment of
 * nav_stats_hz_river_detail from the option's detailType: 2 city, 3 county, and 4 to 6 all share
 * the township fragment.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.rl.statistics.R;

public class StatsRiverDetailActivity extends DetailActivity {

    public static void start(Context context, DetailOption option) {
        Intent intent = new Intent(context, StatsRiverDetailActivity.class);
        // The option travels under the detailOption key, the same key StatsDetailActivity uses.
        intent.putExtra("detailOption", option);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (mOption.detailType) {
            case 2:
                startDestination(R.id.riverCityDetailFragment);
                break;
            case 3:
                startDestination(R.id.riverCountyDetailFragment);
                break;
            case 4:
            case 5:
            case 6:
                startDestination(R.id.riverTownshipDetailFragment);
                break;
            // Any other detailType closes the activity at once instead of leaving it with no
            // fragment.
            default:
                finish();
                break;
        }
    }

    @Override
    protected int getNavigationId() {
        return R.xml.nav_stats_hz_river_detail;
    }
}
