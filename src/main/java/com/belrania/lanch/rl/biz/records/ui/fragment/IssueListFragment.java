/*
 * Lists issues, cruiser issues or attendance records for the current GPS id, reloading on local
 * broadcasts. The type comes from the "KEY_PARAM_TYPE" argument. onAttach creates the presenter
 * and reads the gps id, and for type 0 it also registers a receiver on lbm for three issue
 * actions. The first onShow loads the list, refreshList picks the presenter call by type, and
 * onIssueListGet hands the rows to the IssueListView.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.records.model.beans.IssueDetailInfo;
import com.belrania.lanch.rl.biz.records.model.beans.IssueListInfo;
import com.belrania.lanch.rl.biz.records.presenter.IssueListPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IIssueListViewListener;
import com.belrania.lanch.rl.biz.records.ui.fragment.widget.IssueListView;

import java.util.List;

public class IssueListFragment extends RecordsBaseFragment implements IIssueListViewListener {

    private IssueListPresenter presenter;
    private String gpsId;
    /**
     * Type 0 is the default; it requests issues by gps id and is the only type that listens for
     * update broadcasts.
     */
    private int mCurrentType = 0;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_issue_list;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurrentType = bundle.getInt("KEY_PARAM_TYPE", 0);
        } else {
            mCurrentType = 0;
        }
        BizLogger.debug(TAG, "onAttach mCurrentType " + mCurrentType);

        // init runs before the receiver is registered, because refreshList needs the presenter and
        // gpsId.
        init();

        if (mCurrentType == 0) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_ISSUE_UPDATE");
            intentFilter.addAction("ACTION_ISSUE_DELETE");
            intentFilter.addAction("ACTION_ISSUE_HANDOVER");

            // An existing receiver is reused, so a second attach registers the same instance again
            // instead of creating a new one.
            if (mReceiver == null) {
                mReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        BizLogger.debug(TAG, ">>>>> onReceive " + intent.getAction());
                        // Any of the three actions reloads the whole list rather than patching a
                        // single row.
                        refreshList();
                    }
                };
            }
            lbm.registerReceiver(mReceiver, intentFilter);
        }
    }

    private void init() {
        presenter = new IssueListPresenter(getLifecycle(), this);
        gpsId = BizUtils.getStrGpsId();
    }

    @Override
    public void onShow() {
        super.onShow();
        BizLogger.debug(TAG, "onShow mInited " + mInited);
        // The list loads only on the first show; later shows keep the data already displayed.
        if (!mInited) {
            mInited = true;
            // This creates the presenter and gps id if onAttach has not set them yet.
            if (presenter == null) {
                init();
            }
            refreshList();
        }
    }

    private void refreshList() {
        showProgressDialog();
        // Cruiser types are checked first, type 3 requests attendance records, and every other
        // type, including 0, requests issues by gps id.
        if (BizUtils.isCruiserType(mCurrentType)) {
            presenter.getCruiserIssueList(gpsId);
        } else if (mCurrentType == 3) {//考勤记录
            presenter.getAttendanceRecords(gpsId);
        } else {
            presenter.getIssueListByGpsId(gpsId);
        }
    }

    @Override
    public void onIssueListGet(IssueListInfo issueListInfo) {
        dismissProgressDialog();
        if (issueListInfo == null) {
            showEmptyView(true);
            return;
        }
        List<IssueDetailInfo.DataBean> dataBeans = issueListInfo.getData();
        if (dataBeans == null || dataBeans.isEmpty()) {
            showEmptyView(true);
        } else {
            // mContentView is cast to IssueListView, so the issue_list_view layout entry must be
            // that widget.
            showEmptyView(false);
            ((IssueListView) mContentView).setListData(mCurrentType, dataBeans);
        }
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        dismissProgressDialog();
        // On error the empty view is shown and a toast explains the failure.
        showEmptyView(true);
        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initEmptyView(view);
        // mContentView is assigned here, and onIssueListGet relies on it being set before any
        // result arrives.
        mContentView = view.findViewById(R.id.issue_list_view);
    }
}
