/*
 * Gives BaseFragment its layout and content-root ids and looks up a RecyclerView in
 * initContentLayout. Nothing is attached to that list, and requestBusiness sends no request, so
 * the fragment shows only its static layout.
 */
package com.belrania.lanch.rl.home.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.share.base.BaseFragment;

public class ReportWorkFragment extends BaseFragment {

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_m_home_report_work;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        RecyclerView rvList = findViewById(R.id.rv_list);
    }

    @Override
    protected void requestBusiness() {

    }
}
