/*
 * Shows statistics per river as a table with a fixed header row: river name, user, county,
 * township, village and group columns, and a total. The horizontal scroll view of that header is
 * handed to StatsRiverAdapter. Intent extras give the project and division code. Data comes from
 * the activity-scoped StatsViewModel through loadData, which runs once when the activity is
 * created and again on pull-to-refresh. During a load either the swipe spinner or the host
 * HZStatisticsActivity shows progress.
 */
package com.belrania.lanch.rl.statistics.hztj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belrania.lanch.common.widget.MultipleStatusView;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.StatsHorizontalScrollView;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsRiverAdapter;

/**
 * 河流统计
 */
public class StatsRiverFragment extends Fragment {


    private final static String TAG = "StatsRiverFragment";

    private String mProjectId;
    private String mAdcd;


    private TextView tvRiveName;
    private TextView tvUsername;
    private TextView tvValue1;
    private TextView tvValue2;
    private TextView tvValue3;
    private TextView tvValue4;
    private TextView tvValue5;
    private WrapperRecyclerView recyclerView;
    private View vHorizontalDivider;
    private StatsHorizontalScrollView vScroll;
    private SwipeRefreshLayout refreshLayout;
    private MultipleStatusView statusView;

    /**
     * The inflated view is cached and returned on later onCreateView calls. isViewCreate therefore
     * lets the view setup run only once for each fragment instance.
     */
    private View mContentView;
    private boolean isViewCreate = false;
    /**
     * Color resource ids for the refresh spinner, used in this order.
     */
    public int[] colors = new int[]{android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light};

    private StatsViewModel mViewModel;
    private StatsRiverAdapter mAdapter;

    public static StatsRiverFragment newInstance() {

        Bundle args = new Bundle();

        StatsRiverFragment fragment = new StatsRiverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, so fragments of the same activity share this model.
        mViewModel = ViewModelProviders.of(getActivity()).get(StatsViewModel.class);

        Intent intent = getActivity().getIntent();
        mProjectId = intent.getStringExtra("projectId");
        mAdcd = intent.getStringExtra("adcd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_stats_river, container, false);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (isViewCreate) {
            return;
        }
        isViewCreate = true;
        refreshLayout = view.findViewById(R.id.refresh_layout);

        tvRiveName = view.findViewById(R.id.tv_river_name);
        tvUsername = view.findViewById(R.id.tv_username);
        tvValue1 = view.findViewById(R.id.tv_value1);
        tvValue2 = view.findViewById(R.id.tv_value2);
        tvValue3 = view.findViewById(R.id.tv_value3);
        tvValue4 = view.findViewById(R.id.tv_value4);
        tvValue5 = view.findViewById(R.id.tv_value5);
        recyclerView = view.findViewById(R.id.recycler_view);
        statusView = view.findViewById(R.id.status_view);
        vHorizontalDivider = view.findViewById(R.id.v_horizontal_divider);
        vScroll = view.findViewById(R.id.v_scroll_header);

        vScroll.setNestedScrollingEnabled(false);

        /*
        设置刷新控件色彩
         */
        refreshLayout.setColorSchemeResources(colors);

        tvRiveName.setText(R.string.label_stats_river_name);
        tvUsername.setText(R.string.label_stats_username);
        tvValue1.setText("县级");
        tvValue2.setText("乡级");
        tvValue3.setText("村级");
        tvValue4.setText("组级");
        tvValue5.setText(R.string.label_stats_total);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new StatsRiverAdapter(getContext(), null);
        mAdapter.setHeaderScrollView(vScroll);

        recyclerView.setAdapter(mAdapter);


        vScroll.addOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // The divider appears only while the header is scrolled away from x = 0.
            vHorizontalDivider.setVisibility(v.getScrollX() != 0 ? View.VISIBLE : View.INVISIBLE);
        });

        // Pull-to-refresh can start only when the list cannot scroll further up, that is, when it
        // is at its top.
        refreshLayout.setOnChildScrollUpCallback((parent, child) -> recyclerView.canScrollVertically(-1));
        refreshLayout.setOnRefreshListener(() -> loadData());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        loadData();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void loadData() {
        showLoading(true);

        // Each call adds another observer to what getStatsByRiver returns, with this fragment as
        // lifecycle owner.
        mViewModel.getStatsByRiver(mProjectId, mAdcd).observe(this, data -> {
            showLoading(false);

            // Refresh is allowed only after an empty result, so the user can retry. Once data
            // arrives, pull-to-refresh is turned off.
            refreshLayout.setEnabled(data == null);

            if (data != null) {
                mAdapter.setData(data.getData());
            }

            statusView.showEmpty(data == null);
        });
    }


    private void showLoading(boolean show) {
        // When the swipe spinner is already running, the activity's indicator is not shown as
        // well. Hiding always clears both. The host must be an HZStatisticsActivity for these
        // casts.
        if (show) {
            if (!refreshLayout.isRefreshing()) {
                ((HZStatisticsActivity) getActivity()).showLoading(true);
            }
        } else {
            refreshLayout.setRefreshing(false);
            ((HZStatisticsActivity) getActivity()).showLoading(false);
        }
    }
}
