/*
 * Opens a tabbed page with one SubFragment per child module of the FunctionModule handed to
 * showYpMainPage. The module is passed through the static sModule rather than the intent, so
 * showYpMainPage must run before launch. When sModule is null or has no child modules, onCreate
 * skips the layout and shows a dialog instead. initViews builds the fragments and tab titles in
 * the same order, and MyPagerAdapter serves both in that order.
 */
package com.belrania.lanch.rl.biz.hzzyp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.hzzyp.ui.fragment.SubFragment;
import com.belrania.lanch.rl.share.account.mode.FunctionModule;
import com.belrania.lanch.rl.share.base.BaseNavigationActivity;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;
import com.belrania.lanch.rl.share.widget.tablayout.SlidingTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口
 */
public class YPMainActivity extends BaseNavigationActivity {

    /**
     * Static, so it lasts only as long as the process. A recreated process starts with null and
     * falls into abortApp.
     */
    private static FunctionModule sModule;
    /**
     * onCreate assigns this reference so getActivity can return the running activity. onDestroy
     * clears it.
     */
    private static WeakReference<YPMainActivity> activity;

    private ViewPager vp;
    private SlidingTabLayout tabLayout;
    private MyPagerAdapter pagerAdapter;

    @Override
    protected void requestBusiness() {

    }

    /**
     * Returns null before the first onCreate, after onDestroy, or once the activity has been
     * garbage-collected.
     */
    public static Activity getActivity() {
        if (YPMainActivity.activity != null && YPMainActivity.activity.get() != null) {
            return activity.get();
        }
        return null;
    }

    public static void showYpMainPage(Context fromActivity, FunctionModule module) {
        sModule = module;
        Intent intent = new Intent(fromActivity, YPMainActivity.class);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = new WeakReference<>(this);
        // The weak reference is set even when aborting, so getActivity returns this instance while
        // the dialog is showing.
        if (sModule == null || ArrayUtil.isListEmpty(sModule.getModules())) {
            abortApp();
        } else {
            setContentView(R.layout.activity_ypmain);
            initViews();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activity = null;
    }

    @Override
    protected void onLeftBack() {
        Utils.hideKeyboard(vp);
        super.onLeftBack();
    }

    private void initViews() {
        vp = findViewById(R.id.content_view);
        tabLayout = findViewById(R.id.tabs);
        setTitle(sModule.getName());
        List<SubFragment> fragmentList = new ArrayList<>();
        final List<FunctionModule> modules = sModule.getModules();
        int len = modules.size();
        String[] tabTitle = new String[len];
        FunctionModule module;
        // Index i ties tab title i, fragment i and module i together, and getPageTitle relies on
        // the same order.
        for (int i=0; i<len; i++) {
            module = modules.get(i);
            Log.d("HZZYP/", "initViews " + module);
            tabTitle[i] = module.getName();
            fragmentList.add(new SubFragment().setModelId(module.getModuleId()));
        }
        pagerAdapter = new MyPagerAdapter(fragmentList);
        vp.setAdapter(pagerAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching among a few
        // tabs does not rebuild their fragments.
        vp.setOffscreenPageLimit(5);
        tabLayout.setViewPager(vp, tabTitle);
    }

    private void abortApp() {
        // Finishes only when the dialog reports true; otherwise the activity stays open with no
        // content.
        CustomAlertDialog alertDialog = new CustomAlertDialog(this, "没有模块信息", false, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean code) {

                if (code) {
                    finish();
                }
            }
        });
        alertDialog.show();
    }

    class MyPagerAdapter extends FragmentPagerAdapter {

        private List<SubFragment> fragmentList;

        public MyPagerAdapter(List<SubFragment> fragmentList) {
            super(getSupportFragmentManager());
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount returns 0 for an empty list, so the pager does not ask for an item in that
            // case.
            if (fragmentList == null || fragmentList.size() == 0) {
                return null;
            } else {
                return fragmentList.get(position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            List<FunctionModule> modules = sModule.getModules();
            if (modules == null || modules.size() == 0) {
                return null;
            }

            return modules.get(position).getName();
        }

        @Override
        public int getCount() {
            if (fragmentList == null) {
                return 0;
            }

            return fragmentList.size();
        }
    }
}
