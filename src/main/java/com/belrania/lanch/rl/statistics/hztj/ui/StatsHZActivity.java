/*
 * Sets the title from the intent, defaulting to "河长统计", and adds a StatsHZFragment into
 * root_content on first creation only. newIntent packs the project id, region code, region name
 * and title under the Constants keys.
 */
package com.belrania.lanch.rl.statistics.hztj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.statistics.Constants;
import com.belrania.lanch.rl.statistics.R;

/**
 * 河长统计：承载 {@link StatsHZFragment}，该页从本页的 Intent 读取 projectId、adcd、adcdName。
 */
public class StatsHZActivity extends BaseNavigationActivity {

    /**
     * All four values are stored as given, nulls included; only the title gets a default, later in
     * onCreate.
     */
    public static Intent newIntent(Context context, String projectId, String adCode, String adName, String title) {
        Intent intent = new Intent(context, StatsHZActivity.class);
        intent.putExtra(Constants.KEY_PROJECT_ID, projectId);
        intent.putExtra(Constants.KEY_ADCD, adCode);
        intent.putExtra(Constants.KEY_ADCD_NAME, adName);
        intent.putExtra(Constants.KEY_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_hz);
        String title = getIntent().getStringExtra(Constants.KEY_TITLE);
        setTitle(Helper.isEmpty(title) ? "河长统计" : title);
        // Adding the fragment only when there is no saved state avoids a second copy after
        // recreation, when the fragment manager restores the existing one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_content, new StatsHZFragment())
                    .commit();
        }
    }

    /**
     * Left empty; the activity starts no request itself.
     */
    @Override
    protected void requestBusiness() {

    }
}
