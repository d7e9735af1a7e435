/*
 * Shows one site's monitoring records for the current year, grouped by month, with a selectable
 * standard and year tabs that highlight rows. onCreate reads the "site", "sshhid" and "gpsid"
 * extras and wires views and listeners; onApplyData then creates the adapter before getData starts
 * a chain. That chain fetches the river's sites and picks the one matching the gpsid extra,
 * setSite fills the target text and the allowed standards, and getDetailData loads records that
 * handleDetailDate splits into twelve month lists. Tapping a record in the adapter calls
 * getJianceData, which fetches that month's values and shows them in a dialog. The popup and these
 * steps all share currentSite, currentStandard and riverStandard.
 */
package com.teltetix.lonh.rl.infomation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.teltetix.lonh.rl.infomation.adapter.SzDetailAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.entity.SiteEntity;
import com.teltetix.lonh.rl.infomation.entity.SzInfoEntity;
import com.teltetix.lonh.rl.infomation.util.TimeUtil;
import com.teltetix.lonh.rl.infomation.widget.SzNoticeDialog;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.biz.event.widget.ListPop;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.widget.tablayout.SegmentTabLayout;
import com.belrania.lanch.rl.share.widget.tablayout.listener.OnTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SzjcRiverActivity extends BaseInfomationActivity {
    private Context mContext;
    private InfoHzzServer hzzServer;

    private String sshhid, gpsId, site;
    private List<SiteEntity> sites;
    /**
     * currentSite indexes sites and stays 0 when no gpsid matches. currentStandard is 0 for the
     * first standard label and 1 for the second.
     */
    private int currentSite = 0, currentStandard;
    /**
     * Labels of the standards the current site allows, rebuilt by setSite; its size decides
     * whether the selector button is shown.
     */
    private ArrayList<String> riverStandard;

    private TextView targetTv, standerdTv;
    private View standerdHolder;
    private SegmentTabLayout yearsTab;
    private RecyclerView mList;

    private ListPop mStanderdPopView;
    private SzDetailAdapter mAdapter;
    private ArrayList<String> years;
    private ArrayList<SzInfoEntity> infos;
    /**
     * Twelve lists once filled, index 0 for January through 11 for December, cleared and rebuilt
     * by handleDetailDate.
     */
    private ArrayList<List<SzInfoEntity>> infoData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.ri_activity_szjc_detail);
        hzzServer = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);
        this.onQueryArguments();
        this.onFindView();
        this.onBindListener();
        this.onApplyData();
    }

    @Override
    protected void requestBusiness() {

    }

    protected void onQueryArguments() {
        this.site = getIntent().getStringExtra("site");
        this.sshhid = getIntent().getStringExtra("sshhid");
        this.gpsId = getIntent().getStringExtra("gpsid");
    }

    protected void onFindView() {
        this.targetTv = findViewById(R.id.sz_target);
        this.standerdTv = findViewById(R.id.szjc_type);
        this.standerdHolder = findViewById(R.id.standerd_place_holder);
        this.yearsTab = findViewById(R.id.tab_years);
        this.mList = findViewById(R.id.recyclerView);
        this.mList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.setTitle(site);
    }

    protected void onBindListener() {
        findViewById(R.id.standerd_select_btn).setOnClickListener(v -> {
            showStanderdPopView(standerdHolder);
        });
        this.yearsTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (mAdapter != null) {
                    // Tab positions follow the years list passed to setTabData, so the position is
                    // an index into the distinct years.
                    mAdapter.setHighLightYear(position);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void onApplyData() {
        // The adapter reports a tapped record with its month string and remark, and getJianceData
        // turns them into a detail request.
        this.mAdapter = new SzDetailAdapter(this.mContext, (linkEntity, month, remark) -> getJianceData(linkEntity, month, remark));
        this.mList.setAdapter(mAdapter);
        this.getData();
    }

    private void getJianceData(SzInfoEntity linkEntity, String month, String remark) {
        String year = linkEntity.getYearstr();
        String time;
        // A one-character month gets a leading zero, so year Y with month "3" gives "Y-03-01
        // 00:00:00.000", while "11" gives "Y-11-01 00:00:00.000".
        if (month.length() < 2) {
            time = year + "-0" + month + "-01 00:00:00.000";
        } else {
            time = year + "-" + month + "-01 00:00:00.000";
        }
        Map<String, String> params = new HashMap<>();
        params.put("time", time);
        params.put("gpsid", linkEntity.getGpsid());
        addDisposable(hzzServer.getSzData(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<JsonArray>() {
                    @Override
                    public void onSuccess(JsonArray obj) {
                        StringBuilder builder = new StringBuilder();
                        // Each item appends "tname(tunit): value;". A JSON-null tvalue appends
                        // only the name and unit, with no trailing separator.
                        for (int i = 0; i < obj.size(); i++) {
                            JsonObject itemObj = obj.get(i).getAsJsonObject();
                            builder.append(itemObj.get("tname").getAsString())
                                    .append("(").append(itemObj.get("tunit").getAsString())
                                    .append("): ");
                            if (!itemObj.get("tvalue").isJsonNull()) {
                                builder.append(itemObj.get("tvalue").getAsFloat()).append(";");
                            }
                        }
                        new SzNoticeDialog(mContext).builder(year, month, remark, builder.toString()).show();
                    }

                    // Failures are ignored here, so a failed lookup shows no dialog and no
                    // message.
                    @Override
                    public void onFailure(String message, int code) {
                    }
                }));
    }

    private void getData() {
        this.startLoading();
        Map<String, String> params = new HashMap<>();
        params.put("adcd", Share.getAccountManager().getAdCode());
        params.put("stationtype", "Station_SZ");
        params.put("sshhid", sshhid);
        addDisposable(hzzServer.getSites(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<SiteEntity>>() {
                    @Override
                    public void onSuccess(List<SiteEntity> obj) {
                        sites = obj;
                        // Selects the first site whose gpsid equals the extra. If none matches,
                        // currentSite keeps its current value, which is 0 on the first load.
                        for (int i = 0; i < sites.size(); i++) {
                            if (TextUtils.equals(sites.get(i).getGpsid(), gpsId)) {
                                currentSite = i;
                                break;
                            }
                        }
                        // An empty site list ends the loading without showing a site.
                        if (sites.isEmpty()) {
                            loadedSuccess();
                            return;
                        }
                        setSite(currentSite);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        loadedFailure(message);
                    }
                }));
    }

    private void setSite(int currentSite) {
        this.currentSite = currentSite;
        SiteEntity entity = this.sites.get(currentSite);
        // An empty target shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(entity.getWateryearq())) {
            targetTv.setText("未设置水质目标");
        } else {
            targetTv.setText(entity.getWateryearq());
        }
        riverStandard = new ArrayList<>();
        // Each flag equal to 1 adds its label, so riverStandard holds zero, one or both labels, in
        // this fixed order.
        if (entity.getUsersvrstand() == 1) {
            riverStandard.add("湖库标准");
        }
        if (entity.getUseriverstand() == 1) {
            riverStandard.add("河流标准");
        }
        // The default value is used unchanged: 0 shows the first label and any other value shows
        // the second.
        this.currentStandard = entity.getUsedefaltstand();
        this.standerdTv.setText(this.currentStandard == 0 ? "湖库标准" : "河流标准");
        // With fewer than two allowed standards there is nothing to choose, so the selector button
        // is hidden.
        if (this.riverStandard.size() < 2) {
            findViewById(R.id.standerd_select_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.standerd_select_btn).setVisibility(View.VISIBLE);
        }
        // loadedSuccess runs only after this detail request succeeds, so the loading state covers
        // both requests.
        this.getDetailData();
    }

    private void setStanderd(String standerd) {
        // Any label other than the first standard's maps to 1.
        if (TextUtils.equals(standerd, "湖库标准")) {
            this.currentStandard = 0;
        } else {
            this.currentStandard = 1;
        }
        this.standerdTv.setText(this.currentStandard == 0 ? "湖库标准" : "河流标准");
        // Only the adapter's display type changes; no records are fetched again.
        this.mAdapter.setType(currentStandard);
    }

    private void getDetailData() {
        Map<String, String> params = new HashMap<>();
        params.put("gpsid", sites.get(currentSite).getGpsid());
        // Only the current year is requested, but handleDetailDate still collects every distinct
        // year found in the response for the tabs.
        params.put("year", TimeUtil.getCurrentYear());
        addDisposable(hzzServer.getSiteDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String obj) {
                        handleDetailDate(obj);
                        loadedSuccess();
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        loadedFailure(message);
                    }
                }));
    }

    private void handleDetailDate(String obj) {
        // The detail response arrives as a raw string and is parsed here into a list of
        // SzInfoEntity records.
        infos = new Gson().fromJson(obj, new TypeToken<List<SzInfoEntity>>() {
        }.getType());
        years = new ArrayList<>();
        boolean isAdd;
        infoData.clear();
        // collect the distinct years in order of appearance
        for (SzInfoEntity entity : infos) {
            isAdd = false;
            for (String item : years) {
                if (TextUtils.equals(item, entity.getYearstr())) {
                    isAdd = true;
                    break;
                }
            }
            if (!isAdd) {
                years.add(entity.getYearstr());
            }
        }
        // group the entries by month, January to December
        for (int i = 1; i < 13; i++) {
            ArrayList<SzInfoEntity> infoItem = new ArrayList<>();
            for (SzInfoEntity entity : infos) {
                if (i == Integer.parseInt(entity.getMonthstr())) {
                    infoItem.add(entity);
                }
            }
            this.infoData.add(infoItem);
        }
        this.yearsTab.setTabData(years);
        this.mAdapter.setData(infoData, currentStandard);
    }

    private void showStanderdPopView(View targetView) {
        // The popup is built only once, from the riverStandard list current at that moment; later
        // calls reuse it and only set the selected row and show it again.
        if (this.mStanderdPopView == null) {
            this.mStanderdPopView = new ListPop(this.mContext, riverStandard).builder(false)
                    .setOnItemClickListener((position, name) -> {
                        // Choosing the label already in use does nothing; any other choice goes
                        // through setStanderd.
                        String standerdTypeName = currentStandard == 0 ? "湖库标准" : "河流标准";
                        if (!TextUtils.equals(name, standerdTypeName)) {
                            setStanderd(name);
                        }
                    });
            // currentStandard, 0 or 1, is used directly as the selected row position.
            this.mStanderdPopView.setPosition(currentStandard)
                    .show(targetView, 0, 20);
        } else {
            this.mStanderdPopView.setPosition(currentStandard)
                    .show(targetView, 0, 20);
        }
    }

}
