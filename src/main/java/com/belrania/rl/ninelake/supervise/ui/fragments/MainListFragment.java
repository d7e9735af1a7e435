/*
 * Lists supervision items for one river or lake, filtered by menu choices that arrive as local
 * broadcasts. A broadcast carrying a MenuResult resets paging and calls loadData, which turns the
 * choices into query strings and requests statistics first. Only when the statistics arrive does
 * their observer request a page of items with the same strings. The list observer then shows the
 * empty view or feeds the adapter. Load-more bumps the page and repeats the two-step request with
 * the last menu result.
 */
package com.belrania.rl.ninelake.supervise.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.share.util.RLLog;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.StcData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionItemEntity;
import com.belrania.rl.ninelake.supervise.entity.SupervisionListData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionTypeItem;
import com.belrania.rl.ninelake.supervise.lifecycle.SuperviseViewMode;
import com.belrania.rl.ninelake.supervise.ui.SupervisionDetailActivity;
import com.belrania.rl.ninelake.supervise.ui.adapter.MainListAdapter;
import com.belrania.rl.ninelake.supervise.ui.widgets.MenuResult;
import com.belrania.rl.ninelake.supervise.ui.widgets.MenuWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class MainListFragment extends BaseLifecycleFragment<SuperviseViewMode> {

    private static final String TAG = "MainListFragment";
    private static final String EVENT_TAG_STC = "EVENT_TAG_STC";
    private static final String EVENT_TAG_LIST = "EVENT_TAG_LIST";
    private static final String EVENT_TAG_TYPES = "EVENT_TAG_TYPES";

    /**
     * The page number starts at 1. Each filter broadcast resets it to 1 and each load-more adds
     * one. The list observer compares it with 1 to tell a first page from a later one.
     */
    private int currentPage = 1;
    private int pageSize = 20;
    private LocalBroadcastManager lbm;
    private BroadcastReceiver mReceiver;
    private MenuResult menuResult;
    private MenuWrapper menuWrapper;

    private View emptyView;
    private RecyclerView listView;
    private SmartRefreshLayout refreshLayout;
    private MainListAdapter mAdapter;
    private StcData mStcData;
    private RiverLake mRiverInfo;
    /**
     * loadData fills these query strings and the statistics observer reuses them for the list
     * request, so they must be set before that observer fires.
     */
    private String strYear, strType, strState; // 菜单数据

    public static Fragment createInstance(RiverLake data){
        Fragment f = new MainListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("river_info", data);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int fragmentLayoutId() {
        // init runs each time the layout id is requested; its null check on mReceiver stops a
        // second registration until onDestroy clears it.
        init();
        return R.layout.layout_fragment_supervise_main_list;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuWrapper =  findViewById(R.id.menu_entry_root);
        emptyView = findViewById(R.id.empty_view_container);
        listView = findViewById(R.id.recyclerView);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MainListAdapter(getContext());
        listView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((SupervisionItemEntity entity)->{
            String id = entity.getTtid();
            SupervisionDetailActivity.show(getContext(), id, entity.getReportnum());
        });
        refreshLayout = findViewById(R.id.content);
        // Only load-more is enabled. A new first page comes from a new menu broadcast, not from
        // pull-to-refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((RefreshLayout layout)->{
            currentPage ++;
            loadData(menuResult);
        });

        // The type list loaded here lets menuWrapper map a type index to a tree code in loadData.
        viewModel.getSupervisionTypeList(EVENT_TAG_TYPES);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    private void init(){
        if(mReceiver != null) return;
        lbm = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MENU_SUPERVISE_UPDATE");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The result is kept in the field so that later load-more requests reuse the same
                // filters.
                menuResult = intent.getParcelableExtra("menu_result");
                RLLog.debug(TAG, "onReceive " + action + menuResult);
                // 加载列表数据
                currentPage = 1;
                loadData(menuResult);
            }
        };
        lbm.registerReceiver(mReceiver, filter);
        // mRiverInfo supplies the river id for both the statistics request and the list request.
        mRiverInfo = getArguments().getParcelable("river_info");
    }

    private void loadData(MenuResult menuResult){
        if(menuResult == null) return;
        startLoading();
        int year = menuResult.getYear();
        int state = menuResult.getState();
        int type = menuResult.getType();
        // Zero means no choice for year or state and becomes an empty string; any other value
        // becomes its decimal text, so state 2 gives "2".
        this.strYear = year == 0 ? "" : String.valueOf(year);
        this.strState = state == 0 ? "" : String.valueOf(state);
        // The type index is resolved through the menu's type list. If no item matches, the type
        // filter is an empty string.
        SupervisionTypeItem item = menuWrapper.getTypeItem(type);
        this.strType = item != null ? item.getTreecode() : "";

        // Only statistics are requested here. The EVENT_TAG_STC observer sends the list request
        // and stamps the year string onto the statistics.
        viewModel.getStcData(EVENT_TAG_STC, strYear, mRiverInfo.getId());
    }

    private void showEmptyView(boolean visible){
        listView.setVisibility(visible ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check means the receiver is unregistered once, and it lets init register again
        // if the layout is requested later.
        if(mReceiver != null){
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(EVENT_TAG_STC, StcData.class).observe(this, (StcData stcData)->{
            mStcData = stcData;
            mStcData.setYear(strYear);
            viewModel.getSupervisionList(EVENT_TAG_LIST, strYear, mRiverInfo.getId(), strType, strState, currentPage, pageSize);
        });

        registerSuccess(EVENT_TAG_LIST, SupervisionListData.class).observe(this, (data) -> {
            loadedSuccess();
            // The empty view shows only on page 1, when the list is missing or empty and no
            // statistics total above zero exists. For example, page 1 with no rows and allnum 5
            // keeps the list visible and passes the statistics with an empty row list.
            boolean showEmpty = (data == null || ArrayUtil.isEmpty(data.getDataList())) && !hasStcData() && currentPage == 1;
            showEmptyView(showEmpty);
            if(!showEmpty && data != null){
                // The third argument is true for every page after the first. It tells the adapter
                // whether this result is a later page.
                mAdapter.setData(mStcData, data.getDataList(), currentPage != 1);
            }
            // finishLoadMore runs for every delivered result, empty or not, so the load-more
            // indicator stops.
            refreshLayout.finishLoadMore();
        });
        registerSuccess(EVENT_TAG_TYPES, List.class).observe(this, items -> menuWrapper.setTypes(items));
    }

    private boolean hasStcData(){
        // Statistics count only when they have arrived and their allnum total is above zero.
        return mStcData != null && mStcData.getAllnum() > 0;
    }
}
