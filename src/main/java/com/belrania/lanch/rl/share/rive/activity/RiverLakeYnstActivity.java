/*
 * Hosts the river and lake picker. openRiverLake stores the caller's callback in a static field
 * and starts the activity with the options as extras. onCreate inflates the navigation graph and
 * hands those extras to the first fragment as its arguments. Back presses pop the navigation stack
 * before closing the activity, and onDestroy clears the callback.
 */
package com.belrania.lanch.rl.share.rive.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.NavInflater;
import androidx.navigation.fragment.NavHostFragment;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.base.BaseActivity;
import com.belrania.lanch.rl.share.rive.OnRiverLakeCall;

/**
 * 河湖选择
 */
public class RiverLakeYnstActivity extends BaseActivity {

    /**
     * One callback for the whole process: a second openRiverLake overwrites it, and onDestroy sets
     * it to null.
     */
    protected static OnRiverLakeCall onRiverLakeCall;
    private NavHostFragment hostFragment;
    private NavController navController;
    private NavGraph navGraph;

    /**
     * 传入参数，riverFlag用于控制显示，oldRiverId为已选中的河道，mode控制选择方式
     */
    public static final String KEY_RIVER_FLAG = "riverFlag";
    public static final String KEY_OLD_RIVER_ID = "oldRiveId";
    public static final String KEY_MODE = "mode";
    public static final String KEY_DISTRICT = "district";


    /**
     * ctx is cast to Activity for the transition, so a non-Activity context throws
     * ClassCastException after the activity has been started.
     */
    public static void openRiverLake(Context ctx, @Nullable String riverFlag,
                                     @Nullable String oldRiverId,
                                     int mode,
                                     OnRiverLakeCall onRiverLakeCall) {
        RiverLakeYnstActivity.onRiverLakeCall = onRiverLakeCall;
        Intent intent = new Intent(ctx, RiverLakeYnstActivity.class);
        intent.putExtra(KEY_RIVER_FLAG, riverFlag);
        intent.putExtra(KEY_OLD_RIVER_ID, oldRiverId);
        intent.putExtra(KEY_MODE, mode);
        ctx.startActivity(intent);
        ((Activity) ctx).overridePendingTransition(R.anim.anim_rl_share_bottom_in, R.anim.anim_rl_share_bottom_silent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate runs.
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivty_river_lake_ynst);
        hostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        navController = hostFragment.getNavController();
        NavInflater inflater = navController.getNavInflater();
        navGraph = inflater.inflate(R.xml.nav_river_lake);
        // The start destination is set in code before the graph is attached.
        navGraph.setStartDestination(R.id.nav_riverLakeFragment);
        if (savedInstanceState == null) {
            // The graph is attached only on a fresh creation. The intent extras become the start
            // fragment's arguments, which RiverLakeFragment.onCreate reads.
            navController.setGraph(navGraph, getIntent().getExtras());
        }
    }

    @Override
    public void onBackPressed() {
        // navigateUp returns false at the start destination, and only then does the default back
        // handling close the activity.
        if (!navController.navigateUp()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    public void finish() {
        super.finish();
        // 取消系统动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected boolean useTranslucent() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops the static reference so the caller's callback is not kept after this activity is
        // gone.
        onRiverLakeCall = null;
        super.onDestroy();
    }
}
