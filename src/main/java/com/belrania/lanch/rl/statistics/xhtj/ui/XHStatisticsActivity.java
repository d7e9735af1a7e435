/*
 * Hosts the patrol statistics screen. On first creation it builds an option from the current
 * account and adds one fragment into root_content, chosen by the account's role. Each fragment
 * installs its own toolbar through setSupportActionBar, which this activity overrides to always
 * show the up arrow. Up navigation then finishes the activity.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.mode.AccountUser;
import com.belrania.lanch.rl.statistics.Constants;
import com.belrania.lanch.rl.statistics.R;

/**
 * 巡河统计：河长办（及运维）看辖区统计 {@link HZBStatsFragment}，河长看本人所巡河湖 {@link HZStatsFragment}。
 * 两个页面都在各自布局中放置 Toolbar，并通过 {@link #setSupportActionBar(Toolbar)} 设为本页的标题栏。
 */
public class XHStatisticsActivity extends AppCompatActivity {

    public static Intent newIntent(Context context, String title) {
        Intent intent = new Intent(context, XHStatisticsActivity.class);
        // A null or empty title falls back to "巡河统计".
        intent.putExtra(Constants.KEY_TITLE, Helper.isEmpty(title) ? "巡河统计" : title);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_xh);
        // Runs only on first creation. After recreation the fragment manager restores the existing
        // fragment with its arguments, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String title = getIntent().getStringExtra(Constants.KEY_TITLE);
            AccountManager accountManager = Share.getAccountManager();
            AccountUser user = accountManager.getCurrentUser();
            // The area code comes from the current user when there is one and otherwise from the
            // account manager. The area name is null when there is no user.
            StatsXHOption option = new StatsXHOption()
                    .setTitle(title)
                    .setProjectId(accountManager.getProjectId())
                    .setAdcd(user != null ? user.getAdCode() : accountManager.getAdCode())
                    .setAdcdName(user != null ? user.getAdName() : null);

            // Accounts for which isRoleHzb or isRoleYK is true get HZBStatsFragment; every other
            // account gets HZStatsFragment.
            Fragment fragment = accountManager.isRoleHzb() || accountManager.isRoleYK()
                    ? new HZBStatsFragment() : new HZStatsFragment();
            Bundle args = new Bundle();
            args.putParcelable("option", option);
            // The title goes both inside the option and as a separate "title" string argument.
            args.putString("title", title);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_content, fragment)
                    .commit();
        }
    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // getSupportActionBar can be null, for example when a null toolbar was passed, so the up
        // arrow is enabled only when a bar exists.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the whole activity instead of popping any fragment back stack.
        finish();
        return true;
    }
}
