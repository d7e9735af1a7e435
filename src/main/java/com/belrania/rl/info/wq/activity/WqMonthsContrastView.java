/*
 * Shows monthly water quality rows in a RecyclerView under headers for one year and the two years
 * before it. The adapter holds this view's contrasts list, so changeData refills that same list
 * and then notifies the adapter. The adapter reports taps on cells to this view, which passes them
 * on to the listener set by the owner. When it is built, the view shows the current calendar year
 * with no rows.
 */
package com.belrania.rl.info.wq.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.rl.info.R;
import com.belrania.rl.info.wq.adapter.WqMonthContrastAdapter;
import com.belrania.rl.info.wq.mode.WqMonthContrast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WqMonthsContrastView extends LinearLayout implements WqMonthContrastAdapter.OnItemClickListener {

    /**
     * One callback for each year column, each receiving the row that was tapped.
     */
    interface OnMonthContrastListener {
        void onCurrentWaterQualityMonitor(WqMonthContrast contrast);

        void onLastWaterQualityMonitor(WqMonthContrast contrast);

        void onBeforeLastWaterQualityMonitor(WqMonthContrast contrast);
    }
    private OnMonthContrastListener listener = null;
    private RecyclerView recyclerView;
    private TextView tvCurrentYear;
    private TextView tvLastYear;
    private TextView tvBeforeLastYear;
    private WqMonthContrastAdapter adapter;
    /**
     * The adapter holds this exact list instance, so it must be changed in place and never
     * replaced.
     */
    private List<WqMonthContrast> contrasts = new ArrayList<>();

    public WqMonthsContrastView(Context context) {
        this(context, null);
    }

    public WqMonthsContrastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WqMonthsContrastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_info_wq_detail_months, this);
        init();
    }

    public WqMonthsContrastView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_info_wq_detail_months, this);
        init();
    }

    public void setListener(OnMonthContrastListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the rows into the shared list, where null leaves the table empty, and relabels the
     * headers; a non-numeric year gives cy 0, so the headers read the raw text and then "-1年" and
     * "-2年".
     */
    public void changeData(String year, List<WqMonthContrast> list) {
        contrasts.clear();
        adapter.setYear(year);
        if (list != null)
            contrasts.addAll(list);
        adapter.notifyDataSetChanged();
        int cy = 0;
        try {
            cy = Integer.parseInt(year);
        } catch (Exception e) {
            cy = 0;
        }
        int last = cy - 1;
        int beforeLast = last - 1;
        tvCurrentYear.setText(year + "年");
        tvLastYear.setText(String.format("%d年", last));
        tvBeforeLastYear.setText(String.format("%d年", beforeLast));
    }

    /**
     * Redraws rows whose contents changed in place, such as after a criterion change, without
     * replacing the list.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void init() {
        recyclerView = findViewById(R.id.rec_list);
        tvCurrentYear = findViewById(R.id.tv_current_year);
        tvLastYear = findViewById(R.id.tv_last_year);
        tvBeforeLastYear = findViewById(R.id.tv_before_last_year);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WqMonthContrastAdapter(contrasts, getContext(), this);
        recyclerView.setAdapter(adapter);
        // Shows the current calendar year's headers until the owner supplies data.
        int cy = Calendar.getInstance().get(Calendar.YEAR);
        changeData(String.format("%d", cy), null);
    }

    /**
     * A tap is dropped when no listener is set.
     */
    @Override
    public void onCurrentWaterQualityMonitor(WqMonthContrast contrast) {
        if (listener != null)
            listener.onCurrentWaterQualityMonitor(contrast);
    }

    @Override
    public void onLastWaterQualityMonitor(WqMonthContrast contrast) {
        if (listener != null)
            listener.onLastWaterQualityMonitor(contrast);
    }

    @Override
    public void onBeforeLastWaterQualityMonitor(WqMonthContrast contrast) {
        if (listener != null)
            listener.onBeforeLastWaterQualityMonitor(contrast);
    }
}
