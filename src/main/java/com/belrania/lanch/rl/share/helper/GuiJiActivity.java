/*
 * Shows a static help page from a layout resource, titled "What to do if the patrol track is
 * abnormal?"; requestBusiness does nothing.
 */
package com.belrania.lanch.rl.share.helper;

import android.os.Bundle;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

public class GuiJiActivity extends BaseNavigationActivity {
    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_gui_ji);
        setTitle("巡查轨迹不正常怎么办?");
    }
}
