/*
 * Shows a static help page from a layout resource; unlike the other help pages it sets no title,
 * and requestBusiness does nothing.
 */
package com.belrania.lanch.rl.share.helper;

import android.os.Bundle;

import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;

public class LaidianActivity extends BaseNavigationActivity {
    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rl_share_laidian);
    }
}
