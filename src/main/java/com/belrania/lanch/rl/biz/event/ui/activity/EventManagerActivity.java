/*
 * Shows event lists as tabs and picks the tab set from the yns_flow extra. In the unified flow
 * four list fragments are built at once. Otherwise the activity shows a spinner and asks the
 * presenter for the event sources; it keeps them in eventSource and builds three tabs only in
 * getSourceSucc. Both paths share showTabs, which binds the pager to the tab strip. createInstance
 * is the launcher that puts in the two extras onCreate reads.
 */
package com.belrania.lanch.rl.biz.event.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.ui.BaseActivity;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.adapter.TabFragmentPagerAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmSourceEntity;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmSourceListener;
import com.belrania.lanch.rl.biz.event.ui.fragment.EmHistoryFragment;
import com.belrania.lanch.rl.biz.event.ui.fragment.EmRepostFragment;
import com.belrania.lanch.rl.biz.event.ui.fragment.EmTodoFragment;
import com.belrania.lanch.rl.biz.event.ui.fragment.yns.EmListCCFragment;
import com.belrania.lanch.rl.biz.event.ui.fragment.yns.EmListCanceledFragment;
import com.belrania.lanch.rl.biz.event.ui.fragment.yns.EmListDoneFragment;
import com.belrania.lanch.rl.biz.event.ui.fragment.yns.EmListTodoFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件管理: tabs of the event lists. The unified (YNS) flow shows 待办, 已办, 抄送 and 已作废; the
 * older flow shows 待办, 历史 and 转发, whose lists need the event sources (来源), which are loaded
 * first.
 */
public class EventManagerActivity extends BaseActivity implements IEmSourceListener {
    private static final String KEY_TITLE = "title";
    private static final String KEY_YNS = "yns_flow";
    /**
     * Null until getSourceSucc runs; in the unified flow it is never set, so getEventSource
     * returns null there.
     */
    private EmSourceEntity eventSource;

    /**
     * A null title makes onCreate show the event_detail string instead; ynsFlow chooses between
     * the two tab sets.
     */
    public static void createInstance(Context context, String title, boolean ynsFlow) {
        Intent intent = new Intent(context, EventManagerActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_YNS, ynsFlow);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_manager);
        String title = getIntent().getStringExtra(KEY_TITLE);
        setTitle(title == null ? getString(R.string.event_detail) : title);
        // A missing extra counts as true, so a launch without createInstance gets the unified
        // tabs.
        if (getIntent().getBooleanExtra(KEY_YNS, true)) {
            ArrayList<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            titles.add("待办");
            fragments.add(new EmListTodoFragment());
            titles.add("已办");
            fragments.add(new EmListDoneFragment());
            titles.add("抄送");
            fragments.add(new EmListCCFragment());
            titles.add("已作废");
            fragments.add(new EmListCanceledFragment());
            showTabs(titles, fragments);
        } else {
            // No tabs exist until the sources arrive. If the request fails, onError leaves the
            // page without tabs.
            startLoading();
            new EventMangerPresenter(getLifecycle()).getEventSource(this);
        }
    }

    /**
     * titles and fragments are paired by index, so both lists need the same length and order; the
     * pager adapter receives them together.
     */
    private void showTabs(ArrayList<String> titles, List<Fragment> fragments) {
        ViewPager pager = findViewById(R.id.event_view_pager);
        // The limit equals the tab count, so every page stays alive once it has been created. With
        // four tabs the limit is 4, and swiping never tears a list down.
        pager.setOffscreenPageLimit(fragments.size());
        pager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments));
        TabLayout tabLayout = findViewById(R.id.event_tab_layout);
        tabLayout.setupWithViewPager(pager);
    }

    /** The event sources (来源) the older lists filter by. */
    public EmSourceEntity getEventSource() {
        return eventSource;
    }

    @Override
    public void getSourceSucc(EmSourceEntity emSourceEntity) {
        // Stored before the tabs are built, so the value is already in place before any of the
        // older list fragments exists.
        eventSource = emSourceEntity;
        loadedSuccess();
        ArrayList<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        titles.add("待办");
        fragments.add(new EmTodoFragment());
        titles.add("历史");
        fragments.add(new EmHistoryFragment());
        titles.add("转发");
        fragments.add(new EmRepostFragment());
        showTabs(titles, fragments);
    }

    @Override
    public void onError(BaseBizErrorInfo bizErrorInfo) {
        // The activity stays open after an error, showing the failure state and a toast with the
        // message derived from the error info.
        loadedFailure(bizErrorInfo);
        Toast.makeText(this, BizUtils.getErrorMsg(getResources(), bizErrorInfo), Toast.LENGTH_SHORT).show();
    }
}
