/*
 * Shows a paged, pull-to-refresh list of PointInformation records fetched through the view model,
 * and opens a detail screen for a tapped record. The view model answers each query on the TAG_LIST
 * channel. Both the success and error observers feed handData, which either replaces the list
 * (page 1) or appends to it, and closes the matching refresh or load-more indicator. UI setup runs
 * 150 ms after setContentView, and the autoRefresh at the end of init issues the first page-1
 * query. Edits and deletions reported back from the detail screen patch the shared recorders list
 * in place.
 */
package com.belrania.rl.collection.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.controller.UIController;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.rl.collection.R;
import com.belrania.rl.collection.adapter.RecordersAdapter;
import com.belrania.rl.collection.lifecycle.CoreViewMode;
import com.belrania.rl.collection.mode.PointInformation;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecorderActivity extends BaseLifecycleNavigationActivity<CoreViewMode> implements RecordersAdapter.OnRecorderListener {

    private static final String TAG_LIST = "list";

    RecyclerView rcList;

    RecordersAdapter adapter;

    RefreshLayout refreshLayout;

    /**
     * Backing list shared with RecordersAdapter by reference; every change here must be followed
     * by a notify call before the list redraws.
     */
    List<PointInformation> recorders = new ArrayList<>();

    /**
     * One-based number of the last requested page; page 1 means a full reload and higher values
     * append.
     */
    private int page = 1;

    public static void startRecorders(Context context) {
        context.startActivity(new Intent(context,RecorderActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_core_collection_recorder);
        setTitle("数据采集");
        // The controller and init are created 150 ms after the layout is inflated, so
        // refreshLayout and adapter stay null until then, and handData dereferences both.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                controller = UIController.Builder.create()
                        .setControllerListener(RecorderActivity.this)
                        .setOriginalView(findViewById(R.id.refresh_layout))
                        .build();
                init();
            }
        }, 150);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_LIST,List.class).observe(this, new Observer<List>() {
            @Override
            public void onChanged(@Nullable List list) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handData(list);
                    }
                },150);
            }
        });
    }

    /**
     * Applies one page of results. Page 1 clears the list and ends the refresh animation, while
     * later pages end the load-more animation and append. A null list adds nothing, which lets
     * error handling reuse this method to close the indicators. The empty check covers the whole
     * list, so if page 3 returns nothing while 20 rows are shown, no failure view appears.
     */
    final void handData(List<PointInformation> list) {
        if (page == 1) {
            recorders.clear();
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (list != null) recorders.addAll(list);
        adapter.notifyDataSetChanged();
        if (recorders.size() == 0) {
            loadedFailure("");
        }
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_LIST,String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // handData runs before the rollback, so it still sees the failed page number. A
                // failed page 1 empties the list and shows the failure view, while a failed page 2
                // only ends load-more and page goes back to 1.
                handData(null);
                if (page > 1) page --;
            }
        });
    }

    @Override
    protected void requestBusiness() {

    }

    private void init() {
        rcList = findViewById(R.id.rec_list);
        adapter = new RecordersAdapter(this,recorders,this);
        rcList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcList.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always restarts from the first page, so the next success replaces the
                // whole list.
                page = 1;
                viewModel.querySpecialRecorders(TAG_LIST,page);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and is rolled back when the request
                // fails, so a failed load-more asks for the same page on the next try.
                page ++;
                viewModel.querySpecialRecorders(TAG_LIST,page);
            }
        });
        // Fires onRefresh from code, which sends the first page-1 query without any user gesture.
        refreshLayout.autoRefresh();
    }

    /**
     * Opens the detail screen for a tapped row; both callbacks act on the position captured at tap
     * time.
     */
    @Override
    public void onRecorder(int position, PointInformation recorder) {
        DetailActivity.startDetail(this, recorder, new EditActivity.OnEditInformationListener() {
            @Override
            public void onChanged(PointInformation newInformation) {
                recorders.remove(position);
                // Removing and then inserting at the same index keeps the edited record in its
                // original row.
                recorders.add(position,newInformation);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onInformationDeleted() {
                recorders.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
