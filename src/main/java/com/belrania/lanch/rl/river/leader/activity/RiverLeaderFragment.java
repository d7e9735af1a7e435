/*
 * Shows the leaders of one river in an expandable list. newFragment stores the river in the
 * arguments bundle, and initContentLayout reads it back, builds the list and starts the loading
 * state. requestBusiness asks the view model for the leaders under the "leaders" tag. The success
 * and error observers registered under that same tag then fill the list or show failure. Expanding
 * or collapsing an item rebuilds the list from the last loaded region.
 */
package com.belrania.lanch.rl.river.leader.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.river.R;
import com.belrania.lanch.rl.river.leader.adapter.LeaderAdapter;
import com.belrania.lanch.rl.river.leader.lifecycle.LeaderViewMode;
import com.belrania.lanch.rl.river.leader.mode.IRegionLeaderType;
import com.belrania.lanch.rl.river.leader.mode.RlRcAdRegion;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;

import java.util.ArrayList;
import java.util.List;

public class RiverLeaderFragment extends BaseLifecycleFragment<LeaderViewMode>
        implements LeaderAdapter.OnItemClickListener {

    private static final String KEY_RIVER = "river";

    private static final String TAG_LEADERS = "leaders";

    RecyclerView rvList;

    TextView tvTitle;

    private LeaderAdapter adapter;

    private RiverLake riverLake;

    /**
     * Same list instance the adapter was built with, so it must be refilled in place and never
     * reassigned.
     */
    List<IRegionLeaderType> contents = new ArrayList<>();

    /**
     * Last loaded result; stays null until the first successful load.
     */
    RlRcAdRegion adRegion = null;

    String riverName = "";

    public static RiverLeaderFragment newFragment(RiverLake riverLake) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_RIVER, riverLake);
        RiverLeaderFragment fragment = new RiverLeaderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_m_river_leader;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_atc_root;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        riverLake = getArguments().getParcelable(KEY_RIVER);
        // Strips a run of non-whitespace text wrapped in fullwidth parentheses, so a name such as
        // "A（B）" shows as "A" in the title.
        riverName = riverLake.getName().replaceAll("(?=\\\uff08)(\\S+)(?<=\\\uff09)", "");
        tvTitle = findViewById(R.id.tv_title);
        rvList = findViewById(R.id.rv_list);

        // Kept hidden until the first successful load sets the cleaned river name, so no empty
        // title shows while loading.
        tvTitle.setVisibility(View.GONE);

        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new LeaderAdapter(getContext(), contents, this);
        rvList.setAdapter(adapter);

        //数据加载
        startLoading();
    }


    @Override
    protected void requestBusiness() {
        viewModel.leaderWithRiverId(TAG_LEADERS, riverLake.getId(), false);
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_LEADERS, String.class).observe(this, error -> {
            loadedFailure("");
        });
    }

    @Override
    protected void observerSuccessData() {
        // On success the title is shown and the region is kept, so later expand changes can redraw
        // from it.
        registerSuccess(TAG_LEADERS, RlRcAdRegion.class).observe(this, region -> {
            tvTitle.setText(riverName);
            tvTitle.setVisibility(View.VISIBLE);
            adRegion = region;
            changeToList(region);
            loadedSuccess();
        });
    }

    /**
     * getExpandContents supplies the flattened rows that are currently visible; clearing before
     * adding keeps rows from a previous build from piling up.
     */
    private void changeToList(RlRcAdRegion region) {
        contents.clear();
        contents.addAll(region.getExpandContents());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemExpandChange() {
        // The adapter has already changed an item's expanded state, so rebuilding from the same
        // adRegion yields the new visible rows without a request.
        changeToList(adRegion);
    }
}
