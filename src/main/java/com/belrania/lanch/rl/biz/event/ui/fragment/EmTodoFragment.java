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
import com.belrania.lanch.rl.biz.event.adapter.EmTodoListAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmListListener;
import com.belrania.lanch.rl.biz.event.ui.activity.EventDetailActivity;
import com.belrania.lanch.rl.biz.event.ui.activity.EventManagerActivity;
import com.belrania.lanch.rl.biz.event.widget.EventMenuWrapper;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Paged to-do event list; unlike the other lists it loads at once and reports the unread count to
 * its host.
 */
public class EmTodoFragment extends BaseFragment implements IEmListListener {

    private RecyclerView mList;
    private EmTodoListAdapter mAdapter;
    private EventMangerPresenter presenter;
    private int pageNum = 1;
    private int pageSize = 30;
    private RefreshLayout refreshLayout;
    private EventMenuWrapper menuWrapper;
    private List<EmMapEntity.MapItem> sourceData;
    protected BroadcastReceiver mReceiver;
    protected LocalBroadcastManager lbm;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // lbm must be set here, before initContentLayout registers the receiver.
        lbm = LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.em_fragment_todo;
    }

    @Override
    protected int contentResId() {
        return R.id.refreshLayout;
    }

    @Override
    protected void initContentLayout(Bundle bundle) {
        onQueryArguments();
        onFindView();
        onBindListener();
        // This list loads immediately, without waiting for a menu broadcast.
        onApplyData();
    }

    protected void onQueryArguments() {
        presenter = new EventMangerPresenter(getLifecycle());
        // Requires the host to be an EventManagerActivity; the data must be ready before
        // onFindView passes it to the menu.
        sourceData = ((EventManagerActivity)getActivity()).getEventSource().getData();
    }

    private boolean isRefresh = false;

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = findViewById(R.id.refreshLayout);
        menuWrapper = findViewById(R.id.menu_wrapper);
        // Only an update action is set here; no create action is set, and the filter below does
        // not listen for one.
        menuWrapper.setNotifyAction("ACTION_EVENT_TODO_MENU_UPDATE");
        menuWrapper.setSourceData(sourceData);
        mAdapter = new EmTodoListAdapter(getActivity());
        mAdapter.setOnItemListener((position, bean) -> {
            Intent intent = new Intent(getActivity(), EventDetailActivity.class);
            intent.putExtra("event_id", bean.getEventID());
            startActivity(intent);
        });
        mList.setAdapter(mAdapter);
    }

    private void onBindListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_EVENT_TODO_MENU_UPDATE");
        filter.addAction("REFRESH_EVENT");
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // mAdapter is used without a null check, so this receiver is only safe to
                    // register after onFindView has run.
                    mAdapter.clear();
                    onApplyData();
                }
            };
        }
        lbm.registerReceiver(mReceiver, filter);
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            pageNum = 1;
            isRefresh = true;
            // The to-do query takes only the problem and source filters, and its load-more flag
            // comes last.
            presenter.getTodoList(menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(), pageNum, pageSize, this, false);
        });

        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Advanced before the call; replaced in getListSucc with the page the server returns.
            pageNum++;
            presenter.getTodoList(menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(), pageNum, pageSize, this, true);
        });
    }

    public void onApplyData() {
        startLoading();
        pageNum = 1;
        presenter.getTodoList(menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(), pageNum, pageSize, this, false);
    }

    @Override
    public void getListSucc(EmListEntity entity,boolean isLoadMore) {

        pageNum = entity.getData().getPageNum();
        // Load-more stays enabled while the returned page is full, e.g. 30 items against size 30.
        if (entity.getData().getDatas() != null && entity.getData().getDatas().size() >= entity.getData().getPageSize()) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        if (!isLoadMore) {
            if (entity.getData().getDatas() != null && entity.getData().getDatas().size() > 0) {
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.finishRefresh();
                } else {
                    loadedSuccess();
                }
                // Tell the host how many todo items are still unread
                Intent intent = new Intent("NO_READ_NUM");
                // The count is sent only on a non-empty first page, so an empty result leaves the
                // host's last count in place.
                intent.putExtra("no_read_num", entity.getProperties().getNoReadNum());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                // Set at once here, unlike the history and repost lists, which delay it.
                mAdapter.setData(entity.getData().getDatas());
            } else {
                mAdapter.clear();
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.finishRefresh();
                }
                // An empty first page clears the list and shows the failure state.
                loadedFailure("");
            }

        } else {
            // The appended page is not null-checked, unlike the first-page branch.
            mAdapter.addData(entity.getData().getDatas());
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        loadedFailure(errorInfo.toString());
    }

    @Override
    public void onLoadMoreError(BaseBizErrorInfo errorInfo) {
        pageNum--;
        refreshLayout.finishLoadMore();
        ToastHelper.showErrorToast(getActivity(), errorInfo.getMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lbm may be null if the fragment was never attached; clearing mReceiver stops a second
        // unregister.
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
