/*
 * Hosts NearbyInfoListFragment in the activity's content area and passes the type and data extras
 * set by start to it as arguments.
 */
package com.belrania.rl.ynst.guard.module.pictrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belrania.lanch.rl.share.base.BaseActivity;

import java.util.ArrayList;

public class NearbyInfoListActivity extends BaseActivity {

    public static void start(Context context, String type, ArrayList<Object> data) {
        Intent intent = new Intent(context, NearbyInfoListActivity.class);
        // NEW_TASK lets start be called from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", type);
        // The list is stored as a Serializable extra, so every element must be serializable.
        intent.putExtra("data", data);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        super.onCreate(savedInstanceState);
        // Looks up the fragment by tag first, so a recreated activity reuses the restored fragment
        // instead of adding a second one.
        NearbyInfoListFragment fragment = (NearbyInfoListFragment) getSupportFragmentManager().findFragmentByTag("fragment");
        if (fragment == null) {
            fragment = new NearbyInfoListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager()
                    .beginTransaction()
                    .setReorderingAllowed(true)
                    .replace(android.R.id.content, fragment, "fragment")
                    .commitNowAllowingStateLoss();
        }
    }

    @Override
    protected void requestBusiness() {

    }

}
