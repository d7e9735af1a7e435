/*
 * Shows a paged list of repost events filtered by the menu wrapper's current river, year, problem
 * and source selections, loaded 30 at a time through the presenter's repost query and returned
 * through the IEmListListener callbacks. A local broadcast (menu update, menu create or a general
 * refresh event), pull-to-refresh and onApplyData each restart at page 1; pull-up asks for the
 * next page. The shared pageNum and isRefresh fields let the callbacks choose between replacing or
 * appending rows and between closing the refresh header or the loading state. Tapping a row opens
 * the event detail marked as a repost.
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
import com.belrania.lanch.rl.biz.event.adapter.EmRepostListAdapter;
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

public class EmRepostFragment extends BaseFragment implements IEmListListener {
    private EmRepostListAdapter mAdapter;
    private EventMenuWrapper menuWrapper;
    private RecyclerView mList;
    private EventMangerPresenter presenter;
    /**
     * Page currently requested or shown. It is reset to 1 for first-page loads, raised before
     * load-more and lowered again if load-more fails. On success the server's page number replaces
     * it.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    private RefreshLayout refreshLayout;
    /**
     * Set only by pull-to-refresh and cleared by whichever callback answers that request.
     */
    private boolean isRefresh = false;
    /**
     * Filter source list taken from the host activity and handed to the menu wrapper.
     */
    private List<EmMapEntity.MapItem> sourceData;
    protected BroadcastReceiver mReceiver;
    protected LocalBroadcastManager lbm;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
        // Order matters: onQueryArguments fills sourceData before onFindView passes it to the
        // menu, and onBindListener's listeners need the presenter and views.
        onQueryArguments();
        onFindView();
        onBindListener();
    }

    protected void onQueryArguments() {
        presenter = new EventMangerPresenter(getLifecycle());
        // Requires an EventManagerActivity host, or the cast throws ClassCastException.
        sourceData = ((EventManagerActivity)getActivity()).getEventSource().getData();
    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = findViewById(R.id.refreshLayout);
        menuWrapper = findViewById(R.id.menu_wrapper);
        // The same strings are registered in onBindListener, which is how menu changes trigger a
        // reload here.
        menuWrapper.setNotifyAction("ACTION_EVENT_REPOST_MENU_UPDATE");
        menuWrapper.setCreateNotifyAction("ACTION_EVENT_REPOST_MENU_CREATE");
        menuWrapper.setSourceData(sourceData);
        mAdapter = new EmRepostListAdapter(getActivity());
        // Besides the event id, the detail screen receives the repost flag and the row's enter id.
        mAdapter.setOnItemListener((position, bean) -> {
            Intent intent = new Intent(getActivity(), EventDetailActivity.class);
            intent.putExtra("event_id", bean.getEventID());
            intent.putExtra("is_repost", true);
            intent.putExtra("enter_id", bean.getEnterId());
            startActivity(intent);

        });
        mList.setAdapter(mAdapter);
    }

    private void onBindListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_EVENT_REPOST_MENU_UPDATE");
        filter.addAction("REFRESH_EVENT");
        filter.addAction("ACTION_EVENT_REPOST_MENU_CREATE");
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

        // A pull-to-refresh requests page 1 as a non-load-more call, so the result replaces the
        // list and closes the header.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> {
            pageNum = 1;
            isRefresh = true;
            presenter.getRepostList(menuWrapper.getCurrentRiverId(), menuWrapper.getCurrentYear(), menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(),pageNum, pageSize,false, this);
        });

        refreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // For example, going from page 2 to 3: if the request fails, onLoadMoreError brings
            // pageNum back to 2.
            pageNum++;
            presenter.getRepostList(menuWrapper.getCurrentRiverId(), menuWrapper.getCurrentYear(), menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(),pageNum, pageSize,true, this);
        });
    }

    public void onApplyData() {
        // Shows the full loading state; because isRefresh is not set, a non-empty result ends it
        // with loadedSuccess.
        startLoading();
        pageNum = 1;
        presenter.getRepostList(menuWrapper.getCurrentRiverId(), menuWrapper.getCurrentYear(),  menuWrapper.getCurrentProblemId(),menuWrapper.getCurrentSourceId(),pageNum, pageSize,false, this);
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if both were set, then drops the receiver so a later call does nothing.
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        // An error on a first-page load ends any open refresh and shows the failure state with the
        // error's text.
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh();
        }
        loadedFailure(errorInfo.toString());
    }

    @Override
    public void onLoadMoreError(BaseBizErrorInfo errorInfo) {
        // Undoes the load-more increment so the next pull-up requests the same page again;
        // existing rows stay.
        pageNum--;
        refreshLayout.finishLoadMore();
        ToastHelper.showErrorToast(getActivity(), errorInfo.getMsg());
    }

    @Override
    public void getListSucc(EmListEntity entity, boolean isLoadMore) {
        // Trusts the page number echoed by the server.
        pageNum = entity.getData().getPageNum();
        // Load-more is enabled while the returned page is full, for example 30 items with size
        // 30 enables it.
        if (entity.getData().getDatas() != null && entity.getData().getDatas().size() >= entity.getData().getPageSize()) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }

        // Non-load-more results replace the rows, while load-more results are appended and close
        // the footer.
        if (!isLoadMore) {
            if (entity.getData().getDatas() != null && entity.getData().getDatas().size() > 0) {
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.finishRefresh();
                } else {
                    loadedSuccess();
                }
                // Rows are set 100 ms later through the list's message queue.
                mList.postDelayed(() ->{
                    mAdapter.setData(entity.getData().getDatas());
                },100);

            } else {
                // With an empty or null first page, the header is closed, the rows are emptied and
                // the failure state is shown with no message.
                if (isRefresh) {
                    isRefresh = false;
                    refreshLayout.finishRefresh();
                }
                mAdapter.clear();
                loadedFailure("");
            }
        } else {
            mAdapter.addData(entity.getData().getDatas());
            refreshLayout.finishLoadMore();
        }
    }
}
