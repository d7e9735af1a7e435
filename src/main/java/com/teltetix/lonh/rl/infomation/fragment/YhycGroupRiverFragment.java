/*
 * Shows grouped documents fetched from the API host, filtered by the tab's dictionary id, the
 * account's region, project and role, the user's own rivers and an optional search word.
 * initContentLayout reads the arguments, finds the views, wires the listeners and then makes the
 * first request. This order is needed because onApplyData reads mTab and its callback uses mList.
 * Every text change re-queries after 150 ms. Each response refills one reused YhycAdapter with
 * header rows, each followed by its item rows. The filter button opens a river/lake picker and
 * starts YhycRiverActivity for the lake the user picks.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.YhycRiverActivity;
import com.teltetix.lonh.rl.infomation.adapter.YhycAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoApiServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.YhycGroupInfo;
import com.teltetix.lonh.rl.infomation.entity.ZlkTabEntity;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YhycGroupRiverFragment extends BaseInfomationFragment {
    private RecyclerView mList;
    private InfoApiServer apiServer;
    /**
     * Holds the last search text. When it is null or empty, no "word" parameter is sent.
     */
    private String word;
    private View shaixuan_btn;
    private EditText searchInputView;
    private View searchCancelView;
    private YhycAdapter mAdapter;
    /**
     * Set from the "tab" argument. Its id is sent as dicId and is also passed on to
     * YhycRiverActivity as dic_id, so it must be non-null before onApplyData runs.
     */
    private ZlkTabEntity mTab;
    /**
     * Forwarded unchanged to Share.selectRiverLake.
     */
    private String flag;

    /**
     * The arguments are read back in onQueryArguments. flag is stored with putSerializable but
     * read with getString, which works because a String is Serializable.
     */
    public static YhycGroupRiverFragment newInstance(ZlkTabEntity tab, String flag) {
        Bundle args = new Bundle();
        args.putSerializable("tab", tab);
        args.putSerializable("flag", flag);
        YhycGroupRiverFragment fragment = new YhycGroupRiverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.ri_fragment_yhyc_group;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // The service is built from the account's API host each time the layout is initialised.
        apiServer = HttpRetrofit.create(Share.getAccountManager().getApiHost(), InfoApiServer.class);

        // onBindListener needs the views from onFindView, and onApplyData needs mTab from
        // onQueryArguments.
        onQueryArguments();
        onFindView();
        onBindListener();
        onApplyData();
    }

    protected void onQueryArguments() {
        mTab = (ZlkTabEntity) getArguments().getSerializable("tab");
        flag = getArguments().getString("flag");
    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        shaixuan_btn = findViewById(R.id.shaixuan_btn);
        searchInputView = findViewById(R.id.search_input_view);
        searchCancelView = findViewById(R.id.search_cancel_view);
    }

    protected void onBindListener() {
        // The picker callback gets the chosen lake. Its name becomes the activity title and its id
        // becomes group_id, while dic_id comes from this fragment's tab.
        shaixuan_btn.setOnClickListener(v -> Share.selectRiverLake(getActivity(), flag, "", (lake, leader) -> {
            Intent intent = new Intent(getActivity(), YhycRiverActivity.class);
            intent.putExtra("title", lake.getName());
            intent.putExtra("dic_id", String.valueOf(mTab.getId()));
            intent.putExtra("group_id", lake.getId());
            startActivity(intent);
        }));

        //搜索
        searchInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //延迟150ms后按输入内容重新查询
                searchInputView.postDelayed(() -> {
                    // Each keystroke posts its own delayed task and none is cancelled, so fast
                    // typing can start several requests. Each task reads the text as it is when
                    // the task runs.
                    word = s.toString();
                    if (word.length() > 0) {
                        searchCancelView.setVisibility(View.VISIBLE);
                    } else {
                        searchCancelView.setVisibility(View.GONE);
                    }
                    onApplyData();
                }, 150);
            }
        });
        //取消搜索
        searchCancelView.setOnClickListener(v -> searchInputView.setText(""));
    }

    @Override
    protected void requestBusiness() {

    }

    /**
     * Starts the loading state and builds the query from account data on every call, so each
     * search sends the current region, project and role.
     */
    private void onApplyData() {
        startLoading();

        Map<String, String> map = new HashMap<>();
        map.put("adcd", Share.getAccountManager().getAdCode());//行政区划代码
        map.put("dicId", String.valueOf(mTab.getId()));//字典ID
        map.put("projectId", Share.getAccountManager().getProjectId());//工程ID
        map.put("dictkey", "TREE_HHKQ");//字典表key
        map.put("roleCode", Share.getAccountManager().getRoleCode());//角色key
        if (!TextUtils.isEmpty(word)) {
            map.put("word", word);//模糊查询入参
        }
        // The rivers parameter is left out entirely when the list is null or empty. Otherwise the
        // river ids are joined into one JSON array text with Gson, so two rivers give a
        // two-element array.
        List<RiverLake> myRivers = Share.getAccountManager().getRiverInformation().getMyRivers();
        if (myRivers != null && myRivers.size() > 0) {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < myRivers.size(); i++) {
                RiverLake riverLake = myRivers.get(i);
                jsonArray.add(riverLake.getId());
            }
            map.put("rivers", jsonArray.toString());
        }

        // The request runs on the IO scheduler and is delivered on the main thread, because the
        // callbacks touch the adapter and the views.
        addDisposable(apiServer.getYhycGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<List<YhycGroupInfo>>() {
                    @Override
                    public void onSuccess(List<YhycGroupInfo> data) {
                        // The first response creates the adapter and later ones clear it, so a new
                        // search replaces the rows instead of appending to them.
                        if (mAdapter == null) {
                            mAdapter = new YhycAdapter(getActivity());
                        } else {
                            mAdapter.clear();
                        }
                        initData(data);
                    }

                    @Override
                    public void onFailure(String error, int errorCode) {
                        loadedFailure(error);
                    }
                }));
    }

    /**
     * A group whose list is null or empty adds no rows at all, not even its header. A group with
     * two entries adds one header and then two items, each built from the entry's name, create
     * time and files.
     */
    private void initData(List<YhycGroupInfo> data) {
        for (YhycGroupInfo groupInfo : data) {
            if (groupInfo.getFgzdList() == null) {
            } else {
                List<YhycGroupInfo.FgzdListBean> fgzdList = groupInfo.getFgzdList();
                if (fgzdList != null && fgzdList.size() > 0) {
                    String header = groupInfo.getName();
                    mAdapter.addHeader(header);
                    for (YhycGroupInfo.FgzdListBean dicChildBean : fgzdList) {
                        String name = dicChildBean.getName();
                        String createTime = dicChildBean.getCreateTime();
                        mAdapter.addItem(name, createTime, dicChildBean.getFileList4App());
                    }
                }
            }
        }

        // An empty result is shown as a failure with an empty message, and the adapter is attached
        // only when it has rows.
        if (mAdapter.getItemCount() > 0) {
            mList.setAdapter(mAdapter);
            loadedSuccess();
        } else {
            loadedFailure("");
        }
    }

}
