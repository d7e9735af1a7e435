/*
 * Shows a river-grouped statistics list, but loads the area's units first so the menu has unit
 * choices before any statistics request is made. initContentLayout reads the arguments, builds the
 * menu and adapter, registers the receiver, then calls getUnits. The "GET_UNITS" success observer
 * hands the units to the menu wrapper and only then requests statistics under "ES_RIVER_INFO". A
 * menu broadcast that picks a different area code repeats this two-step chain, while a broadcast
 * for the same area or a year change requests statistics directly. mAdcd and mYear are shared by
 * the requests, the receiver and the click handlers.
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
import com.belrania.lanch.rl.statistics.event.mode.LxbmInfo;
import com.belrania.lanch.rl.statistics.event.widget.ESMenuWrapper;

public class ESRiverFragment extends BaseLifecycleFragment<EventStatisticsMode>{
    private int sumType = 1;
    private String mAdcdName;
    private String mAdcd;
    /**
     * Four-digit year; it stays 0 if no non-empty year string is ever supplied.
     */
    private int mYear;
    private ESMenuWrapper menuWrapper;
    @Nullable
    private RecyclerView mList;
    private EsStatisticsListAdapter mAdapter;

    protected LocalBroadcastManager lbm;
    protected @Nullable
    BroadcastReceiver mReceiver;


    public ESRiverFragment() {

    }

    public static ESRiverFragment newInstance(String adcd, String adcdName, String year) {
        ESRiverFragment es = new ESRiverFragment();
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
        return R.layout.es_fragment_river;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // The sequence ends with getUnits rather than onApplyData, so the first statistics request
        // is made from the units observer after the menu has received unit data.
        onQueryArguments();
        onFindView();
        onBindListener();
        getUnits();
    }

    protected void onQueryArguments() {
        mAdcdName = getArguments().getString("adcdName");
        mAdcd = getArguments().getString("adcd");
        String timer = getArguments().getString("year");
        // "2023-06" becomes 2023. A null or empty value leaves mYear as it is, and fewer than four
        // characters or non-digits make substring or parseInt throw.
        if (!TextUtils.isEmpty(timer)){
            mYear = Integer.parseInt(timer.substring(0,4));
        }
    }

    protected void onFindView() {
        menuWrapper = findViewById(R.id.menu_wrapper);
        menuWrapper.setFragmentManager(getFragmentManager());
        menuWrapper.setAdcdName(mAdcdName);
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
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals("ACTION_RIVER_MENU_UPDATE")) {
                        // The list is emptied before either branch runs, so it stays empty until
                        // the next statistics result arrives.
                        mAdapter.clear();
                        if (menuWrapper.getSelectCity() != null) {
                            String adcd = menuWrapper.getSelectCity().getId().getAdcd();
                            // For the same area, only the statistics are reloaded. For a new area,
                            // mAdcd is updated and the units are fetched again for the new code,
                            // and the units observer then requests the statistics.
                            if (mAdcd.equals(adcd)) {
                                onApplyData();
                            } else {
                                mAdcd = adcd;
                                getUnits();
                            }
                        } else {
                            onApplyData();
                        }
                    }

                    if (intent.getAction().equals("ACTION_CHANGE_YEAR")){
                        String year = intent.getStringExtra("year");
                        if (!TextUtils.isEmpty(year)){
                            // This uses the same four-character rule as onQueryArguments:
                            // "2024-03" gives 2024.
                            mYear = Integer.parseInt(year.substring(0, 4));
                        }
                        mAdapter.clear();
                        onApplyData();
                    }
                }
            };
        }
        // Unregistering first removes any filter left from an earlier call, so the receiver holds
        // only one registration. LocalBroadcastManager ignores a receiver it does not know, which
        // covers the first call.
        lbm.unregisterReceiver(mReceiver);
        lbm.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // lbm is set only in onAttach and mReceiver only in onBindListener, hence both null
        // checks.
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private void getUnits() {
        // This starts a loading state that the units observer does not restart; it issues the
        // statistics request directly, and loadedSuccess or loadedFailure on either key ends the
        // loading.
        startLoading();
        viewModel.getUnits("GET_UNITS", mAdcd);
    }

    public void onApplyData() {
        startLoading();
        // "ES_RIVER_INFO" matches the key observed below; the unit and type ids are read from the
        // menu wrapper at call time.
        viewModel.statisticsByRiver(sumType,mAdcd, menuWrapper.getCurrentUnitId(), menuWrapper.getCurrentTypeId(), mYear, "ES_RIVER_INFO");
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("ES_RIVER_INFO", ESStatisticsInfo.class).observe(this, statisticsInfo -> {
            if(mAdapter != null) {
                mAdapter.setData(statisticsInfo.getData());
            }
            loadedSuccess();
        });
        registerSuccess("GET_UNITS", LxbmInfo.class).observe(this, s -> {
            // The request is built after setUnitData, so getCurrentUnitId and getCurrentTypeId are
            // read from the menu once the new units are in place.
            menuWrapper.setUnitData(s.getData());
            viewModel.statisticsByRiver(sumType,mAdcd,menuWrapper.getCurrentUnitId(),menuWrapper.getCurrentTypeId(),mYear, "ES_RIVER_INFO");
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("ES_RIVER_INFO", String.class).observe(this, s -> {
            loadedFailure("");
            ToastHelper.showToast(getActivity(), s);
        });
        // If either request fails, loading ends with an empty message and the error string from
        // the view model is shown as a toast.
        registerError("GET_UNITS",String.class).observe(this,s->{
            loadedFailure("");
            ToastHelper.showToast(getActivity(), s);
        });

    }
}
