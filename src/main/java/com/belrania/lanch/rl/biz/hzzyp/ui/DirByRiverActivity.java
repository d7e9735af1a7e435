/*
 * Hosts a single DirByRiverFragment for the river or lake passed in by showDirByRiver. onCreate
 * picks the page title from the account type and stores it back into the launching intent under
 * KEY_TITLE. On first creation it adds the fragment into content_root with a slide animation.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.hzzyp.ui.fragment.DirByRiverFragment;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

/**
 * 按流域划分
 */
public class DirByRiverActivity extends BaseNavigationActivity {

    @Override
    protected void requestBusiness() {

    }

    /**
     * Packs the RiverLake under "river_lake", which onCreate reads back to build the fragment. The
     * title put here is replaced in onCreate.
     */
    public static void showDirByRiver(Context fromActivity, RiverLake riverLake, String title){
        Intent intent = new Intent(fromActivity, DirByRiverActivity.class);
        intent.putExtra("river_lake", riverLake);
        intent.putExtra("KEY_TITLE", title);

        fromActivity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dir_by_river);

        String title;
        if(Share.getAccountManager().isDonHu()){
            title = "湖长信息";
        }else {
            title = "河长信息";
        }

        setTitle(title);
        // Writing the chosen title into the intent makes it the KEY_TITLE value any later reader
        // of this intent sees, overriding what showDirByRiver stored.
        getIntent().putExtra("KEY_TITLE", title);

        if(savedInstanceState != null) return;
        DirByRiverFragment riverFragment = DirByRiverFragment.createInstance((RiverLake) (getIntent().getParcelableExtra("river_lake")));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Animations must be set before add() to apply to it. On recreation the restored fragment
        // is kept and no new one is added.
        ft.setCustomAnimations(R.anim.anim_rl_share_slide_right_in,
                R.anim.anim_rl_share_slide_left_out);
        ft.add(R.id.content_root, riverFragment);
        ft.show(riverFragment);
        ft.commit();
    }
}
