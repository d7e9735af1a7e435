/*
 * Shows a statistics list whose rows carry their own area codes, filtered by the river and type
 * chosen in the menu, and reloads it on menu or year broadcasts. initContentLayout reads the
 * arguments, builds the menu and adapter, registers the receiver and requests data under
 * "ES_STEER_INFO"; the observers for that key fill the adapter or show the error. mAdcd is never
 * changed after the arguments are read, so only mYear and the menu selection vary between reloads.
 * Row clicks open the event list for the clicked row's area code, not the fragment's.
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

public class ESSteerFragment extends BaseLifecycleFragment<EventStatisticsMode> {
    private String mAdcdName;
    private String mAdcd;
    /**
     * Four-digit year; it stays 0 unless a non-empty year string is given.
     */
    private int mYear;
    private ESMenuWrapper menuWrapper;

    /**
     * Fixed at 3; it is passed to the adapter constructor as well as to the statistics request and
     * the list launches.
     */
    private int sumType = 3;

    private EsStatisticsListAdapter mAdapter;

    @Nullable
    private RecyclerView mList;

    protected LocalBroadcastManager lbm;
    protected @Nullable
    BroadcastReceiver mReceiver;

    public ESSteerFragment() {

    }

    public static ESSteerFragment newInstance(String adcd, String adcdName, String year) {
        ESSteerFragment es = new ESSteerFragment();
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
        return R.layout.es_fragment_steer;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // onFindView needs mAdcdName, and onApplyData reads the river and type ids from the menu
        // wrapper that onFindView sets up.
        onQueryArguments();
        onFindView();
        onBindListener();
        onApplyData();
    }

    protected void onQueryArguments() {
        mAdcdName = getArguments().getString("adcdName");
        mAdcd = getArguments().getString("adcd");
        String timer = getArguments().getString("year");
        // "2023-06" gives 2023. A null or empty value keeps mYear, and a shorter or non-numeric
        // value throws in substring or parseInt.
        if (!TextUtils.isEmpty(timer)) {
            mYear = Integer.parseInt(timer.substring(0, 4));
        }
    }

    protected void onFindView() {
        menuWrapper = findViewById(R.id.menu_wrapper);
        menuWrapper.setFragmentManager(getFragmentManager());
        menuWrapper.setAdcdName(mAdcdName);
        menuWrapper.setNotifyAction("ACTION_STEER_MENU_UPDATE");
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new EsStatisticsListAdapter(getActivity(), getString(R.string.event_statistics_list_title_steer), sumType);
        mAdapter.setOnItemListener(new EsStatisticsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ESStatisticsInfo.DataBean.ListBean info) {
                EventListActivity.goListActivity(
                        getActivity(),
                        info.getAdcd(),
                        -1, -1, sumType,
                        menuWrapper.getCurrentTypeId(),
                        mYear, menuWrapper.getCurrentRiverId(), info.getAdcdName());
            }

            @Override
            public void goListClick(int position, int clazz) {
                EventListActivity.goListActivity(
                        getActivity(),
                        mAdcd,
                        -1,
                        position,
                        sumType,
                        menuWrapper.getCurrentTypeId(),
                        mYear, menuWrapper.getCurrentRiverId(), getResources().getString(clazz));
            }
        });
        mList.setAdapter(mAdapter);
    }

    private void onBindListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_STEER_MENU_UPDATE");
        intentFilter.addAction("ACTION_CHANGE_YEAR");
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only the year action changes mYear. Every broadcast, including a menu
                    // update, then clears the list and reloads it with the current menu selection.
                    if (intent.getAction().equals("ACTION_CHANGE_YEAR")) {
                        String year = intent.getStringExtra("year");
                        if (!TextUtils.isEmpty(year)) {
                            mYear = Integer.parseInt(year.substring(0, 4));
                        }
                    }
                    mAdapter.clear();
                    onApplyData();
                }
            };
        }
        // The receiver is registered on each call and unregistered in onDestroyView.
        lbm.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // lbm is set only in onAttach and mReceiver only in onBindListener, so both are checked.
        if (lbm != null && mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
        }
        super.onDestroyView();
    }

    public void onApplyData() {
        // The river and type ids come from the menu's current selection; "ES_STEER_INFO" matches
        // the key the observers below listen on.
        startLoading();
        viewModel.statisticsBySteer(sumType, mAdcd, menuWrapper.getCurrentRiverId(),
                menuWrapper.getCurrentTypeId(), mYear, "ES_STEER_INFO");
    }

    @Override
    protected void requestBusiness() {
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("ES_STEER_INFO", ESStatisticsInfo.class).observe(this, statisticsInfo -> {
            // setData is skipped while mAdapter is null, but loadedSuccess still ends the loading
            // state started in onApplyData.
            if (mAdapter != null) {
                mAdapter.setData(statisticsInfo.getData());
            }
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("ES_STEER_INFO", String.class).observe(this, s -> {
            // A failure ends loading with an empty message and shows the string reported by the
            // view model as a toast.
            loadedFailure("");
            ToastHelper.showToast(getActivity(), s);
        });
    }


}
