/*
 * Hosts the leader list for one river. startRiverLeader puts the river into the intent as a
 * parcelable extra, and init reads it back under the same key. The river is then handed to a
 * RiverLeaderFragment, which does all the loading. The activity itself only wires the back button,
 * which closes the screen.
 */
package com.belrania.lanch.rl.river.leader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrania.lanch.rl.river.R;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseActivity;

public class RiverLeaderActivity extends BaseActivity {

    private static final String KEY_RIVER = "river";

    private static final String TAG_LEADERS = "leaders";

    private RiverLake riverLake;

    public static void startRiverLeader(Context context, RiverLake riverLake) {
        Intent intent = new Intent(context, RiverLeaderActivity.class);
        intent.putExtra(KEY_RIVER, riverLake);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_river_leader);
        init();
    }

    private void init() {
        // Read before the fragment is created because the fragment needs a non-null river: it
        // reads the river's name for the title and its id for the request.
        riverLake = getIntent().getParcelableExtra(KEY_RIVER);
        if (getSupportFragmentManager().findFragmentByTag(TAG_LEADERS) == null) {
            RiverLeaderFragment fragment = RiverLeaderFragment.newFragment(riverLake);
            // Added only on the first onCreate; a recreated activity keeps the restored fragment.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fv_fragment, fragment, TAG_LEADERS)
                    .commit();
        }

        findViewById(R.id.lv_atc_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Left empty because the hosted fragment issues the leader request, not this activity.
     */
    @Override
    protected void requestBusiness() {
    }
}
