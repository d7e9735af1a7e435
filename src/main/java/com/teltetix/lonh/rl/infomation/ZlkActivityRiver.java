/*
 * Shows a tabbed screen whose tabs come from a server request keyed by the account's area code,
 * with a toolbar sort menu for the list tabs. onCreate builds the Retrofit service, reads the
 * title and flag extras, finds the tab strip and pager, starts the tab request and builds the sort
 * popup. The response is handled on the main thread, and initTabs turns each tab entry into a page
 * fragment. currentTab is updated by both the tab strip and the pager, and the sort popup uses it
 * to find the fragment to re-sort. Sort type and direction are stored in ZlkSortUtil.
 */
package com.teltetix.lonh.rl.infomation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.teltetix.lonh.rl.infomation.adapter.TabFragmentPagerAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.ZlkTabEntity;
import com.teltetix.lonh.rl.infomation.fragment.YhycGroupRiverFragment;
import com.teltetix.lonh.rl.infomation.fragment.ZlkItemRiverFragment;
import com.teltetix.lonh.rl.infomation.util.ZlkSortUtil;
import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.widget.tablayout.SlidingTabLayout;
import com.belrania.lanch.rl.share.widget.tablayout.listener.OnTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZlkActivityRiver extends BaseInfomationActivity {
    private Context      mContext;
    private InfoHzzServer hzzServer;

    private String           mTitle;
    private String           flag;
    /**
     * Index of the page the user last selected. The sort popup reads it, so it must match the
     * adapter's fragment order.
     */
    private int              currentTab   = 0;
    private List<ZlkTabEntity> mTabs        = new ArrayList<>();
    /**
     * Tab titles, kept index-aligned with fragments. initTabs only appends to this list.
     */
    private ArrayList<String>  mTitles      = new ArrayList<>();
    private SlidingTabLayout   mTabLayout;
    private ViewPager          mViewPager;
    private TabFragmentPagerAdapter mPagerAdapter;

    private ListPopupWindow mPopup;
    private TextView        tvMenuSort;
    private List<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.ri_activity_zlk);
        // The service must exist before onApplyData, which calls getZlkTab on it.
        hzzServer = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);
        // The extras are read first because onFindView sets the title from mTitle and initTabs
        // passes flag to the group fragments.
        onQueryArguments();
        onFindView();
        onApplyData();
        initMenu();
    }

    @Override
    protected void requestBusiness() {

    }

    protected void onQueryArguments() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("title");
        flag = intent.getStringExtra("flag");
    }

    protected void onFindView() {
        setTitle(mTitle);
        mTabLayout = findViewById(R.id.info_tablayout);
        mViewPager = findViewById(R.id.vp_content);
    }

    private void onApplyData() {
        startLoading();
        Map<String,String> params = new HashMap<>();
        params.put("adcd", Share.getAccountManager().getAdCode());
        // The request runs on an IO thread, and its result is observed on the main thread, so
        // onSuccess and onFailure can touch views directly.
        addDisposable(hzzServer
                .getZlkTab(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<ZlkTabEntity>>() {
                    @Override
                    public void onSuccess(List<ZlkTabEntity> entities) {
                        // Replaces the empty initial list; initTabs builds one page per entry in
                        // this list.
                        mTabs = entities;
                        initTabs();
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        // On failure no adapter is set, so the pager and tab strip stay empty.
                        loadedFailure(msg);
                    }
                })
        );
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        // Builds the pages in response order, so tab i, title i and fragment i all refer to the
        // same entry.
        for (ZlkTabEntity tab : mTabs) {
            BaseInfomationFragment fragment;
            String name = tab.getDicName();
            mTitles.add(name);
            // A tab named "一河一策" always gets a group fragment with the flag extra. "一湖一策" gets one
            // only when isDonHu() is true; otherwise it falls through, like any other name, to a
            // list fragment built from the entry id as a string.
            if (TextUtils.equals(name, "一河一策")) {
                fragment = YhycGroupRiverFragment.newInstance(tab, flag);
            } else  if (TextUtils.equals(name, "一湖一策") && Share.getAccountManager().isDonHu()){
                fragment = YhycGroupRiverFragment.newInstance(tab, flag);
            } else {
                fragment = ZlkItemRiverFragment.newInstance(String.valueOf(tab.getId()));
            }
            fragments.add(fragment);
        }
        // The adapter receives the titles and fragments built above, so getItem(position) returns
        // the fragment created for that tab.
        mPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mTitles, fragments);
        mViewPager.setAdapter(mPagerAdapter);
        // The titles array has the same size as the fragment list, so each tab label matches its
        // page.
        mTabLayout.setViewPager(mViewPager, mTitles.toArray(new String[mTitles.size()]));
        loadedSuccess();
        // Tapping a tab updates currentTab as well as swiping does, so the sort popup acts on the
        // visible page.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTab = position;
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                // The sort button is shown only on list pages, because the popup handler ignores
                // any other fragment type.
                if (mPagerAdapter.getItem(position) instanceof ZlkItemRiverFragment) {
                    tvMenuSort.setVisibility(View.VISIBLE);
                } else {
                    tvMenuSort.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a two-entry popup whose positions 0 and 1 map to sorting by name and by time. It also
     * adds a sort button to the toolbar that opens the popup.
     */
    private void initMenu() {
        mPopup = new ListPopupWindow(this);
        mPopup.setVerticalOffset(DisplayHelper.dp2px(ZlkActivityRiver.this, 0));
        ArrayList<String> list = new ArrayList<>();
        list.add("按名字排序");
        list.add("按时间排序");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, com.belrania.lanch.rl.statistics.R.layout.layout_statistics_wq_pop_item, list);
        mPopup.setAdapter(adapter);
        mPopup.setWidth(DisplayHelper.dp2px(ZlkActivityRiver.this, 100));
        mPopup.setHeight(ListPopupWindow.WRAP_CONTENT);
        mPopup.setModal(false);
        mPopup.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            // Looks up the fragment for the current tab through the adapter. Only a list fragment
            // is sorted; for a group page the click just closes the popup.
            Fragment fragment = mPagerAdapter.getItem(currentTab);
            if(fragment instanceof ZlkItemRiverFragment){
                ZlkItemRiverFragment zlkItemRiverFragment= (ZlkItemRiverFragment) fragment;
                if (position==0){
                    // The chosen type is stored in ZlkSortUtil first, and then the fragment is
                    // sorted with that type and the stored direction. The direction itself is
                    // never changed here.
                    ZlkSortUtil.setSortType(ZlkSortUtil.SORT_NAME);
                    zlkItemRiverFragment.sort(ZlkSortUtil.getSortType(),ZlkSortUtil.getSortDirection());
                }
                if (position==1){
                    ZlkSortUtil.setSortType(ZlkSortUtil.SORT_TIME);
                    zlkItemRiverFragment.sort(ZlkSortUtil.getSortType(),ZlkSortUtil.getSortDirection());
                }
            }
        });

        Toolbar toolbar = getToolbar();
        // The button is inflated with the toolbar as parent but attached separately, so it takes
        // the toolbar's layout params.
        tvMenuSort =(TextView)LayoutInflater.from(this).inflate(R.layout.layout_view_zlk_sort,toolbar,false);
        toolbar.addView(tvMenuSort);
        tvMenuSort.setOnClickListener(v -> {
            // The anchor is set on each click, so the popup opens under the button. On KITKAT and
            // later it is aligned to the end edge.
            mPopup.setAnchorView(tvMenuSort);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mPopup.setDropDownGravity(Gravity.END);
            }
            mPopup.show();
        });
    }

}
