/*
 * Drives a paged, filterable event list shown in a RecyclerView inside a pull-to-refresh layout.
 * Subclasses set listType and menuAction in their constructors. initContentLayout then reads the
 * arguments, binds the views and the adapter chosen by listType, registers the listeners and loads
 * the filter data. Each query goes through the presenter with filters from EventMenuWrapper plus
 * riverId, isAll, isXcy and searchKey, and results return through the IEmListListener methods
 * implemented here. pageNum and isRefresh are shared between the request paths and the callbacks
 * that finish the refresh or load-more animation.
 */
package com.belrania.lanch.rl.biz.event.ui.fragment.yns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.event.adapter.EmAllListAdapter;
import com.belrania.lanch.rl.biz.event.adapter.EmHistoryListAdapter;
import com.belrania.lanch.rl.biz.event.adapter.EmRepostListAdapter;
import com.belrania.lanch.rl.biz.event.adapter.EmTodoListAdapter;
import com.belrania.lanch.rl.biz.event.adapter.IEmListAdapter;
import com.belrania.lanch.rl.biz.event.entity.EmAdcdEntity;
import com.belrania.lanch.rl.biz.event.entity.EmListEntity;
import com.belrania.lanch.rl.biz.event.entity.EmMapEntity;
import com.belrania.lanch.rl.biz.event.presenter.EventMangerPresenter;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmAdcdsListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmListListener;
import com.belrania.lanch.rl.biz.event.presenter.listener.IEmMapYNSListener;
import com.belrania.lanch.rl.biz.event.ui.activity.yns.EventDetailActivityForYNS;
import com.belrania.lanch.rl.biz.event.ui.widget.EventSearchView;
import com.belrania.lanch.rl.biz.event.util.EmListType;
import com.belrania.lanch.rl.biz.event.util.EmUtil;
import com.belrania.lanch.rl.biz.event.widget.EventMenuWrapper;
import com.belrania.lanch.rl.share.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public abstract class EmListBaseFragment extends BaseFragment implements IEmListListener {

    /**
     * Holds the runtime subclass's simple name, set in the constructor.
     */
    protected String TAG;
    /**
     * Obtained in onAttach, so it is null until then; onDestroy checks it before unregistering.
     */
    private LocalBroadcastManager lbm;
    private BroadcastReceiver mReceiver;

    /**
     * Argument keys written by the setters below and read back in onQueryArguments and the
     * receiver.
     */
    private final String KEY_NEED_MENU = "need";
    private final String KEY_IS_ALL = "isAll";
    private final String KEY_IS_XCY = "isXCY";
    private final String KEY_RIVER_ID = "riverId";

    private RecyclerView mList;
    private IEmListAdapter mAdapter;

    private EventMenuWrapper menuWrapper;
    private RefreshLayout refreshLayout;

    /**
     * Last text from the search view; it is null until the user searches and is sent as-is with
     * every request.
     */
    private String searchKey;

    /**
     * 1-based page index. refreshList resets it to 1, load-more increments it, getListSucc
     * overwrites it with the server's value, and a load-more error rolls it back.
     */
    private int pageNum = 1;
    private int pageSize = 30;
    /**
     * Set only by pull-to-refresh, so the result callbacks know whether a refresh animation must
     * be finished.
     */
    private boolean isRefresh = false;

    /**
     * Defaults used when there is no arguments bundle; onQueryArguments overrides them from the
     * arguments.
     */
    private boolean needMenu = true;

    private boolean isAll = false;
    private boolean isXcy = false;
    /**
     * Must be set by the subclass constructor before initContentLayout, because getAdapter
     * switches on it and every request reads its value.
     */
    protected EmListType listType;
    /**
     * The menu wrapper notifies this action and the receiver listens for it; it must be non-null
     * because the receiver calls menuAction.equals.
     */
    protected String menuAction;
    private String riverId;

    private EventMangerPresenter presenter = new EventMangerPresenter(getLifecycle());
    /**
     * Passed to every list request so that results arrive at getListSucc, onError or
     * onLoadMoreError.
     */
    private IEmListListener listListener = this;

    /**
     * Each setter creates and attaches an arguments bundle on first use, as createInstance relies
     * on; the values are only read back in onQueryArguments.
     */
    public void setNeedMenu(boolean need) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putBoolean(KEY_NEED_MENU, need);
    }

    public void setIsAll(boolean isAll) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putBoolean(KEY_IS_ALL, isAll);
    }

    public void setIsXcy(boolean isXcy) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putBoolean(KEY_IS_XCY, isXcy);
    }

    public void setRiverId(String riverId) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putString(KEY_RIVER_ID, riverId);
    }

    public EmListBaseFragment() {
        TAG = getClass().getSimpleName();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        lbm = LocalBroadcastManager.getInstance(context);
    }

    /**
     * Order matters. Arguments are read before the views so needMenu is known, the views and
     * adapter must exist before the listeners use them, and onApplyData triggers the first
     * refreshList, which reads menuWrapper.
     */
    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        onQueryArguments();
        onFindView();
        onBindListener();
        onApplyData();
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * Without an arguments bundle the field defaults stay: needMenu true, isAll and isXcy false,
     * riverId null.
     */
    private void onQueryArguments() {
        Bundle args = getArguments();
        if (args != null) {
            riverId = args.getString(KEY_RIVER_ID);
            needMenu = args.getBoolean(KEY_NEED_MENU, true);
            isAll = args.getBoolean(KEY_IS_ALL, false);
            isXcy = args.getBoolean(KEY_IS_XCY, false);
        }
    }

    private void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = findViewById(R.id.refreshLayout);
        menuWrapper = findViewById(R.id.menu_wrapper);
        menuWrapper.setNotifyAction(menuAction);
        mAdapter = getAdapter();
        // A tap opens the detail page with the event id, !needMenu and whether this is the CC
        // list.
        mAdapter.setOnItemListener((position, baseBean) -> EventDetailActivityForYNS.showDetailPageForYNS(getActivity(), baseBean.getEventID(), !needMenu, listType == EmListType.TYPE_CC));
        mList.setAdapter((RecyclerView.Adapter) mAdapter);

        // Only some layouts contain the search view, hence the null check; each search reloads
        // from page 1 through refreshList.
        EventSearchView view = findViewById(R.id.event_search_view_parent);
        if (view != null) {
            view.setListener(key -> {
                searchKey = key;
                refreshList();
            });
        }
    }

    /**
     * TYPE_DONE and TYPE_CANCEL share the history adapter; any type not listed falls back to the
     * all-list adapter.
     */
    private IEmListAdapter getAdapter() {
        FragmentActivity activity = getActivity();
        switch (listType) {
            case TYPE_CC:
                return new EmRepostListAdapter(activity);
            case TYPE_DONE:
            case TYPE_CANCEL:
                return new EmHistoryListAdapter(activity);
            case TYPE_TODO:
                return new EmTodoListAdapter(activity);
            case TYPE_ALL:
            default:
                return new EmAllListAdapter(activity);
        }
    }

    private void onBindListener() {
        // One receiver covers the menu's own action plus two shared refresh actions.
        IntentFilter filter = new IntentFilter();
        filter.addAction(menuAction);
        filter.addAction("REFRESH_EVENT");
        filter.addAction("ACTION_EVENT_UPDATE");
        // The receiver is created once and reused if initContentLayout runs again.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    // Only for the menu action, and only when no river id came through the
                    // arguments, does riverId follow the menu's current selection; a river id
                    // given as an argument stays fixed.
                    if (menuAction.equals(action) && (getArguments() == null || TextUtils.isEmpty(getArguments().getString(KEY_RIVER_ID)))) {
                        riverId = menuWrapper.getCurrentRiverId();
                    }
                    // Every matching broadcast empties the list and reloads from page 1.
                    mAdapter.clear();
                    refreshList();
                }
            };
        }
        lbm.registerReceiver(mReceiver, filter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                refreshList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is advanced before the request and onLoadMoreError undoes it. Unlike
                // refreshList, this call passes the riverId field with no fallback to the menu's
                // river, and passes true for the load-more flag.
                pageNum++;
                presenter.getEventListForYnst(menuWrapper.getCurrentProblemId(), listType.getValue(), menuWrapper.getCurrentSourceId(), pageNum, pageSize, riverId, menuWrapper.getCurrentYear(), listListener, true, isAll, isXcy, menuWrapper.getCurrentAd(), searchKey);
            }
        });
    }

    /**
     * Area data is loaded only for lists other than TYPE_ALL. Area and dictionary results are
     * cached in EmUtil, so later fragments skip those calls. The first list load waits for the
     * dictionary: it runs after the source data is set, either from the cache or in onMapsGet, and
     * does not run if that request fails.
     */
    private void onApplyData() {
        if (listType != EmListType.TYPE_ALL) {
            if (EmUtil.getCacheAdcds() == null) {
                String strGpsId = BizUtils.getStrGpsId();
                String role = BizUtils.getRole();
                presenter.getUserEventAdcds(strGpsId, role, new IEmAdcdsListener() {
                    @Override
                    public void getAdcdsSucc(EmAdcdEntity emAdcdEntity) {
                        menuWrapper.setAdcdsData(emAdcdEntity.getData());
                        EmUtil.setCacheAdcds(emAdcdEntity);
                    }

                    @Override
                    public void onError(BaseBizErrorInfo error) {
                        Toast.makeText(getContext(), "获取区域信息失败", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                menuWrapper.setAdcdsData(EmUtil.getCacheAdcds().getData());
            }
        }

        if (EmUtil.getCacheDics() == null) {
            presenter.getEventMaps(new IEmMapYNSListener() {
                @Override
                public void onMapsGet(EmMapEntity entity) {
                    EmUtil.setCacheDics(entity);
                    // When the response has no data, setSourceData receives null.
                    List<EmMapEntity.MapItem> source = entity.getData() == null ? null : entity.getData().getSource();
                    menuWrapper.setSourceData(source);
                    refreshList();
                }

                @Override
                public void onError(BaseBizErrorInfo error) {
                    Toast.makeText(getContext(), "获取事件来源失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            List<EmMapEntity.MapItem> source = EmUtil.getCacheDics().getData() == null ? null : EmUtil.getCacheDics().getData().getSource();
            menuWrapper.setSourceData(source);
            refreshList();
        }
    }

    /**
     * startLoading shows the loading state before the request. The local riverId shadows the
     * field, so the menu fallback applies to this request only and never overwrites the field.
     */
    private void refreshList() {
        startLoading();
        String riverId = this.riverId;
        if (TextUtils.isEmpty(riverId)) {
            riverId = menuWrapper.getCurrentRiverId();
        }
        // New queries always start at page 1 with the load-more flag false, so getListSucc
        // replaces the rows instead of appending them.
        pageNum = 1;
        presenter.getEventListForYnst(menuWrapper.getCurrentProblemId(), listType.getValue(), menuWrapper.getCurrentSourceId(), pageNum, pageSize, riverId, menuWrapper.getCurrentYear(), listListener, false, isAll, isXcy,menuWrapper.getCurrentAd(),searchKey);
    }

    /**
     * Load-more results are appended even when empty. A first page with rows replaces the adapter
     * data; an empty or null first page clears the list and shows the failure state with an empty
     * message.
     */
    @Override
    public void getListSucc(EmListEntity emListEntity, boolean isLoadMore) {
        // Load-more stays enabled while the returned page is full, i.e. holds pageSize rows.
        pageNum = emListEntity.getData().getPageNum();
        List<EmListEntity.Data.DatasBean> list = emListEntity.getData().getDatas();
        // With pageSize 30, a page of 30 rows leaves load-more on; a page of 29, or a null list,
        // turns it off.
        if (list != null && list.size() >= pageSize) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        if (isLoadMore) {
            mAdapter.addData(list);
            refreshLayout.finishLoadMore();
        } else if (list != null && list.size() > 0) {
            loadedSuccess();
            if (isRefresh) {
                isRefresh = false;
                refreshLayout.finishRefresh();
            }
            // Only the to-do list broadcasts the unread count, taken from the response properties,
            // and only when the page has rows.
            if (listType == EmListType.TYPE_TODO) {
                Intent intent = new Intent("NO_READ_NUM");
                intent.putExtra("no_read_num", emListEntity.getProperties().getNoReadNum());
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            }
            mAdapter.setData(list);
        } else {
            if (isRefresh) {
                isRefresh = false;
                refreshLayout.finishRefresh();
            }
            mAdapter.clear();
            loadedFailure("");
        }
    }

    @Override
    public void onLoadMoreError(BaseBizErrorInfo error) {
        // Undoes the increment from onLoadMore so the next attempt asks for the same page again.
        pageNum--;
        refreshLayout.finishLoadMore(false);
        ToastHelper.showErrorToast(getActivity(), error.getMsg());
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        // A first-page error finishes a pending pull-to-refresh as failed, shows the failure state
        // and a toast, and empties the list.
        if (isRefresh) {
            isRefresh = false;
            refreshLayout.finishRefresh(false);
        }
        loadedFailure(error.toString());
        ToastHelper.showErrorToast(getActivity(), error.getMsg());
        if (mAdapter != null) {
            mAdapter.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in onBindListener; clearing the field lets a new one be
        // created later.
        if (mReceiver != null && lbm != null) {
            lbm.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
    }
}
