/*
 * Shows water quality details for one river or lake by loading its monitoring sites and then, for
 * the chosen site, its monthly results grouped into rows that compare the current year with the
 * two years before it. newInstance stores the river and year as arguments, and init reads them and
 * requests the site list. Each view model result comes back under a tag: the site list leads to
 * changeSite, which requests the month data, and handle turns that data into rows for the contrast
 * view. A tap on a cell comes back through the listener methods, requests a monitor detail, and
 * shows it in a dialog. The fields sites, currentSite and contrasts are shared by the popups, the
 * observers and handle.
 */
package com.belrania.rl.info.wq.activity;

import android.os.Bundle;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.lifecycle.Observer;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.design.widget.dialog.LonHDialog;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.info.R;
import com.belrania.rl.info.lifecycle.InfoViewMode;
import com.belrania.rl.info.wq.mode.WaterQuality;
import com.belrania.rl.info.wq.mode.WqDetailContrast;
import com.belrania.rl.info.wq.mode.WqMonthContrast;
import com.belrania.rl.info.wq.mode.WqSite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WaterQualityDetailFragment extends BaseLifecycleFragment<InfoViewMode> implements WqMonthsContrastView.OnMonthContrastListener {

    private static final String KEY_RIVER = "river";
    private static final String KEY_CURRENT_YEAR = "current_year";
    /**
     * Each request passes one of these tags, and the observers registered under the same tag
     * receive its success or error result.
     */
    private static final String TAG_RIVER_SITE = "river_site";
    private static final String TAG_MONTHS_CONTRAST = "months_contrast";
    private static final String TAG_WATER_QUALITY_MONITOR = "wq_monitor";

    /**
     * The year should be a decimal year string, because handle and the contrast view parse it as
     * an int.
     */
    public static WaterQualityDetailFragment newInstance(RiverLake riverLake, String year) {
        WaterQualityDetailFragment fragment = new WaterQualityDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_RIVER, riverLake);
        args.putString(KEY_CURRENT_YEAR, year);
        fragment.setArguments(args);
        return fragment;
    }

    private RiverLake riverLake;
    private String currentYear;

    private TextView tvTarget;
    private LinearLayout lvSite;
    private ImageView ivSiteArrow;
    private TextView tvSite;
    private LinearLayout lvCriterion;
    private ImageView ivCriterionArrow;
    private TextView tvCriterion;
    private WqMonthsContrastView cvContrast;
    /**
     * Index into sites of the site being shown; it starts at 0 so that a newly loaded list shows
     * its first entry, and it also marks the preselected popup row.
     */
    private int currentSite = 0;

    /**
     * sitePop is built once on first open and then reused, so its titles come from sites as they
     * were at that moment; criterionPop is rebuilt on every click.
     */
    private ListPopupWindow sitePop, criterionPop;


    /**
     * Stays null until the site list arrives, which is why handle and the criterion click check it
     * for null or empty before indexing.
     */
    private List<WqSite> sites = null;
    /**
     * One row per month, rebuilt by handle; this same list is passed to cvContrast.changeData.
     */
    private List<WqMonthContrast> contrasts = new ArrayList<>();

    @Override
    public void onCurrentWaterQualityMonitor(WqMonthContrast contrast) {
        // The cast relies on every row being a WqDetailContrast, which holds because handle
        // creates only that type.
        WqDetailContrast detailContrast = (WqDetailContrast) contrast;
        refreshMonitor(detailContrast.currentWaterQuality(), detailContrast.getCurrentRemark());
    }

    @Override
    public void onLastWaterQualityMonitor(WqMonthContrast contrast) {
        WqDetailContrast detailContrast = (WqDetailContrast) contrast;
        refreshMonitor(detailContrast.lastWaterQuality(), detailContrast.getLastRemark());
    }

    @Override
    public void onBeforeLastWaterQualityMonitor(WqMonthContrast contrast) {
        WqDetailContrast detailContrast = (WqDetailContrast) contrast;
        refreshMonitor(detailContrast.beforeLastWaterQuality(), detailContrast.getBeforeLastRemark());
    }

    /**
     * Attached only when more than one site is loaded, so sites is non-null whenever this runs.
     */
    private View.OnClickListener onSiteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (sitePop == null) {
                List<String> titles = new ArrayList<>();
                for (WqSite site : sites) {
                    titles.add(site.getName());
                }
                sitePop = new ListPopupWindow(getContext());
                sitePop.setVerticalOffset(DisplayHelper.dp2px(getContext(),10));
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_info_pop_content, titles);
                sitePop.setAdapter(adapter);
                sitePop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                sitePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                sitePop.setModal(false);
                sitePop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        sitePop.dismiss();
                        // Choosing the site already shown just closes the popup, so no data is
                        // requested again.
                        if (position == currentSite)
                            return;
                        changeSite(position);
                    }
                });
            }
            sitePop.setAnchorView(v);
            sitePop.setDropDownGravity(Gravity.END);
            sitePop.setSelection(currentSite);
            sitePop.show();
        }
    };

    private View.OnClickListener onCriterionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If no site is loaded, there is nothing to list, so the tap is ignored.
            WqSite site = sites != null && sites.size() > 0 ? sites.get(currentSite) : null;
            if (site == null) {
                return;
            }
            List<String> titles = new ArrayList<>();
            titles.addAll(site.getCriterion());
            criterionPop = new ListPopupWindow(getContext());
            criterionPop.setVerticalOffset(DisplayHelper.dp2px(getContext(), 10));
            ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.layout_info_pop_content, titles);
            criterionPop.setAdapter(adapter);
            criterionPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            criterionPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            criterionPop.setModal(false);
            criterionPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    criterionPop.dismiss();
                    ArrayAdapter<String> adapter = (ArrayAdapter<String>) parent.getAdapter();
                    String criterion = adapter.getItem(position);
                    // The chosen criterion is set on every existing row and on the site; handle
                    // then builds later rows with the same one, and refresh redraws without a new
                    // request.
                    for (WqMonthContrast contrast : contrasts) {
                        WqDetailContrast contrastMo = (WqDetailContrast) contrast;
                        contrastMo.setCriterion(criterion);
                    }
                    site.changeCriterion(criterion);
                    tvCriterion.setText(criterion);
                    cvContrast.refresh();
                }
            });
            criterionPop.setAnchorView(v);
            criterionPop.setDropDownGravity(Gravity.END);
            criterionPop.show();
        }
    };


    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_info_wq_water_quality_detail;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void observerSuccessData() {
        // When the site list arrives, the picker is enabled only if there is a choice, and
        // changeSite reloads the current index, which in turn requests that site's month data.
        registerSuccess(TAG_RIVER_SITE, List.class)
                .observe(this, new Observer<List>() {
                    @Override
                    public void onChanged(List wqSites) {
                        sites = wqSites;
                        if (sites.size() > 1) {
                            lvSite.setOnClickListener(onSiteClick);
                            ivSiteArrow.setVisibility(View.VISIBLE);
                        } else {
                            lvSite.setOnClickListener(null);
                            ivSiteArrow.setVisibility(View.GONE);
                        }
                        changeSite(currentSite);
                    }
                });

        // Rows are rebuilt from the month data, and loadedSuccess then ends the loading state
        // started by refreshContrast.
        registerSuccess(TAG_MONTHS_CONTRAST, List.class)
                .observe(this, new Observer<List>() {
                    @Override
                    public void onChanged(List waterQualities) {
                        handle(waterQualities);
                        loadedSuccess();
                    }
                });

        // The formatted monitor detail opens in a dialog that can be dismissed by back or by an
        // outside touch.
        registerSuccess(TAG_WATER_QUALITY_MONITOR, Spanned.class)
                .observe(this, new Observer<Spanned>() {
                    @Override
                    public void onChanged(Spanned spanned) {
                        new LonHDialog.MessageBuilder(getContext())
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .setMessage(spanned)
                                .create()
                                .show();
                        loadedSuccess();
                    }
                });
    }

    @Override
    protected void observerErrorData() {
        // With no sites, the header shows placeholders and the site and criterion pickers are
        // hidden or disabled.
        registerError(TAG_RIVER_SITE, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        tvTarget.setText("暂无数据");
                        lvSite.setVisibility(View.GONE);
                        ivCriterionArrow.setVisibility(View.GONE);
                        tvCriterion.setText("无");
                        lvCriterion.setOnClickListener(null);
                        loadedSuccess();
                    }
                });

        // The rows are cleared and the empty list is pushed to the view, so no rows from the
        // previous site stay on screen.
        registerError(TAG_MONTHS_CONTRAST, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        contrasts.clear();
                        cvContrast.changeData(currentYear, contrasts);
                        ToastHelper.showToast(getContext(), s);
                        loadedSuccess();
                    }
                });

        registerError(TAG_WATER_QUALITY_MONITOR, String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(String s) {
                        ToastHelper.showToast(getContext(), s);
                        loadedSuccess();
                    }
                });
    }

    /**
     * Nothing is requested here; the first request comes from init through refreshSites.
     */
    @Override
    protected void requestBusiness() {

    }

    private void init() {
        // The arguments come from newInstance; without them, getArguments would return null here.
        riverLake = getArguments().getParcelable(KEY_RIVER);
        currentYear = getArguments().getString(KEY_CURRENT_YEAR);
        tvTarget = findViewById(R.id.tv_target);
        lvSite = findViewById(R.id.lv_site);
        ivSiteArrow = findViewById(R.id.iv_site_arrow);
        tvSite = findViewById(R.id.tv_site);
        lvCriterion = findViewById(R.id.lv_criterion);
        ivCriterionArrow = findViewById(R.id.iv_criterion_arrow);
        tvCriterion = findViewById(R.id.tv_criterion);
        cvContrast = findViewById(R.id.cv_detail);
        // Registering here lets taps on the table's cells reach the three monitor callbacks above.
        cvContrast.setListener(this);
        refreshSites();
    }

    /**
     * Updates the header and the criterion picker for the chosen site, then requests its month
     * data; the picker is enabled only when the site offers more than one criterion.
     */
    private void changeSite(int position) {
        currentSite = position;
        WqSite site = sites.get(position);
        tvTarget.setText(site.getTarget());
        tvSite.setText(site.getName());
        tvCriterion.setText(site.currentCriterion());
        if (site.getCriterion().size() > 1) {
            ivCriterionArrow.setVisibility(View.VISIBLE);
            lvCriterion.setOnClickListener(onCriterionClick);
        } else {
            ivCriterionArrow.setVisibility(View.GONE);
            lvCriterion.setOnClickListener(null);
        }
        refreshContrast(site.getId());
    }

    /**
     * Merges records into one row per month: a record whose year text contains currentYear fills
     * the current cell, one containing lastYear fills the last cell, and any other record fills
     * the before-last cell.
     */
    private void handle(List<WaterQuality> list) {
        WqSite site = sites != null && sites.size() > 0 ? sites.get(currentSite) : null;
        if (site == null) {
            return;
        }
        int year = 0;
        try {
            // If currentYear is not numeric, year stays 0 and lastYear becomes "-1", so only exact
            // current-year matches land in a known column.
            year = Integer.parseInt(currentYear);
        } catch (Exception e) {
        }
        String lastYear = String.format("%d", (year - 1));
        String beforeLastYear = String.format("%d", year - 2);
        contrasts.clear();
        for (WaterQuality wq : list) {
            WqDetailContrast mContrast = null;
            // Linear search for an existing row with the same month, so several records for one
            // month share a single row.
            for (WqMonthContrast pContrast : contrasts) {
                if (pContrast.getMonth() == wq.getMonth()) {
                    mContrast = (WqDetailContrast) pContrast;
                    break;
                }
            }
            if (mContrast == null) {
                // A new row starts with the site's current criterion, the one last picked in the
                // popup.
                mContrast = new WqDetailContrast(wq.getMonth(), site.currentCriterion());
                contrasts.add(mContrast);
            }
            if (wq.getYear().contains(currentYear))
                mContrast.setCurrent(wq);
            else if (wq.getYear().contains(lastYear))
                mContrast.setLast(wq);
            else
                mContrast.setBeforeLast(wq);
        }
        // The rows are ordered by WqMonthContrast's own comparison before being shown.
        Collections.sort(contrasts);
        cvContrast.changeData(currentYear, contrasts);
    }


    /**
     * When isYnsT is true, the area code comes from the river itself; otherwise it comes from the
     * signed-in account.
     */
    private void refreshSites() {
        startLoading();
        if (Share.getAccountManager().isYnsT()) {
            viewModel.waterQualitySites(TAG_RIVER_SITE, riverLake.getId(), riverLake.getAdCode());
        } else {
            viewModel.waterQualitySites(TAG_RIVER_SITE, riverLake.getId(), Share.getAccountManager().getAdCode());
        }

    }

    private void refreshContrast(String site) {
        startLoading();
        viewModel.waterQualityWithSite(TAG_MONTHS_CONTRAST, site, currentYear);
    }

    private void refreshMonitor(WaterQuality wq, String remark) {
        startLoading();
        // The month is zero-padded to two digits, so month 3 is sent as "03".
        viewModel.waterQualityMonitorDetail(TAG_WATER_QUALITY_MONITOR, wq.getYear(), String.format("%02d", wq.getMonth()), wq.getId(), remark);
    }
}
