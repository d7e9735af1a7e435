/*
 * Inflates a year-level section into a given LinearLayout and binds a RecyclerView adapter to one
 * list, which each update refills. changeData passes the selected year to the adapter, copies the
 * new levels into that shared list and refreshes it. It then sets three header labels to the year
 * and the two years before it.
 */
package com.belrania.lanch.rl.statistics.wq.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wq.adapter.WaterQualityStatsAdapter;
import com.belrania.lanch.rl.statistics.wq.mode.YearsLevel;

import java.util.ArrayList;
import java.util.List;

public class WaterQualityStats {

    private View root;

    private Activity context;

    private TextView tvBeforeYear;

    private TextView tvLastYear;

    private TextView tvCurrentYear;

    RecyclerView recyclerView;

    private WaterQualityStatsAdapter adapter;

    /**
     * Handed to the adapter once in init. changeData clears and refills this same instance rather
     * than replacing it, so the adapter keeps reading the current contents.
     */
    List<YearsLevel> yearsLevels = new ArrayList<>();

    public WaterQualityStats(Activity context, LinearLayout parent) {
        this.context = context;
        init(context, parent);
    }

    private void init(Context context, LinearLayout parent) {
        // Inflated with attachToRoot false and then added explicitly, so every new instance
        // appends one more section to the parent.
        root = LayoutInflater.from(context).inflate(R.layout.layout_statistics_wq_stats, parent, false);
        parent.addView(root);
        tvBeforeYear = root.findViewById(R.id.tv_before_year);
        tvCurrentYear = root.findViewById(R.id.tv_current_year);
        tvLastYear = root.findViewById(R.id.tv_last_year);
        recyclerView = root.findViewById(R.id.rec_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new WaterQualityStatsAdapter(yearsLevels, context);
        recyclerView.setAdapter(adapter);
    }


    public void changeData(String year, List<YearsLevel> yearsLevels) {
        adapter.setYear(year);
        this.yearsLevels.clear();
        // A null list leaves the section empty after the clear above.
        if (yearsLevels != null) {
            this.yearsLevels.addAll(yearsLevels);
        }
        adapter.notifyDataSetChanged();
        // If year does not parse as an integer, v stays 0 and the two labels read -1 and -2. For a
        // year "N" they read N-1 and N-2.
        int v = 0;
        try {
            v = Integer.parseInt(year);
        } catch (Exception ignored) {
        }
        int beforeYear = v - 1;
        tvBeforeYear.setText(String.format("%d", beforeYear));
        int lastYear = beforeYear - 1;
        tvLastYear.setText(String.format("%d", lastYear));
        tvCurrentYear.setText(year);
    }
}
