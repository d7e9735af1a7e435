/*
 * A fragment shell on BaseFragment whose four overrides return 0 for both the layout and the
 * content resource and do nothing on initialisation or business request.
 */
package com.belrania.rl.collection.earth;

import android.os.Bundle;

import com.belrania.lanch.rl.share.base.BaseFragment;

public class EarthFragment extends BaseFragment {
    @Override
    protected int fragmentLayoutId() {
        return 0;
    }

    @Override
    protected int contentResId() {
        return 0;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    @Override
    protected void requestBusiness() {

    }
}
