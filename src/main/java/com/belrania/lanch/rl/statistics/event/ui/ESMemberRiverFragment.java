/*
 * Shows a river-grouped statistics list for one area code and year, and reloads it when a menu or
 * year broadcast arrives. initContentLayout reads the arguments from newInstance, builds the menu
 * wrapper and list adapter, registers the receiver, then calls onApplyData to request statistics
 * under the key "ES_RIVER_INFO". The observers registered under that same key either put the
 * result into the adapter or show the error text. mAdcd and mYear are shared by the request, the
 * receiver and the click handlers, so a broadcast that changes them also changes where later
 * clicks lead.
 */
package com.belrania.lanch.rl.statistics.event.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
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

public class ESMemberRiverFragment extends BaseLifecycleFragment<EventStatisticsMode> {
    /**
     * Fixed at 1 here and sent unchanged with every statistics request and every EventListActivity
     * launch.
     */
    private int sumType = 1;

    private String mAdcdName;
    private String mAdcd;
    /**
     * Four-digit year taken from the front of the "year" string; it stays 0 when no non-empty year
     * has been supplied.
     */
    private int mYear;
    private ESMenuWrapper menuWrapper;
    @Nullable
    private RecyclerView mList;
    private EsStatisticsListAdapter mAdapter;

    protected LocalBroadcastManager lbm;
    protected @Nullable
    BroadcastReceiver mReceiver;
    public ESMemberRiverFragment() {

    }

    /**
     * Stores all three values as strings under the keys onQueryArguments reads back; the year is
     * kept as text and only parsed there.
     */
    public static ESMemberRiverFragment newInstance(String adcd, String adcdName, String year) {
        ESMemberRiverFragment es = new ESMemberRiverFragment();
        Bundle args = new Bundle();
        args.putString("adcdName", adcdName);
        args.putString("adcd", adcd);
        args.putString("year", year);
        es.setArguments(args);
        return es;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lbm = LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.es_fragment_member_river;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // The order matters: onFindView needs mAdcdName from the arguments, and onApplyData reads
        // the unit and type ids from the menu wrapper that onFindView sets up.
        onQueryArguments();
        onFindView();
        onBindListener();
        onApplyData();
    }

    protected void onQueryArguments() {
        mAdcdName = getArguments().getString("adcdName");
        mAdcd = getArguments().getString("adcd");
        String timer = getArguments().getString("year");
        // Only the first four characters are parsed, so "2023-06" gives 2023. A null or empty
        // value leaves mYear unchanged, while a shorter or non-numeric value makes substring or
        // parseInt throw.
        if (!TextUtils.isEmpty(timer)) {
            mYear = Integer.parseInt(timer.substring(0, 4));
        }
    }

    protected void onFindView() {
        menuWrapper = findViewById(R.id.menu_wrapper);
        menuWrapper.setFragmentManager(getFragmentManager());
        menuWrapper.setAdcdName(mAdcdName);
        // The wrapper gets the same action string that the receiver filters on, which is how a
        // menu change reaches onReceive.
        menuWrapper.setNotifyAction("ACTION_RIVER_MENU_UPDATE");
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EsStatisticsListAdapter(getActivity(), getString(R.string.event_statistics_list_title_river));
        mAdapter.setOnItemListener(new EsStatisticsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ESStatisticsInfo.DataBean.ListBean info) {
                EventListActivity.goListActivity(
                        getActivity(),
                        mAdcd,
                        menuWrapper.getCurrentUnitId(),
                        -1,
                        sumType,
                        menuWrapper.getCurrentTypeId(),
                        mYear, Integer.parseInt(info.getGroupId()), info.getGroupName());
            }

            @Override
            public void goListClick(int position, int clazz) {
                EventListActivity.goListActivity(
                        getActivity(),
                        mAdcd,
                        menuWrapper.getCurrentUnitId(),
                        position,
                        sumType,
                        menuWrapper.getCurrentTypeId(),
                        mYear, -1, getResources().getString(clazz));
            }
        });
        mList.setAdapter(mAdapter);
    }

    private void onBindListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RIVER_MENU_UPDATE");
        intentFilter.addAction("ACTION_CHANGE_YEAR");
        // The receiver is built only once, but it is registered again on every call; onDestroyView
        // unregisters it.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // When a city is selected, its area code replaces mAdcd before the list is
                    // emptied and requested again; with no city selected, the previous code is
                    // kept.
                    if (intent.getAction().equals("ACTION_RIVER_MENU_UPDATE")) {
                        if (menuWrapper.getSelectCity() != null) {
                            mAdcd = menuWrapper.getSelectCity().getId().getAdcd();
                        }
                        mAdapter.clear();
                        onApplyData();
                    }

                    if (intent.getAction().equals("ACTION_CHANGE_YEAR")) {
                        // This uses the same four-character rule as onQueryArguments, so "2024"
                        // and "2024-01" both give 2024.
                        String year = intent.getStringExtra("year");
                        if (!TextUtils.isEmpty(year)) {
                            mYear = Integer.parseInt(year.substring(0, 4));
                        }
                        mAdapter.clear();
                        onApplyData();
                    }
                }
            };
        }
        lbm.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // LocalBroadcastManager removes every filter registered for this receiver in this one
        // call.
        if (mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
        }
        super.onDestroyView();
    }

    public void onApplyData() {
        // The last argument matches the key used by registerSuccess and registerError below; the
        // unit and type ids come from the menu's current selection.
        startLoading();
        viewModel.statisticsByRiver(sumType, mAdcd, menuWrapper.getCurrentUnitId(), menuWrapper.getCurrentTypeId(), mYear, "ES_RIVER_INFO");
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void observerSuccessData() {
        // setData is skipped while mAdapter is null, but loadedSuccess still ends the loading
        // state that onApplyData started.
        registerSuccess("ES_RIVER_INFO", ESStatisticsInfo.class).observe(this, statisticsInfo -> {
            if (mAdapter != null) {
                mAdapter.setData(statisticsInfo.getData());
            }
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("ES_RIVER_INFO", String.class).observe(this, s -> {
            // The error payload is a String, which is shown as a toast; loadedFailure is given an
            // empty message.
            loadedFailure("");
            ToastHelper.showToast(getActivity(), s);
        });
    }
}
