/*
 * Shows one chief's patrol totals for a river and, below them, the chiefs listed in hzList,
 * entirely from the option in its arguments and with no request. The header comes from currentHZ.
 * The list wraps hzList in a single StatsPatrolResult group, which StatsXHAdapter renders using
 * the same option.
 */
package com.belrania.lanch.rl.statistics.xhtj.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.xhtj.adapter.StatsXHAdapter;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolItem;
import com.belrania.lanch.rl.statistics.xhtj.entity.StatsPatrolResult;
import com.belrania.lanch.rl.statistics.xhtj.ui.StatsXHOption;
import com.belrania.lanch.rl.statistics.xhtj.widget.TotalItemView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 河长巡河详情：所选河长在该河湖本年度的巡河次数，以及同一河湖其他河长的巡河情况。
 * 数据由上一页随选项传入，不再请求。
 */
public class XCDetailFragment extends Fragment {

    private StatsXHOption mOption;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the option is available by the time onViewCreated fills the views.
        mOption = requireArguments().getParcelable(StatsXHDetailActivity.KEY_OPTION);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stats_xh_xc_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvRiverName = view.findViewById(R.id.tv_river_name);
        TextView tvUsername = view.findViewById(R.id.tv_username);
        // The four total views, in order: all patrols, done, not done, and percentage.
        TotalItemView totalAll = view.findViewById(R.id.total_view1);
        TotalItemView totalOk = view.findViewById(R.id.total_view2);
        TotalItemView totalNo = view.findViewById(R.id.total_view3);
        TotalItemView totalPercent = view.findViewById(R.id.total_view4);

        StatsPatrolItem current = mOption.currentHZ;
        // With the year "2024年", the header is the river name, a space, then "2024年". A null year
        // leaves the name followed by a space.
        tvRiverName.setText(TextUtils.concat(mOption.riverName, " ", mOption.year == null ? "" : mOption.year));
        // Without a current chief, the name and totals keep their layout defaults.
        if (current != null) {
            tvUsername.setText(current.getHzNm());
            totalAll.setNumber(zero(current.getAllNum()));
            totalOk.setNumber(zero(current.getOkNum()));
            totalNo.setNumber(zero(current.getNoNum()));
            totalPercent.setNumber(zero(current.getPercentage()));
        }

        // The other chiefs of the same river are listed below, one river row with its chiefs.
        StatsPatrolResult river = new StatsPatrolResult();
        // The group's id, name and level come from the option, not from the chief. A null hzList
        // becomes an empty list, so the adapter always gets a group with a non-null chief list.
        river.setGroupId(mOption.riverId);
        river.setGroupNm(mOption.riverName);
        river.setLevel(mOption.level);
        river.setHzxhData(mOption.hzList == null ? new ArrayList<>() : mOption.hzList);

        StatsXHAdapter adapter = new StatsXHAdapter(requireContext(), null);
        adapter.setOption(mOption);
        WrapperRecyclerView rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(adapter);
        // Exactly one group is shown, passed as an immutable single-element list.
        adapter.setData(Collections.singletonList(river));
    }

    /**
     * Null and "" both become "0"; any other string, including "0.0", is shown unchanged.
     */
    private static String zero(String value) {
        return TextUtils.isEmpty(value) ? "0" : value;
    }
}
