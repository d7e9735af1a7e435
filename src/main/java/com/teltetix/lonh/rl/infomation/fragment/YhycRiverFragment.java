/*
 * Loads the documents of one river group through two chained requests on the business host. The
 * first request fetches the dictionary tabs for the account's region and picks the id of the tab
 * named "一河一策". The second request fetches the entries for that dictionary id, the project and the
 * group id passed to newInstance. A fresh YhycAdapter is filled with one header per entry and one
 * item per sub-document, then attached. There is no search here, so the data is loaded once when
 * the layout is initialised.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.adapter.YhycAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.TabEntity;
import com.teltetix.lonh.rl.infomation.entity.YhycInfoEntity;
import com.teltetix.lonh.rl.infomation.entity.ZlkTabEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YhycRiverFragment extends BaseInfomationFragment {

    private RecyclerView mList;
    private InfoHzzServer hzzServer;
    /**
     * Read from the "group_id" argument and sent as ownergroupid.
     */
    private String groupId;
    /**
     * Set only inside the first request's success callback. getYhycData reads it, so it must run
     * after that callback has set it.
     */
    private String dicId;
    private YhycAdapter mAdapter;

    public static YhycRiverFragment newInstance(TabEntity tab, String groupId) {
        Bundle args = new Bundle();
        args.putSerializable("tab", tab);
        args.putString("group_id", groupId);
        YhycRiverFragment fragment = new YhycRiverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ri_fragment_jbgk;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // Uses the account's business host rather than the API host.
        hzzServer = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);

        onQueryArguments();
        onFindView();
        onApplyData();
    }

    protected void onQueryArguments() {
        // Only group_id is read from the arguments.
        groupId = getArguments().getString("group_id");
    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);

        mList.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void requestBusiness() {

    }

    private void onApplyData() {
        // The loading state started here stays on through both requests. Only the second request's
        // callbacks, or a failure in the first, end it.
        startLoading();

        Map<String, String> map = new HashMap<>();
        map.put("adcd", Share.getAccountManager().getAdCode());//行政区划代码

        addDisposable(hzzServer.getZlkTab(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<ZlkTabEntity>>() {
                    @Override
                    public void onSuccess(List<ZlkTabEntity> data) {
                        // Only the first entry whose name matches exactly is used; if none
                        // matches, getYhycData is never called and the load is shown as failed.
                        for (ZlkTabEntity zlk : data) {
                            if (TextUtils.equals(zlk.getDicName(),"一河一策")) {
                                dicId = String.valueOf(zlk.getId());
                                // The return stops the search at the first match and skips the
                                // failure call below.
                                getYhycData();
                                return;
                            }
                        }
                        loadedFailure("");
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        loadedFailure(error);
                    }
                }));
    }

    /**
     * The second stage of the load. It sends the project id, the dictionary id found in the first
     * stage and this group's id.
     */
    private void getYhycData() {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", Share.getAccountManager().getProjectId());
        map.put("fgzdDicId", this.dicId);
        map.put("ownergroupid", groupId);

        addDisposable(hzzServer.getYhycInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<YhycInfoEntity>>() {
                    @Override
                    public void onSuccess(List<YhycInfoEntity> data) {
                        // A null or empty list is shown as a failure with an empty message.
                        if (data!=null&&data.size()>0){
                            initData(data);
                        }else {
                            loadedFailure("");
                        }
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        loadedFailure(error);
                    }
                }));
    }


    private void initData(List<YhycInfoEntity> data) {
        // A new adapter is created on every call instead of being cleared and reused.
        mAdapter = new YhycAdapter(getActivity());
        for (YhycInfoEntity infoEntity : data) {
            List<YhycInfoEntity.FgzdsBean> fgzds = infoEntity.getFgzds();
            // An entry whose fgzds list is null or empty is skipped along with its header.
            // Otherwise its dicName becomes the header, and each sub-document adds an item with
            // its name, create time and files.
            if (fgzds == null) {
            } else {
                if (fgzds != null && fgzds.size() > 0) {
                    String header = infoEntity.getDicName();
                    mAdapter.addHeader(header);
                    for (YhycInfoEntity.FgzdsBean fgzd : fgzds) {
                        String name = fgzd.getName();
                        String createTime = fgzd.getCreateTime();
                        mAdapter.addItem(name, createTime, fgzd.getFileList4App());
                    }
                }
            }
        }


        // Success is shown whenever the list was non-empty, even if every entry was skipped and
        // the adapter ends up with no rows.
        mList.setAdapter(mAdapter);
        loadedSuccess();
    }
}
