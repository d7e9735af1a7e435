/*
 * Panel showing a before and a current total plus a vertical list of HomeLevel rows. The
 * constructor inflates and attaches the layout and builds the adapter on the levels list.
 * changeData replaces that list's contents, sets the year labels, formats the HomeAll totals and
 * redraws the list. Unlike the other panels, it needs only a Context, not an Activity.
 */
package com.belrania.lanch.rl.statistics.wv.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.wv.adapter.WaterVolumeAdapter;
import com.belrania.lanch.rl.statistics.wv.mode.HomeAll;
import com.belrania.lanch.rl.statistics.wv.mode.HomeLevel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WaterVolume {
    private Context context;
    private View root;
    private TextView tvBeforeYear;
    private TextView tvCurrentYear;
    private TextView tvBeforeValue;
    private TextView tvCurrentValue;
    RecyclerView recyclerView;
    private WaterVolumeAdapter adapter;
    private List<HomeLevel> levels;
    private HomeAll all;

    public WaterVolume(Context context, LinearLayout parent) {
        this.context = context;
        // Created before init, which hands this list to the adapter.
        levels = new ArrayList<HomeLevel>();
        init(context, parent);
    }

    private void init(Context context, LinearLayout parent) {
        root = LayoutInflater.from(context).inflate(R.layout.layout_statistics_wv_in,
                parent, false);
        parent.addView(root);

        tvBeforeYear = root.findViewById(R.id.tv_before_year);
        tvBeforeValue = root.findViewById(R.id.tv_before_value);
        tvCurrentYear = root.findViewById(R.id.tv_current_year);
        tvCurrentValue = root.findViewById(R.id.tv_current_value);

        recyclerView = root.findViewById(R.id.rec_list);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        adapter = new WaterVolumeAdapter(levels, context);
        recyclerView.setAdapter(adapter);


    }

    private void show(boolean bool) {
        if (bool) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }

    public void changeData(String currentYear, HomeAll total, List<HomeLevel> list) {
        // Kept so the totals can be read below; a null total is allowed.
        this.all=total;
        levels.clear();
        if (list != null) {
            levels.addAll(list);
        }
        // A null or non-numeric year is swallowed and year stays 0, making the previous-year label
        // -1; "12" gives 11.
        int year = 0;
        try {
            year = Integer.parseInt(currentYear);
        } catch (Exception e) {

        }
        year -= 1;
        tvBeforeYear.setText(String.format("%d", year));
        tvCurrentYear.setText(currentYear);

        if (all != null) {
            // Pattern 0.00 always shows two decimals and at least one integer digit, e.g. 3.456
            // gives 3.46 and 0.5 gives 0.50.
            DecimalFormat df = new DecimalFormat("0.00");
            tvBeforeValue.setText(df.format(all.getBefore()));
            tvCurrentValue.setText(df.format(all.getCurrent()));
        }else {
            // Without totals, both values fall back to the same 0.00 text the formatter would give
            // for zero.
            tvBeforeValue.setText("0.00");
            tvCurrentValue.setText("0.00");
        }

        adapter.notifyDataSetChanged();
    }
}
