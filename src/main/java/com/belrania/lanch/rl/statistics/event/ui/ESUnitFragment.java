/*
 * Shows per-unit event statistics for one area code and year, and reloads them when a local
 * broadcast reports a menu change or a new year. initContentLayout runs a fixed sequence: it reads
 * the arguments, binds the menu and list, registers a LocalBroadcastManager receiver, then sends
 * the first request. Results come back through the view model under the key "ES_UNIT_INFO" and
 * fill the adapter. Tapping a row or a summary entry opens EventListActivity with the current
 * area, menu filters, year and sumType.
 */
package com.belrania.lanch.rl.statistics.event.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.event.adapter.EsStatisticsListAdapter;
import com.belrania.lanch.rl.statistics.event.lifecycle.EventStatisticsMode;
import com.belrania.lanch.rl.statistics.event.mode.ESStatisticsInfo;
import com.belrania.lanch.rl.statistics.event.widget.ESMenuWrapper;

public class ESUnitFragment extends BaseLifecycleFragment<EventStatisticsMode> {

    /**
     * Packs the three values into the arguments bundle. defaultTimeStr is stored under "year", and
     * later only its first four characters are parsed as an int.
     */
    public static ESUnitFragment newInstance(String adcd, String adcdName, String defaultTimeStr) {
        ESUnitFragment esUnitFragment = new ESUnitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("adcdName", adcdName);
        bundle.putString("adcd", adcd);
        bundle.putString("year", defaultTimeStr);
        esUnitFragment.setArguments(bundle);
        return esUnitFragment;
    }

    private ESMenuWrapper menuWrapper;
    private RecyclerView mList;
    private EsStatisticsListAdapter mAdapter;
    /**
     * Fixed at 2. It is sent with every statistics request and forwarded to EventListActivity, so
     * both screens use the same summary mode.
     */
    private int sumType = 2;
    /**
     * Obtained in onAttach, so it exists before initContentLayout registers the receiver.
     */
    protected LocalBroadcastManager lbm;
    protected BroadcastReceiver mReceiver;
    private String mAdcd,mAdcdName;
    /**
     * Stays 0 when no "year" argument was given.
     */
    private int mYear;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taking the manager here, rather than in a later callback, makes it available to
        // onBindListener and onDestroyView.
        lbm = LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.es_fragment_unit;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // The order matters. onFindView needs mAdcdName from the arguments, the receiver touches
        // menuWrapper and mAdapter, and onApplyData reads the menu's current filters.
        onQueryArguments();

        onFindView();

        onBindListener();

        onApplyData();
    }

    protected void onQueryArguments() {
        mAdcdName = getArguments().getString("adcdName");
        mAdcd = getArguments().getString("adcd");
        String default_time = getArguments().getString("year");
        if (!TextUtils.isEmpty(default_time)) {
            // Keeps the leading four characters, so a value starting with four digits yields that
            // number. A shorter or non-numeric prefix makes parsing throw.
            mYear = Integer.parseInt(default_time.substring(0, 4));
        }
    }

    protected void onFindView() {
        menuWrapper = findViewById(R.id.menu_wrapper);
        menuWrapper.setFragmentManager(getFragmentManager());
        menuWrapper.setAdcdName(mAdcdName);
        // This action string matches one of the actions the receiver filters on, so a change in
        // the menu triggers a reload here.
        menuWrapper.setNotifyAction("ACTION_UNIT_MENU_UPDATE");

        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EsStatisticsListAdapter(getActivity(), getString(R.string.event_statistics_list_title_unit));
        mAdapter.setOnItemListener(new EsStatisticsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, ESStatisticsInfo.DataBean.ListBean item) {
                // Row tap: the group id string is parsed to an int, and status is -1.
                EventListActivity.goListActivity(getActivity(),mAdcd , Integer.parseInt(item.getGroupId()),-1, sumType, menuWrapper.getCurrentTypeId(), mYear, menuWrapper.getCurrentRiverId(), item.getGroupName());
            }

            @Override
            public void goListClick(int type, int titleRes) {
                // Summary tap: the group is -1, the adapter-supplied type goes in the status slot,
                // and the title comes from the given string resource.
                EventListActivity.goListActivity(getActivity(), mAdcd, -1,type, sumType, menuWrapper.getCurrentTypeId(), mYear, menuWrapper.getCurrentRiverId(), getResources().getString(titleRes));
            }
        });
        mList.setAdapter(mAdapter);
    }

    private void onBindListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UNIT_MENU_UPDATE");
        filter.addAction("ACTION_CHANGE_YEAR");
        // The receiver is created once and reused if the view is rebuilt. onDestroyView
        // unregisters this same instance.
        if (mReceiver == null)
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("ACTION_UNIT_MENU_UPDATE")) {
                        // The area code changes only when a city is selected; otherwise the
                        // previous mAdcd is kept.
                        if (menuWrapper.getSelectCity() != null)
                            mAdcd = menuWrapper.getSelectCity().getId().getAdcd();
                        // Old rows are cleared before reloading, so stale data is not shown while
                        // the new request is pending.
                        mAdapter.clear();
                        onApplyData();
                    }
                    if (intent.getAction().equals("ACTION_CHANGE_YEAR")){
                        String mTime = intent.getStringExtra("year");
                        if (!TextUtils.isEmpty(mTime)) {
                            // Uses the same four-character rule. An empty extra keeps the old year
                            // but still triggers a reload.
                            mYear = Integer.parseInt(mTime.substring(0, 4));
                        }
                        mAdapter.clear();
                        onApplyData();
                    }
                }
            };
        lbm.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initContentLayout, so nothing is delivered to this
        // fragment after its view is gone.
        if (lbm != null && mReceiver != null)
            lbm.unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    @Override
    protected void requestBusiness() {

    }

    public void onApplyData() {
        startLoading();
        // The last argument is the result key, and it must equal the key observed in
        // observerSuccessData and observerErrorData.
        viewModel.statisticsByUnit(sumType, mAdcd, menuWrapper.getCurrentRiverId(), menuWrapper.getCurrentTypeId(), mYear, "ES_UNIT_INFO");
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("ES_UNIT_INFO", ESStatisticsInfo.class).observe(this, esStatisticsInfo -> {
            // Guards against a result arriving before onFindView has created the adapter.
            if (mAdapter != null)
                mAdapter.setData(esStatisticsInfo.getData());
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("ES_UNIT_INFO", String.class)
                .observe(this, errorMsg -> {
                    // Shows the failure state with an empty message, then toasts the error text
                    // from the view model.
                    loadedFailure("");
                    ToastHelper.showToast(getActivity(), errorMsg);
                });
    }
}
