/*
 * Inflates a previous-year versus selected-year summary card into a given LinearLayout and keeps
 * its four text views. changeData can be called again to rewrite the labels and values without
 * inflating the card again.
 */
package com.belrania.lanch.rl.statistics.wv.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrania.lanch.rl.statistics.R;

import java.text.DecimalFormat;

public class WaterVolumeDetail {

    private TextView tvBeforeYear;
    private TextView tvBeforeValue;
    private TextView tvCurrentYear;
    private TextView tvCurrentValue;

    public WaterVolumeDetail(Activity activity, LinearLayout parent){
        init(activity, parent);
    }

    private void init(Context context, LinearLayout parent){
        View view = LayoutInflater.from(context).inflate(R.layout.layout_statistics_wv_detail, parent, false);
        parent.addView(view);

        tvBeforeYear = view.findViewById(R.id.tv_before_year);
        tvBeforeValue = view.findViewById(R.id.tv_before_value);
        tvCurrentYear = view.findViewById(R.id.tv_current_year);
        tvCurrentValue = view.findViewById(R.id.tv_current_value);
    }

    public void changeData(String year, double beforeAll, double currentAll){
        int beforeYear = 0;
        // The previous-year label is the parsed year minus one. If the year is null or not
        // numeric, beforeYear stays 0 and the label reads "-1".
        try { beforeYear = Integer.parseInt(year); } catch (Exception ignored) { }
        beforeYear -= 1;

        tvBeforeYear.setText(String.format("%d", beforeYear));
        tvCurrentYear.setText(year);

        // Both totals are shown with exactly two decimals, so 3.5 shows as "3.50" and 0 as "0.00".
        DecimalFormat formatter = new DecimalFormat("0.00");
        tvBeforeValue.setText(formatter.format(beforeAll));
        tvCurrentValue.setText(formatter.format(currentAll));
    }
}
