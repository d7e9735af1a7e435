/*
 * Lists supervision items for one tab, filtered by year, state, type and basin choices that arrive
 * as local broadcasts on an action unique to that tab. Each broadcast resets paging and calls
 * loadData, which maps the choices to query strings and requests one page directly; the account
 * kind decides which of two view-model calls is used. The list observer shows rows or the empty
 * view, and load-more repeats the request for the next page. Type and basin lists are fetched when
 * the view is created. Basins are narrowed to the account's units unless isRoleHzb and
 * SuperviseUtil.isYNSLevel both hold.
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
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.share.util.RLLog;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.BasinItem;
import com.belrania.rl.ninelake.supervise.entity.SupervisionItemEntity;
import com.belrania.rl.ninelake.supervise.entity.SupervisionListData;
import com.belrania.rl.ninelake.supervise.entity.SupervisionTypeItem;
import com.belrania.rl.ninelake.supervise.lifecycle.SuperviseViewMode;
import com.belrania.rl.ninelake.supervise.ui.SupervisionDetailActivity;
import com.belrania.rl.ninelake.supervise.ui.adapter.MainListAdapter;
import com.belrania.rl.ninelake.supervise.ui.widgets.MenuResult;
import com.belrania.rl.ninelake.supervise.ui.widgets.MenuWrapperWithBasin;
import com.belrania.rl.ninelake.supervise.util.SuperviseUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MainListFragment2 extends BaseLifecycleFragment<SuperviseViewMode> {

    private static final String TAG = "MainListFragment2";

    private static final String EVENT_TAG_LIST = "EVENT_TAG_LIST";
    private static final String EVENT_TAG_TYPES = "EVENT_TAG_TYPES";
    private static final String EVENT_TAG_BASINS = "EVENT_TAG_BASINS";

    private int currentPage = 1;
    private int pageSize = 20;
    /**
     * This is the prefix of the broadcast action. init appends the tab type, so tab 3 listens on
     * "ACTION_SUPERVISION_3", and the same string is handed to the menu widget.
     */
    private String menuAction = "ACTION_SUPERVISION_";
    private LocalBroadcastManager lbm;
    private BroadcastReceiver mReceiver;
    private MenuResult menuResult;
    private MenuWrapperWithBasin menuWrapper;

    private View emptyView;
    private RecyclerView listView;
    private SmartRefreshLayout refreshLayout;
    private MainListAdapter mAdapter;
    /**
     * tabType is read from the arguments in init and passed to both list requests, so each tab's
     * request carries its own value.
     */
    private int tabType;
    /**
     * loadData builds these query strings. strGroupID is sent only on the TB request path.
     */
    private String strYear, strType, strState, strHHID, strGroupID; // 菜单数据

    public static Fragment createInstance(int tabType){
        Fragment f = new MainListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("tab_type", tabType);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int fragmentLayoutId() {
        // The receiver is registered here. The null check on mReceiver inside init prevents double
        // registration while a receiver is live.
        init();
        return R.layout.layout_fragment_supervise_main_list2;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuWrapper =  findViewById(R.id.menu_entry_root);
        // menuAction must already carry the tab suffix at this point; init adds the suffix, and
        // init is called from fragmentLayoutId.
        menuWrapper.setAction(menuAction);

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
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnLoadMoreListener((RefreshLayout layout)->{
            currentPage ++;
            loadData(menuResult);
        });

        viewModel.getSupervisionTypeList(EVENT_TAG_TYPES);
        // loadData resolves the chosen basin index against whatever list the basin observer last
        // gave the menu.
        viewModel.getBasinList(EVENT_TAG_BASINS);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {

    }

    private void init(){
        if(mReceiver != null) return;
        tabType = getArguments().getInt("tab_type");
        // The action is built once per instance; later calls return above while the receiver lives.
        menuAction += String.valueOf(tabType);
        lbm = LocalBroadcastManager.getInstance(getContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction(menuAction);
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                menuResult = intent.getParcelableExtra("menu_result");
                RLLog.debug(TAG, "onReceive " + action + menuResult);
                // 加载列表数据
                currentPage = 1;
                loadData(menuResult);
            }
        };
        lbm.registerReceiver(mReceiver, filter);
    }

    private void loadData(MenuResult menuResult){
        // Without a menu result there are no filters, so loading is not started and no request is
        // sent.
        if(menuResult == null) return;
        startLoading();
        int year = menuResult.getYear();
        int state = menuResult.getState();
        int type = menuResult.getType();
        int basinID = menuResult.getBasinId();
        // Zero means no choice and becomes an empty string; any other value becomes its decimal
        // text.
        this.strYear = year == 0 ? "" : String.valueOf(year);
        this.strState = state == 0 ? "" : String.valueOf(state);
        SupervisionTypeItem item = menuWrapper.getTypeItem(type);
        this.strType = item != null ? item.getTreecode() : "";
        BasinItem itemBasin = menuWrapper.getBasinItem(basinID);
        // Both basin ids come from the same item's composite id, so they are empty together when
        // the basin index has no match.
        this.strHHID = itemBasin != null ? String.valueOf(itemBasin.getId().getHhid()) : "";
        this.strGroupID = itemBasin != null ? String.valueOf(itemBasin.getId().getGroupid()) : "";
        // When isJhTby is true, the TB call is used, which also takes the group id. Otherwise the
        // SH call is used, with the hhid only.
        if(Share.getAccountManager().isJhTby()){
            viewModel.getSupervisionListByBasinTB(EVENT_TAG_LIST, strYear, strHHID, strGroupID, strType, strState, tabType, currentPage, pageSize);
        }else{
            viewModel.getSupervisionListByBasinSH( EVENT_TAG_LIST, strYear, strHHID, strType, strState, tabType, currentPage, pageSize);
        }
    }

    private void showEmptyView(boolean visible){
        listView.setVisibility(visible ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mReceiver != null){
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(EVENT_TAG_LIST, SupervisionListData.class).observe(this, (data) -> {
            loadedSuccess();
            // No statistics object is passed here. The last argument is true for pages after the
            // first.
            if(data != null && !ArrayUtil.isEmpty(data.getDataList())){
                showEmptyView(false);
                mAdapter.setData(null, data.getDataList(), currentPage != 1);
            }else{
                // An empty later page leaves the existing rows and visibility as they were; only
                // an empty first page switches to the empty view.
                if(currentPage == 1){
                    showEmptyView(true);
                }
            }
            refreshLayout.finishLoadMore();
        });
        registerSuccess(EVENT_TAG_TYPES, List.class).observe(this, items -> menuWrapper.setTypes(items));
        registerSuccess(EVENT_TAG_BASINS, List.class).observe(this, basins -> {
            // 省级河长办不进行过滤
            if(Share.getAccountManager().isRoleHzb() && SuperviseUtil.isYNSLevel()){
                // Unfiltered basins go to the menu with false; the filtered branch below passes
                // true.
                menuWrapper.setBasins(basins, false);
            }else{
                // 其他级别需要根据单位过滤一遍
                List<AccountUnit> units = Share.getAccountManager().getUnits();
                // Filtering needs both lists. If either one is empty, the full basin list is
                // passed with false.
                if(!ArrayUtil.isEmpty(basins) && !ArrayUtil.isEmpty(units)){
                    List<BasinItem> finalList = new ArrayList<>();
                    // Results follow unit order, then basin order. A basin is kept once for each
                    // unit whose id equals its group id, so units 10 and 12 keep only basins with
                    // groupid 10 or 12.
                    for(AccountUnit unit : units){
                        // The raw List delivered by registerSuccess is cast here, so every element
                        // must be a BasinItem.
                        for(BasinItem basin : (List<BasinItem>) basins){
                            if(basin.getId().getGroupid() == unit.getId()){
                                finalList.add(basin);
                            }
                        }
                    }
                    menuWrapper.setBasins(finalList, true);
                }else{
                    menuWrapper.setBasins(basins, false);
                }
            }
        });
    }

}
