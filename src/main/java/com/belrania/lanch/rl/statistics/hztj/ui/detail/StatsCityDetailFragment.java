/*
 * Shows a paged list of statistics users for one region or river, with an optional city filter
 * chosen from the toolbar. loadData builds the request from the option fields and the current
 * filter. The STATS_HZ_LIST observer writes each page into mAdapter and keeps the last page in
 * mDetail. A null mDetail means no page has arrived yet, so loadData asks for page 1 behind the
 * loading view. A city change resets mDetail to null, which restarts the list. Reaching the list's
 * end calls loadData again for the next page.
 */
package com.belrania.lanch.rl.statistics.hztj.ui.detail;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.common.widget.recycler.WrapperRecyclerView;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.hztj.adapter.StatsCityDetailAdapter;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsUser;
import com.belrania.lanch.rl.statistics.hztj.entity.StatsUserDetail;
import com.belrania.lanch.rl.statistics.hztj.util.StatsHZUtils;
import com.belrania.lanch.rl.statistics.hztj.viewmodel.StatsDetailViewModel;
import com.belrania.lanch.rl.statistics.xhtj.entity.City;
import com.belrania.lanch.rl.statistics.xhtj.ui.ChoiceCityDialog;

import java.util.List;

public class StatsCityDetailFragment extends DetailFragment<StatsDetailViewModel> {

    /**
     * Fixed column header row, built with the same holder type the adapter uses for its rows.
     */
    private StatsCityDetailAdapter.ItemViewHolder header;
    private WrapperRecyclerView rvList;
    private StatsCityDetailAdapter mAdapter;
    private ChoiceCityDialog mChoiceCityDialog;
    /**
     * City picked in the dialog; null until the first pick, and while null the request uses the
     * option's own region.
     */
    private City mFilterCity;
    private TextView tvCity;
    /**
     * Last page received; its next page number drives loading more, and null means page 1 comes
     * next.
     */
    private StatsUserDetail mDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_stats_hz_city_detail;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_stats_hz_city_detail, menu);
        MenuItem item = menu.findItem(R.id.menu_selector_city);
        // The city picker shows only when isChild is set and level is below 5; otherwise tvCity is
        // still bound but hidden.
        item.setVisible(mOption.isChild && mOption.level < 5);
        // The item uses an action view, so taps reach onSelectorCity through this title view's
        // listener, not through onOptionsItemSelected.
        tvCity = item.getActionView().findViewById(android.R.id.title);
        tvCity.setText(mOption.adcdName);
        tvCity.setOnClickListener(view -> onSelectorCity());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Consumes the item so the base class does nothing more with it; the action view's
        // listener does the work.
        if (item.getItemId() == R.id.menu_selector_city) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        View view = findViewById(R.id.header);
        header = new StatsCityDetailAdapter.ItemViewHolder(view);
        rvList = findViewById(R.id.rv_list);

        mAdapter = new StatsCityDetailAdapter(requireContext(), null);
        mAdapter.setOption(mOption);

        rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvList.setAdapter(mAdapter);

        // Reaching the list's end fetches the page after mDetail.
        rvList.setOnLoadingMoreListener(() -> loadData());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The name column header has two parts, with the second tinted by a span in the
        // color_design_BEBEBE color.
        SpannableStringBuilder ssb = new SpannableStringBuilder("姓名/");
        SpannableString ss = new SpannableString("政区");
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.color_design_BEBEBE)), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);
        header.tvName.setText(ssb);
        // Column titles depend on the role: roleType 1 gets separate unit and administrative duty
        // columns, and any other role gets a combined unit-duty column plus a river and lake
        // column.
        if (mOption.roleType == 1) {
            header.tvUnit.setText("单位");
            header.tvDuties.setText("行政职务");
        } else {
            header.tvUnit.setText("单位-行政职务");
            header.tvDuties.setText("责任河湖");
        }

        // mDetail is still null here, so this shows the loading view and requests page 1.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = requireActivity();
        activity.setTitle(getString(mOption.roleType == 1 ? R.string.stats_hz_format_zhz_title : R.string.stats_hz_format_hz_title, StatsHZUtils.getLevelName(requireContext(), mOption.level), mOption.adcdNum));
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * A non-empty childAdcd wins over adcd; for example, an empty childAdcd returns adcd.
     */
    private String getAdcd() {
        return TextUtils.isEmpty(mOption.childAdcd) ? mOption.adcd : mOption.childAdcd;
    }

    private void onSelectorCity() {
        // The dialog is built once with the first filter's arguments and then reused; only its
        // listener is replaced on each open.
        if (mChoiceCityDialog == null) {
            mChoiceCityDialog = ChoiceCityDialog.newInstance(mOption.projectId, getAdcd(), mOption.adcdName, mFilterCity);
        }
        mChoiceCityDialog.setOnSelectedCityListener(entity -> {
            if (entity != null) {
                // Ignores a pick of the city already in force: the same object, or one whose adcd
                // matches the current filter's, or getAdcd() when no filter is set. For example,
                // with no filter, picking the option's own region does not reload.
                if (mFilterCity == entity || TextUtils.equals((mFilterCity != null ? mFilterCity.getId().getAdcd() : getAdcd()), entity.getId().getAdcd())) {
                    return;
                }
                mFilterCity = entity;
                tvCity.setText(mFilterCity.getAlias());
                // Clearing mDetail and the adapter makes loadData restart at page 1 with the
                // loading view.
                mDetail = null;
                mAdapter.clear();
                loadData();
            }
        });
        mChoiceCityDialog.show(getChildFragmentManager());
    }

    private void loadData() {
        // Page 1 with the full loading view when nothing is loaded; otherwise the page after the
        // last one received, with no loading view.
        int pageNum = 1;
        if (mDetail == null) {
            startLoading();
        } else {
            pageNum = mDetail.getNextPage();
        }
        // A riverId switches to the per-river list, which ignores the city filter, level and role.
        if (TextUtils.isEmpty(mOption.riverId)) {
            // With no filter the option's project, region and level are sent; with a filter the
            // city's own project, adcd and level are sent, but the role stays the option's.
            if (mFilterCity == null) {
                viewModel.getStatsHZList(mOption.projectId, getAdcd(), mOption.level, mOption.roleType, pageNum);
            } else {
                City.CityId cityId = mFilterCity.getId();
                viewModel.getStatsHZList(cityId.getProjectId(), cityId.getAdcd(), mFilterCity.getLevel(), mOption.roleType, pageNum);
            }
        } else {
            viewModel.getStatsHZByRiverList(mOption.projectId, mOption.riverId, pageNum);
        }
    }

    @Override
    protected void observerSuccessData() {
        registerSuccess("STATS_HZ_LIST", StatsUserDetail.class).observe(this, detail -> {
            loadedSuccess();
            // Ends the load-more spinner on every result, even a null one.
            rvList.setLoadingMore(false);
            if (detail != null) {
                mDetail = detail;
                List<StatsUser> datas = detail.getList();
                // Page 1 replaces the rows, so a restart after a city change shows only the new
                // city; later pages append.
                if (detail.getPageNum() == 1) {
                    mAdapter.setData(datas);
                } else {
                    mAdapter.addAll(datas);
                }
                // Load-more stays on only while the response reports another page.
                rvList.setLoadingMoreEnabled(detail.isHasNextPage());
            }
        });
        registerError("STATS_HZ_LIST", String.class).observe(this, errMsg -> {
            rvList.setLoadingMore(false);
            // With no page yet the failure view replaces the list; once rows exist they stay and
            // the error only shows as a toast.
            if (mDetail == null) {
                loadedFailure(errMsg);
            } else {
                loadedSuccess();
                ToastHelper.showToast(requireContext(), errMsg);
            }
        });
    }

}
