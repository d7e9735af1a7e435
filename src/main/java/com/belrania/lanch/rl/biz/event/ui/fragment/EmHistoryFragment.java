/*
 * Shows a paged list of history events filtered by the menu wrapper's current river, year, problem
 * and source selections, requesting pages of 30 through the presenter and receiving results
 * through the IEmListListener callbacks. Three paths start a page-1 load: a local broadcast,
 * pull-to-refresh and onApplyData. Pull-up asks for the next page. The fields pageNum and
 * isRefresh are shared between these triggers and the callbacks. They decide whether a result
 * replaces or extends the list, and whether the refresh header or the full-screen loading state is
 * finished.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.event.adapter.EmHistoryListAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmListListener;
import com.belrania.lanch.rl.biz.event.ui.activity.EventDetailActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.EventManagerActivity;
import com.belrania.lanch.rl.biz.event.widget.EventMenuWrapper;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class EmHistoryFragment extends BaseFragment implements IEmListListener {
    private EmHistoryListAdapter mAdapter;
    private EventMenuWrapper menuWrapper;
    private RecyclerView mList;
    private EventMangerPresenter presenter;
    /**
     * Page most recently requested or shown. Starts at 1 and is reset to 1 by refresh and
     * onApplyData. Load-more raises it before the request, and getListSucc overwrites it with the
     * page number the server reports.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    private RefreshLayout refreshLayout;
    /**
     * True only between a pull-to-refresh request and its callback. It tells the callbacks to
     * close the refresh header instead of calling loadedSuccess.
     */
    private boolean isRefresh = false;

    /**
     * Created once in onBindListener and cleared after unregistering in onDestroy, which makes a
     * repeated onDestroy a no-op.
     */
    protected BroadcastReceiver mReceiver;
    protected LocalBroadcastManager lbm;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onBindListener's registration and onDestroy's unregistration; onDestroy
        // tolerates it being null.
        lbm = LocalBroadcastManager.getInstance(context);
    }
    @Override
    protected int fragmentLayoutId() {
        return R.layout.em_fragment_history;
    }

    @Override
    protected int contentResId() {
        return R.id.refreshLayout;
    }

    @Override
    protected void initContentLayout(Bundle bundle) {
        // Order matters: onBindListener's listeners use the presenter, refreshLayout and
        // menuWrapper, so all three must already be set.
        onQueryArguments();
        onFindView();
        onBindListener();
    }

    protected void onQueryArguments() {
        presenter = new EventMangerPresenter(getLifecycle());
    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = findViewById(R.id.refreshLayout);
        menuWrapper = findViewById(R.id.menu_wrapper);
        // These action strings are also in onBindListener's filter, so the menu's broadcasts reach
        // this fragment's receiver; keep both in step.
        menuWrapper.setNotifyAction("ACTION_EVENT_HISTORY_MENU_UPDATE");
        menuWrapper.setCreateNotifyAction("ACTION_EVENT_HISTORY_MENU_CREATE");
        // The host must be an EventManagerActivity, or this cast throws ClassCastException.
        menuWrapper.setSourceData(((EventManagerActivity)getActivity()).getEventSource().getData());
        mAdapter = new EmHistoryListAdapter(getActivity());
        mAdapter.setOnItemListener((position, bean) -> {
            Intent intent = new Intent(getActivity(), EventDetailActivity.class);
            intent.putExtra("event_id", bean.getEventID());
            startActivity(intent);
        });
        mList.setAdapter(mAdapter);
    }

    private void onBindListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_EVENT_HISTORY_MENU_UPDATE");
        filter.addAction("REFRESH_EVENT");
        filter.addAction("ACTION_EVENT_HISTORY_MENU_CREATE");
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (mAdapter != null) {
                        mAdapter.clear();
                    }
                    onApplyData();
                }
            };
        }

        lbm.registerReceiver(mReceiver, filter);

        // Passing false as the load-more flag makes getListSucc replace the list rather than
        // append to it.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            pageNum = 1;
            isRefresh = true;
            presenter.getHistoryList(menuWrapper.getCurrentRiverId(), menuWrapper.getCurrentYear(), menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(),pageNum, pageSize,false, this);
        });

        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Incremented before the request and undone in onLoadMoreError. For example, while on
            // page 2 a pull-up asks for page 3, and if that fails pageNum returns to 2, so the
            // next pull-up retries page 3.
            pageNum++;
            presenter.getHistoryList(menuWrapper.getCurrentRiverId(), menuWrapper.getCurrentYear(), menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(),pageNum, pageSize,true, this);
        });
    }

    public void onApplyData() {
        // Uses the full loading state and leaves isRefresh false, so getListSucc will call
        // loadedSuccess.
        startLoading();
        pageNum = 1;
        presenter.getHistoryList(menuWrapper.getCurrentRiverId(), menuWrapper.getCurrentYear(), menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(),pageNum, pageSize,false, this);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        // A failed first-page load closes the refresh header if one is open, then shows the
        // failure state with the error text.
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        loadedFailure(errorInfo.toString());
    }

    @Override
    public void onLoadMoreError(BaseBizErrorInfo errorInfo) {
        // Rolls back the increment from the load-more listener; the list keeps its items and only
        // a toast reports the error.
        pageNum--;
        refreshLayout.finishLoadMore();
        ToastHelper.showErrorToast(getActivity(), errorInfo.getMsg());
    }

    @Override
    public void getListSucc(EmListEntity entity,boolean isLoadMore) {
        // The server's page number takes precedence over the locally counted one.
        pageNum = entity.getData().getPageNum();
        // Load-more stays on while the returned page is full, that is, it holds at least the
        // reported page size of items; a shorter page is the last one.
        if (entity.getData().getDatas() != null && entity.getData().getDatas().size() >= entity.getData().getPageSize()) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // A first-page result replaces the list. A load-more result is appended to it.
        if (!isLoadMore) {
            if (entity.getData().getDatas() != null && entity.getData().getDatas().size() > 0) {
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.finishRefresh();
                } else {
                    loadedSuccess();
                }
                // The new items are handed to the adapter 200 ms later on the list's message
                // queue, after the loading state has been closed.
                mList.postDelayed(() ->{
                    mAdapter.setData(entity.getData().getDatas());
                },200);

            } else {
                // An empty or null first page empties the list and shows the failure state with an
                // empty message.
                mAdapter.clear();
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.finishRefresh();
                }
                loadedFailure("");
            }
        } else {
            mAdapter.addData(entity.getData().getDatas());
            refreshLayout.finishLoadMore();
        }
    }
}
