/*
 * Loads and shows patrol records for the current GPS id. The list type comes from the
 * KEY_PARAM_TYPE argument in onAttach, and refreshList uses BizUtils.isCruiserType to choose
 * between the cruiser request and the patrol-by-GPS-id request. The first onShow starts loading.
 * For type 0, each local ACTION_PATROL_UPDATE broadcast also reloads the list. Results come back
 * through onPatrolListGet or onError, which close the dialog and switch between the empty view and
 * the PatrolListView.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolListInfo;
import com.belrania.lanch.rl.biz.records.presenter.PatrolListPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IPatrolListViewListener;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.PatrolListView;

import java.util.List;

/**
 * <p>描述：巡查记录列表界面</p>
 */
public class PatrolListFragment extends RecordsBaseFragment implements IPatrolListViewListener {
    private PatrolListPresenter presenter;
    private String gpsId;
    private int mCurrentType = 0; // 列表类型：默认 0

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Missing arguments or a missing key both give type 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentType = bundle.getInt("KEY_PARAM_TYPE", 0);
        } else {
            mCurrentType = 0;
        }
        BizLogger.debug(TAG, "onAttach mCurrentType " + mCurrentType);
        // Builds the presenter and reads the GPS id once. Later changes to the id are not seen
        // unless init runs again.
        init();

        // Only type 0 listens for updates. The receiver refreshes without checking the action and
        // relies on the filter alone.
        if (mCurrentType == 0) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("ACTION_PATROL_UPDATE");
            if (mReceiver == null) {
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        BizLogger.debug(TAG, ">>>>> onReceive " + intent.getAction());
                        refreshList();
                    }
                };
            }
            lbm.registerReceiver(mReceiver, filter);
        }
    }

    private void init() {
        presenter = new PatrolListPresenter(getLifecycle(), this);
        gpsId = BizUtils.getStrGpsId();
    }

    @Override
    public void onShow() {
        super.onShow();
        BizLogger.debug(TAG, "onShow mInited " + mInited);
        // mInited limits the automatic load to the first show. The presenter check covers an
        // onShow that arrives before onAttach has run init.
        if (!mInited) {
            mInited = true;
            if (presenter == null) {
                init();
            }
            refreshList();
        }
    }

    private void refreshList() {
        showProgressDialog();
        if (BizUtils.isCruiserType(mCurrentType)) {
            // 巡视获取列表数据
            presenter.getCruiserPatrolList(gpsId);
        } else {
            // 巡查获取列表数据
            presenter.getPatrolListByGpsId(gpsId);
        }
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        dismissProgressDialog();
        // On error the empty view is shown and the list view is left unchanged.
        showEmptyView(true);
        Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEmptyView(view);
        // Stored as a RecyclerView, but onPatrolListGet casts it to PatrolListView, so the layout
        // view must be that type.
        mContentView = (RecyclerView) view.findViewById(R.id.patrol_list_view);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_patrol_list;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onPatrolListGet(PatrolListInfo listInfo) {
        dismissProgressDialog();
        // Null info, a null list and an empty list all end in the empty view.
        if (listInfo == null) {
            showEmptyView(true);
            return;
        }
        List<PatrolInfo.DataBean> listData = listInfo.getData();
        if (listData != null && !listData.isEmpty()) {
            showEmptyView(false);
            PatrolListView listView = (PatrolListView)mContentView;
            // The list type is passed along with the rows.
            listView.setListData(mCurrentType, listData);
        } else {
            showEmptyView(true);
        }
    }
}
