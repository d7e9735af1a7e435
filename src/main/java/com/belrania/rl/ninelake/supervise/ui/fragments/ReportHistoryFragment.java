/*
 * Shows the report history of one supervision item. The factory stores the item id, and
 * initContentLayout wires the list and requests that item's reports under
 * EVENT_TAG_REPORT_HISTORY. The observer then switches between the empty view and the filled list.
 * Tapping a row opens the report detail screen with that row's entity.
 */
package com.belrania.rl.ninelake.supervise.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.ninelake.R;
import com.belrania.rl.ninelake.supervise.entity.ReportItemEntity;
import com.belrania.rl.ninelake.supervise.lifecycle.SuperviseViewMode;
import com.belrania.rl.ninelake.supervise.ui.ReportDetailActivity;
import com.belrania.rl.ninelake.supervise.ui.adapter.ReportHistoryAdapter;

import java.util.List;

public class ReportHistoryFragment extends BaseLifecycleFragment<SuperviseViewMode> {

    private static final String EVENT_TAG_REPORT_HISTORY = "EVENT_TAG_REPORT_HISTORY";

    private View emptyView;
    private RecyclerView listView;
    private ReportHistoryAdapter mAdapter;

    public static Fragment createInstance( String id){
        Fragment f = new ReportHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("item_id", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_supervise_report_history;
    }

    @Override
    protected int contentResId() {
        return R.id.content;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // The views and adapter are set up before the request is sent, so they exist when the
        // observer fills them.
        emptyView = findViewById(R.id.empty_view_container);
        listView = findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ReportHistoryAdapter(getContext());
        listView.setAdapter(mAdapter);

        String id = getArguments().getString("item_id");
        startLoading();
        viewModel.getReportList(EVENT_TAG_REPORT_HISTORY, id);
    }

    @Override
    protected void requestBusiness() {

    }

    private void showEmptyView(boolean visible){
        listView.setVisibility(visible ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(EVENT_TAG_REPORT_HISTORY, List.class)
                .observe(this, list->{
                    loadedSuccess();
                    // A null or empty result shows the empty view and leaves the adapter
                    // untouched.
                    if(ArrayUtil.isEmpty(list)){
                        showEmptyView(true);
                    } else {
                        showEmptyView(false);
                        mAdapter.setData(list);
                        // The click listener is set again on every non-empty result, and it passes
                        // the tapped entity straight to ReportDetailActivity.showDetail.
                        mAdapter.setOnItemClickListener((ReportItemEntity entity)-> ReportDetailActivity.showDetail(getContext(), entity));
                    }
                });
    }
}
