/*
 * Shows a report item's summary counts and a horizontal list of report rows for the current year.
 * startWorkTask stores the item and a type in static fields. onCreate binds the views and adapter,
 * fills the counters from the item, and calls startLoading, which leads to requestBusiness picking
 * one of three view-model requests by type. The result arrives under the detail tag, replaces the
 * adapter's backing list and reveals the list container.
 */
package com.belrania.lanch.rl.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.home.R;
import com.belrania.lanch.rl.home.adapter.ReportWorkAdapter;
import com.belrania.lanch.rl.home.lifecycle.HomeViewMode;
import com.belrania.lanch.rl.home.mode.ReportData;
import com.belrania.lanch.rl.home.mode.ReportItem;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ReportsDetailActivity extends BaseLifecycleNavigationActivity<HomeViewMode> {

    LinearLayout lvLayout;

    TextView tvTotal;
    TextView tvEd;
    TextView tvCq;
    TextView tvWait;
    String adCode;
    int year;

    /**
     * Static fields filled by startWorkTask; opening this activity any other way (or recreating it
     * after the process was killed) leaves reportItem null, and the screen then closes itself.
     */
    private static ReportItem reportItem;
    /**
     * 0 selects the work report, 1 the nine-lake report, and any other value the special-task
     * request for the account's area code.
     */
    private static int reportType;

    private static final String TAG_DETAIL = "detail";
    /**
     * The adapter holds this same list, so it is refilled in place and the adapter is notified
     * instead of being given a new list.
     */
    List<ReportData> contents = new ArrayList<>();
    ReportWorkAdapter adapter;

    public static void startWorkTask(Context context, ReportItem item, int type) {
        reportItem = item;
        reportType = type;
        context.startActivity(new Intent(context, ReportsDetailActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_home_reports_detail);
        if (reportItem == null) {
            finish();
            return;
        }
        init();
        initData();
        startLoading();
    }

    @Override
    protected void observerSuccessData() {
        // Clearing before addAll keeps a reload from duplicating rows. The raw List.class means
        // the elements are assumed to be ReportData with no check.
        registerSuccess(TAG_DETAIL, List.class).observe(this, list -> {
            lvLayout.setVisibility(View.VISIBLE);
            contents.clear();
            contents.addAll(list);
            adapter.notifyDataSetChanged();
            loadedSuccess();
        });
    }

    @Override
    protected void observerErrorData() {
        registerSuccess(TAG_DETAIL, String.class).observe(this, message -> {
            loadedFailure("");
        });
    }

    @Override
    protected void requestBusiness() {
        // Hides the container before each request, so old rows stay out of view until the new
        // result arrives.
        lvLayout.setVisibility(View.GONE);
        if (reportType == 0) {
            viewModel.reportWork(TAG_DETAIL, year);
        } else if (reportType == 1) {
            viewModel.reportNineLake(TAG_DETAIL, year);
        } else {
            viewModel.reportTaskSpecial(TAG_DETAIL, adCode, year);
        }
    }

    private void init() {
        // The year comes from the device clock and is sent with every request type.
        year = Calendar.getInstance().get(Calendar.YEAR);
        lvLayout = findViewById(R.id.lv_contain);
        tvTotal = findViewById(R.id.tv_total);
        tvEd = findViewById(R.id.tv_ed);
        tvCq = findViewById(R.id.tv_cq);
        tvWait = findViewById(R.id.tv_wait);
        // Read once at init; only the special-task branch of requestBusiness uses it.
        adCode = Share.getAccountManager().getAdCode();
        adapter = new ReportWorkAdapter(this, contents);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvList.setAdapter(adapter);
    }

    private void initData() {
        // The counters come from the item passed by the caller, not from the loaded rows, so a
        // reload leaves them unchanged.
        tvTotal.setText(String.valueOf(reportItem.getMust()));
        tvEd.setText(String.valueOf(reportItem.getAlready()));
        tvCq.setText(String.valueOf(reportItem.getOverTime()));
        tvWait.setText(String.valueOf(reportItem.getDoNot()));
    }
}
