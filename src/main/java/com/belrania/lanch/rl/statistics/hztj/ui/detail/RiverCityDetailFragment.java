/*
 * Shows responsible-river statistics for one area. The fixed header row names its count columns
 * from the levels in the response, and the list below holds the rows from the adapter. Loading
 * starts when the activity is created. The view model's success or error event under
 * "STATS_HZ_RIVER_NUM_DETAIL" ends it, and a result with no rows is shown as a failure with an
 * empty message. The title is set on every resume from the option's level and area number.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.util.ArrayUtil;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.AdLevel;
import com.belrania.lanch.rl.statistics.hztj.adapter.RiverCityDetailAdapter;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsDetail;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsHZNumResult;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.hztj.viewmodel.StatsDetailViewModel;

import java.util.List;

/**
 * 责任河湖统计：按河湖列出责任河长及各级河长人数，点击人数进入该河湖该级别的详情。
 */
public class RiverCityDetailFragment extends DetailFragment<StatsDetailViewModel> {

    /**
     * Built from the header view in the layout with the same holder class as the list rows.
     */
    private RiverCityDetailAdapter.ItemViewHolder header;
    private WrapperRecyclerView rvList;
    private RiverCityDetailAdapter mAdapter;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_hz_river_city_detail;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        View view = findViewById(R.id.header);
        header = new RiverCityDetailAdapter.ItemViewHolder(view, true);
        rvList = findViewById(R.id.rv_list);

        // The adapter starts with null data; rows appear only when the observer calls setData. The
        // option is set before the adapter is attached.
        mAdapter = new RiverCityDetailAdapter(requireContext(), null);
        mAdapter.setOption(mOption);

        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);

        // The header's river and user columns get fixed labels here. Its count columns are named
        // later by setHeader, once levels arrive.
        header.divider.setVisibility(View.VISIBLE);
        header.tvRiver.setText(R.string.label_stats_river_name);
        header.tvUsername.setText(R.string.label_stats_username);
    }

    /**
     * The request is sent here; requestBusiness is left empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        // Setting the title on every resume puts this page's title back on the shared activity
        // whenever the page returns to the front.
        activity.setTitle(getString(R.string.stats_hz_format_hz_title, StatsHZUtils.getLevelName(requireContext(), mOption.level), mOption.adcdNum));
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * Requests by project and area only. The county and township pages also pass a river and
     * level.
     */
    private void loadData() {
        startLoading();
        viewModel.getStatsRiver(mOption.projectId, mOption.adcd);
    }

    /**
     * 表头按返回的级别依次命名县、乡、村三栏，村级以下不展示。
     */
    private void setHeader(List<Integer> levels) {
        // A null or empty list leaves the count columns as the layout declares them.
        if (ArrayUtil.isEmpty(levels)) {
            return;
        }
        // The i-th level names the i-th column. With two levels, only the county and township
        // columns are made visible and named.
        TextView[] columns = {header.tvCountyNum, header.tvTownshipNum, header.tvVillageNum};
        for (int i = 0; i < levels.size() && i < columns.length; i++) {
            int level = levels.get(i);
            // The first level above LEVEL_VILLAGE stops the loop, so neither it nor any later
            // level names a column.
            if (level > AdLevel.LEVEL_VILLAGE) {
                break;
            }
            columns[i].setVisibility(View.VISIBLE);
            StatsHZUtils.setColumnName(columns[i], StatsHZUtils.getLevelResId(level), true);
        }
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("STATS_HZ_RIVER_NUM_DETAIL", StatsDetail.class).observe(this, detail -> {
            if (detail != null && detail.getData() != null) {
                // The payload is cast to a list of results. The levels travel in the same detail
                // object and must be read before setData.
                StatsDetail<List<StatsHZNumResult>> data = (StatsDetail<List<StatsHZNumResult>>) detail;
                setHeader(data.getLevels());
                mAdapter.setData(data);
            }
            // The count is read after setData. A response without data therefore falls back to
            // whatever rows the adapter already held, which are none on the first load.
            if (mAdapter.getItemCount() == 0) {
                loadedFailure("");
            } else {
                loadedSuccess();
            }
        });
        registerError("STATS_HZ_RIVER_NUM_DETAIL", String.class).observe(this, errMsg -> loadedFailure(errMsg));
    }
}
