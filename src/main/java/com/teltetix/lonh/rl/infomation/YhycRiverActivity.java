/*
 * Shows item groups for one owner group. Each returned entry with a non-empty fgzds list becomes a
 * header named by its dicName, followed by one row per item with its name, creation time and file
 * list. onCreate reads "group_id", "dic_id" and "title" and sets up the list. onApplyData then
 * sends the account's project id with those ids, and initData builds the adapter when the request
 * succeeds.
 */
package com.teltetix.lonh.rl.infomation;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.adapter.YhycAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationActivity;
import com.teltetix.lonh.rl.infomation.entity.YhycInfoEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YhycRiverActivity extends BaseInfomationActivity {
    private Context mContext;
    private InfoHzzServer hzzServer;
    private String groupId, title;
    private RecyclerView mList;
    private YhycAdapter mAdapter;
    private String dicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.ri_fragment_jbgk);
        hzzServer = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);
        this.onQueryArguments();
        this.onFindView();
        this.onApplyData();
    }

    @Override
    protected void requestBusiness() {

    }

    protected void onQueryArguments() {
        this.groupId = getIntent().getStringExtra("group_id");
        this.dicId = getIntent().getStringExtra("dic_id");
        this.title = getIntent().getStringExtra("title");
    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(mContext));
        setTitle(this.title);
    }

    private void onApplyData() {
        // Loading ends in loadedSuccess from initData or in loadedFailure from the failure
        // callback.
        this.startLoading();
        Map<String, String> params = new HashMap<>();
        params.put("projectId", Share.getAccountManager().getProjectId());
        params.put("fgzdDicId", dicId);
        params.put("ownergroupid", groupId);
        addDisposable(hzzServer.getYhycInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<YhycInfoEntity>>() {
                    @Override
                    public void onSuccess(List<YhycInfoEntity> obj) {
                        initData(obj);
                    }

                    @Override
                    public void onFailure(String message, int code) {
                        loadedFailure(message);
                    }
                }));
    }

    private void initData(List<YhycInfoEntity> obj) {
        this.mAdapter = new YhycAdapter(mContext);

        for (YhycInfoEntity entity : obj) {
            List<YhycInfoEntity.FgzdsBean> fgzds = entity.getFgzds();
            // Entries whose fgzds list is null or empty are skipped entirely, header included, so
            // no group appears without rows.
            if (fgzds != null && fgzds.size() > 0) {
                String dicName = entity.getDicName();
                this.mAdapter.addHeader(dicName);
                for (YhycInfoEntity.FgzdsBean fgzdsBean : fgzds) {
                    String name = fgzdsBean.getName();
                    String date = fgzdsBean.getCreateTime();
                    this.mAdapter.addItem(name, date, fgzdsBean.getFileList4App());
                }
            }
        }
        // An empty or fully skipped result still counts as success and shows an empty list.
        mList.setAdapter(mAdapter);
        this.loadedSuccess();
    }

}
