/*
 * Lists the monitoring sites of one river, chosen by the "sshhid" extra, under a header showing
 * the name from the "site" extra. onCreate reads both extras and prepares the list. onApplyData
 * then requests sites for the account's area code and the fixed station type, and on success
 * initData builds and attaches the adapter.
 */
package com.teltetix.lonh.rl.infomation;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.adapter.SingleRiverSiteAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.entity.SiteEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SzjcSingleSiteActivity extends BaseInfomationActivity {
    private Context mContext;
    private InfoHzzServer hzzServer;

    private String site, sshhid;
    private RecyclerView mContentList;
    private SingleRiverSiteAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.ri_fragment_info_list);
        hzzServer = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);
        this.onQueryArguments();
        this.onFindView();
        this.onApplyData();
    }

    @Override
    protected void requestBusiness() {

    }

    protected void onQueryArguments() {
        this.sshhid = getIntent().getStringExtra("sshhid");
        this.site = getIntent().getStringExtra("site");
    }

    protected void onFindView() {
        this.mContentList = findViewById(R.id.recyclerView);
        this.mContentList.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.setTitle(site);
    }

    private void onApplyData() {
        // Loading ends in loadedSuccess or loadedFailure, either from initData or from the failure
        // callback below.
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
                        initData(obj);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        loadedFailure(message);
                    }
                }));
    }

    private void initData(List<SiteEntity> sites) {
        // An empty site list is reported as a failure with an empty message, and no adapter is
        // attached.
        if (sites.size() > 0) {
            this.mAdapter = new SingleRiverSiteAdapter(this.mContext);
            // The header is added before the sites, so it heads the list.
            this.mAdapter.addHeader(site, null);
            for (SiteEntity entity : sites) {
                this.mAdapter.addSite(entity);
                // Each site with sshhflag 0 passes its target to the adapter under the river name;
                // several such sites each make this call in list order.
                if (entity.getSshhflag() == 0) {
                    this.mAdapter.setWateryearq(this.site, entity.getWateryearq());
                }
            }
            // The adapter is attached only after every site has been added.
            this.mContentList.setAdapter(mAdapter);
            this.loadedSuccess();
        } else {
            this.loadedFailure("");
        }
    }

}
