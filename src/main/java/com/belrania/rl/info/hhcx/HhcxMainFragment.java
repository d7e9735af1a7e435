/*
 * Supplies BaseFragment with this screen's layout and root content view id, and does no setup or
 * business request of its own.
 */
package com.belrania.rl.info.hhcx;

import android.os.Bundle;

import com.belrania.lanch.rl.share.base.BaseFragment;
import com.belrania.rl.info.R;

public class HhcxMainFragment extends BaseFragment {

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_info_hhcx_main;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    /**
     * Left empty, so the screen shows only what the layout declares.
     */
    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void requestBusiness() {

    }

}
