/*
 * Opens a patrol statistics detail page inside a navigation graph. The graph's start destination
 * is chosen from the option's startDestId, and the same option is passed to that destination's
 * arguments under KEY_OPTION. The activity has no request of its own; the destination fragments
 * load or show the data.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.ui.StatsXHOption;

/**
 * 巡河统计详情：按选项的 startDestId 打开乡镇巡河统计 {@link StatsXHTownDetailFragment}
 * 或河长巡河详情 {@link XCDetailFragment}。
 */
public class StatsXHDetailActivity extends BaseNavigationActivity {

    /**
     * Key shared by the intent extra and the start destination's arguments, which the detail
     * fragments read.
     */
    static final String KEY_OPTION = "option";

    public static void start(Context context, StatsXHOption option) {
        Intent intent = new Intent(context, StatsXHDetailActivity.class);
        intent.putExtra(KEY_OPTION, option);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats_xh_detail);
        // The option extra is required; without it, option.title would throw.
        StatsXHOption option = getIntent().getParcelableExtra(KEY_OPTION);
        setTitle(option.title);
        // The nav host and graph are set up only on first creation.
        if (savedInstanceState == null) {
            NavHostFragment host = new NavHostFragment();
            // commitNow attaches the host synchronously, so getNavController below can be called
            // without waiting for a pending transaction.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.nav_host_fragment, host)
                    .setPrimaryNavigationFragment(host)
                    .commitNow();
            NavController controller = host.getNavController();
            NavGraph graph = controller.getNavInflater().inflate(R.xml.nav_stats_xh_detail);
            // startDestId must be a destination id defined in nav_stats_xh_detail; this overrides
            // the start destination given in the XML.
            graph.setStartDestination(option.startDestId);
            Bundle args = new Bundle();
            args.putParcelable(KEY_OPTION, option);
            // args become the start destination's arguments, which is where the fragments read
            // KEY_OPTION from.
            controller.setGraph(graph, args);
        }
    }

    @Override
    protected void requestBusiness() {

    }
}
