/*
 * Shows the monitoring records of one site for the current year, in twelve monthly groups, with
 * year tabs, a site picker and a two-option standard picker. Control flows in a chain: `getData`
 * loads the sites of the group, `setSite` fills the header and the standard labels for the chosen
 * site, `getDetailData` fetches that site's records, and `handleDetailDate` groups them and hands
 * them to the adapter. The shared state is `sites`, `currentSite`, `currentStandard` and
 * `riverStandard`, which the pickers read and `setSite`/`setStanderd` rewrite. Tapping a month
 * cell in the adapter calls `getJianceData`, which fetches that month's readings and shows them as
 * one line of text in a dialog.
 */
package com.teltetix.lonh.rl.infomation.fragment;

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
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.adapter.SzDetailAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.SiteEntity;
import com.teltetix.lonh.rl.infomation.entity.SzInfoEntity;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;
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

public class SzjcRiverFragment extends BaseInfomationFragment {
    private TabEntity mParentTab;
    private TextView siteTV, targetTv, standerdTv;
    private View siteLayout, standerdLayout;
   private SegmentTabLayout yearsTab;
   private List<SiteEntity> sites;
   /**
    * `currentSite` is an index into `sites` and starts at 0, so the first site is shown after
    * loading; `currentStandard` is 0 or 1 and picks both the label shown and the adapter type.
    */
   private int currentSite = 0;
   private int currentStandard;
    /**
     * After `handleDetailDate` this always holds twelve lists, with index 0 for month 1 and index
     * 11 for month 12; the same instance is reused and handed to the adapter.
     */
    private ArrayList<List<SzInfoEntity>> infoData = new ArrayList<>();
   /**
    * `years` holds the distinct year strings in the order they are first seen, which is also the
    * tab order; `riverStandard` holds the standard labels the current site allows.
    */
   private ArrayList<String> years, riverStandard;
   private ArrayList<SzInfoEntity> infos;
   private View standerdSelectBtn, siteSelectBtn;
   private ListPop mStanderdPopView, mSitePopView;
   private SzDetailAdapter mAdapter;
   private String groupId;
   private InfoHzzServer hzzServer;
   private RecyclerView mList;

    public static SzjcRiverFragment newInstance(TabEntity tab, String groupId) {
        SzjcRiverFragment fragment = new SzjcRiverFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("tab", tab);
        // The id is stored with `putSerializable`, and `onQueryArguments` reads it back with
        // `getString`.
        bundle.putSerializable("group_id", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ri_fragment_hhxx_szjc;
    }

    @Override
    protected int contentResId() {
        return R.id.root_view;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
    // The client uses the business host and must be created before `onApplyData` starts the site
    // request.
    hzzServer  = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);
        onQueryArguments();
        onFindView();
        onBindListener();
        onApplyData();
    }

    @Override
    protected void requestBusiness() {
    }

    protected void onQueryArguments() {
        mParentTab = (TabEntity) getArguments().getSerializable("tab");
        groupId = getArguments().getString("group_id");
    }

    protected void onFindView() {
        siteTV = this.findViewById(R.id.szjc_site);
        targetTv = this.findViewById(R.id.sz_target);
        standerdTv = this.findViewById(R.id.szjc_type);
        siteLayout = this.findViewById(R.id.site_layout);
        standerdLayout = this.findViewById(R.id.standerd_layout);
        yearsTab = this.findViewById(R.id.tab_years);
        standerdSelectBtn = this.findViewById(R.id.standerd_select_btn);
        siteSelectBtn = this.findViewById(R.id.site_select_btn);
        mList =  this.findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    protected void onBindListener() {
        // The pickers read `sites` and `riverStandard`, which are filled only after the site
        // request succeeds.
        siteLayout.setOnClickListener(view -> {
            showSitePopView(siteLayout);
        });
        standerdLayout.setOnClickListener(view -> {
            showStanderdPopView(standerdLayout);
        });
        yearsTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The tab position is passed on as a year index; it lines up with the order of
                // `years` given to the tabs in `handleDetailDate`.
                if (mAdapter != null) mAdapter.setHighLightYear(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void onApplyData() {

        // The callback gets a record, a month string and a remark; the remark is passed on and
        // shown in the dialog.
        mAdapter =  new SzDetailAdapter(getActivity(), (siteEntity, month, remark) -> {
            // The dialog is built only after the month's readings have arrived.
            getJianceData(siteEntity, month, remark);
        });
        // The adapter is attached while still empty and is filled later by `setData` in
        // `handleDetailDate`.
        mList.setAdapter(mAdapter);
        getData();
    }

    private void getJianceData(SzInfoEntity entity, String month, String remark) {
        String currentYear = entity.getYearstr();
        String time = "";
        // The month is padded to two digits to build the first instant of the month. For example,
        // month "3" with year Y gives "Y-03-01 00:00:00.000", and month "11" gives "Y-11-01
        // 00:00:00.000".
        if (month.length() < 2) {
            time = currentYear + "-0" +  month + "-01 00:00:00.000";
        } else {
            time =currentYear + "-" +  month + "-01 00:00:00.000";
        }
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        map.put("gpsid", entity.getGpsid());
        addDisposable(hzzServer.getSzData(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<JsonArray>() {
                    @Override
                    public void onSuccess(JsonArray array) {
                           // Each reading becomes "name(unit): value;". For example,
                           // {"tname":"A","tunit":"mg/L","tvalue":1.5} gives "A(mg/L): 1.5;". When
                           // the value is JSON null, only "name(unit): " is written, with no value
                           // and no separator.
                           StringBuilder sb = new StringBuilder();
                           for (int i = 0; i < array.size(); i++) {
                               JsonObject obj = array.get(i).getAsJsonObject();
                               sb.append(obj.get("tname").getAsString());
                               sb.append("(");
                               sb.append(obj.get("tunit").getAsString());
                               sb.append("): ");
                               if (!obj.get("tvalue").isJsonNull()) {
                                   sb.append(obj.get("tvalue").getAsFloat());
                                   sb.append(";");
                               }
                           }
                           // The dialog gets the record's year, the month as passed in (not
                           // padded) and the remark from the adapter callback.
                           new SzNoticeDialog(getActivity()).builder(currentYear, month, remark, sb.toString()).show();
                    }

                    // A failure here shows nothing and leaves the loading state as it is.
                    @Override
                    public void onFailure(String msg, int code) {
                    }
                })
        );
    }

    private void getData() {
        // Loading starts here and ends either in `handleDetailDate` or in one of the failure
        // callbacks along the chain.
        startLoading();
        Map<String, String> map = new HashMap<>();
        map.put("adcd", Share.getAccountManager().getAdCode());
        map.put("stationtype", "Station_SZ");
        map.put("sshhid", groupId);
        addDisposable(hzzServer.getSites(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<SiteEntity>>() {
                    @Override
                    public void onSuccess(List<SiteEntity> list) {
                        sites = list;
                        if (sites != null && sites.size() > 0) {
                            // The site picker button is shown only when there are at least two
                            // sites to choose from.
                            if (sites.size() < 2) {
                                siteSelectBtn.setVisibility(View.GONE);
                            } else {
                                siteSelectBtn.setVisibility(View.VISIBLE);
                            }
                            setSite(currentSite);
                        } else {
                            // A null or empty site list shows the failure state with an empty
                            // message.
                            loadedFailure("");
                        }
                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        loadedFailure(msg);
                    }
                })
        );
    }

    /**
     * Only flags equal to 1 add a label, so a site can offer zero, one or two standards. The
     * default code comes from the site, and the label shown is the lake label for 0 and the river
     * label for any other value.
     */
    private void setSite(int site) {
        currentSite = site;
        SiteEntity entity = sites.get(site);
        siteTV.setText(entity.getStnm());
        targetTv.setText(entity.getWateryearq());
        riverStandard = new ArrayList<>();
        String lakeStander = "湖库标准";
        String riverStander = "河流标准";
        if (entity.getUsersvrstand() == 1) riverStandard.add(lakeStander);
        if(entity.getUseriverstand() == 1) riverStandard.add(riverStander);
        currentStandard =  entity.getUsedefaltstand();
        if (riverStandard.size() < 2) {
            standerdSelectBtn.setVisibility(View.GONE);
        } else {
            standerdSelectBtn.setVisibility(View.VISIBLE);
        }
        standerdTv.setText( currentStandard == 0 ? lakeStander : riverStander);
        // The popup is rebuilt for every site so its options match this site's labels, and
        // `showStanderdPopView` reuses it. Picking the label that is already shown does nothing.
        mStanderdPopView = new ListPop(getActivity(), riverStandard).builder().setOnItemClickListener((position, item) ->{
            if (!TextUtils.equals(item, currentStandard == 0 ?  lakeStander: riverStander)) {
                setStanderd(item);
            }
        });

        // Changing site reloads the detail data, but `startLoading` is not called again here.
        getDetailData();

    }

    /**
     * Any label other than the lake label maps to code 1. The adapter is redrawn with the new
     * type, and no new request is made.
     */
    private void setStanderd(String standerd) {
        String lakeStander = "湖库标准";
        String riverStander = "河流标准";

        if (TextUtils.equals(standerd, lakeStander)) {
            currentStandard = 0;
        } else {
            currentStandard = 1;
        }
        standerdTv.setText( currentStandard == 0 ? lakeStander : riverStander);
        mAdapter.setType(currentStandard);

    }

    private void getDetailData() {
        Map<String, String> map = new HashMap<>();
        map.put("gpsid", sites.get(currentSite).getGpsid());
        // Only records for the current year, as given by `TimeUtil.getCurrentYear`, are requested
        // for the selected site.
        map.put("year", TimeUtil.getCurrentYear());
       addDisposable(hzzServer.getSiteDetail(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<String>() {
                    @Override
                    public void onSuccess(String data) {
                        handleDetailDate(data);

                    }

                    @Override
                    public void onFailure(String msg, int code) {
                        loadedFailure(msg);
                    }
                })
        );
}

    private void handleDetailDate(String data) {
        // `years` is replaced and `infoData` is cleared rather than replaced, because the adapter
        // keeps a reference to the same list.
        infos = new Gson().fromJson(data, new TypeToken<List<SzInfoEntity>>(){}.getType());
        years = new ArrayList<>();
        infoData.clear();
        // A linear scan removes duplicate years while keeping first-seen order. For example,
        // records with years A, B, A give [A, B].
        for (SzInfoEntity entity : infos) {
            boolean hasYear = false;
            for (String year : years) {
                if (TextUtils.equals(year, entity.getYearstr())) {
                    hasYear = true;
                    break;
                }
            }
            if (!hasYear) {
                years.add(entity.getYearstr());
            }
        }
        // group the records by month, one list per month 1..12
        for (int i = 1; i < 13; i++) {
            // Each month string is parsed as an integer. "03" parses to 3 and goes into the list
            // at index 2, a number outside 1..12 lands in no list, and a non-numeric string throws
            // `NumberFormatException`.
            ArrayList<SzInfoEntity> monthInfos = new ArrayList<>();
            for (SzInfoEntity entity : infos) {
                String monthStr = entity.getMonthstr();
                if (i == Integer.parseInt(monthStr)) {
                    monthInfos.add(entity);
                }
            }
            infoData.add(monthInfos);
        }
        // Tabs, adapter data and the current standard are all set together before the success
        // state is shown.
        yearsTab.setTabData(years);
        mAdapter.setData(infoData, currentStandard);
        loadedSuccess();
    }

   private void showSitePopView(View dropView) {
      // The site popup is built once, on first open, from the names in `sites`; later opens reuse
      // it. Choosing the current site is ignored, and any other choice runs `setSite`, which
      // reloads the data.
      if (mSitePopView == null) {
          List<String> stringList = new ArrayList<>();
          for (SiteEntity site : sites) {
              stringList.add(site.getStnm());
          }
          mSitePopView = new ListPop(getActivity(), stringList).builder().setOnItemClickListener((position, item) -> {
              if (position == currentSite) return;
              setSite(position);
          });
          mSitePopView.setPosition(currentSite).show(dropView);
      } else {
          mSitePopView.setPosition(currentSite).show(dropView);
      }
   }

   private void showStanderdPopView(View dropView) {
      // `setSite` normally creates this popup already; this branch builds it only if the picker is
      // opened before any site has been set.
      if (mStanderdPopView == null) {
          mStanderdPopView = new ListPop(getActivity(), riverStandard).builder().setOnItemClickListener((position, item) -> {
              if (!TextUtils.equals(item, currentStandard == 0 ? "湖库标准" : "河流标准")) {
                  setStanderd(item);
              }
          });
          // The code (0 or 1) is used as the list position, which matches the labels when both are
          // present, lake first and river second.
          mStanderdPopView.setPosition(currentStandard).show(dropView);
      } else {
          mStanderdPopView.setPosition(currentStandard).show(dropView);
      }
   }
}
