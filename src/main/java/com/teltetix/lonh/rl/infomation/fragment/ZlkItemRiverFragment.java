/*
 * Browses one level of a document library: for the parent id pid and the account's region, it
 * fetches that level's files and subdirectories, optionally filtered by a search word. The results
 * fill a ZlkAdapter with all files first and then all directories. The adapter is then re-sorted
 * by the sort type and direction kept in ZlkSortUtil. Each change to the search box re-queries
 * after 150 ms, and sort lets the host reorder the rows that are shown without reloading them.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.adapter.ZlkAdapter;
import com.teltetix.lonh.rl.infomation.api.InfoHzzServer;
import com.teltetix.lonh.rl.infomation.base.BaseInfomationFragment;
import com.teltetix.lonh.rl.infomation.entity.ZlkInfoEntity;
import com.teltetix.lonh.rl.infomation.util.ZlkSortUtil;
import com.belrania.develop.design.http.HttpRetrofit;
import com.belrania.develop.design.http.RxDisposable;
import com.belrania.lanch.rl.share.Share;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ZlkItemRiverFragment extends BaseInfomationFragment {



    private RecyclerView mList;
    private InfoHzzServer hzzServer;
    private ZlkAdapter mAdapter;
    /**
     * Starts from a "word" argument, which newInstance never sets. A fragment made by newInstance
     * therefore starts with null, and the first query has no word filter.
     */
    private String word;
    /**
     * The parent directory id, sent as pId.
     */
    private String pid;
    private EditText searchInputView;
    private View searchCancelView;

    public static ZlkItemRiverFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("pid", id);
        ZlkItemRiverFragment fragment = new ZlkItemRiverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //按指定方式重新排序
    public void sort(int sortType, int sortDirection) {
        // Does nothing before the first response has created the adapter, or when there are fewer
        // than two rows to reorder.
        if (mAdapter != null && mAdapter.getItemCount() > 1) {
            mAdapter.resort(sortType, sortDirection);
        }
    }

    @Override
    protected int fragmentLayoutId() {
        //option menu
        setHasOptionsMenu(true);
        return R.layout.ri_fragment_zlk;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // Built from the account's business host each time the layout is initialised.
        hzzServer = HttpRetrofit.create(Share.getAccountManager().getBusinessHost(), InfoHzzServer.class);

        onQueryArguments();
        // The views must be found before onBindListener attaches the search listeners to them.
        onFindView();
        onBindListener();
        onApplyData();
    }

    protected void onQueryArguments() {
        word = getArguments().getString("word");
        pid = getArguments().getString("pid");
    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchInputView = findViewById(R.id.search_input_view);
        searchCancelView = findViewById(R.id.search_cancel_view);

    }

    private void onBindListener(){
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
                    // As with the other search boxes, every keystroke posts its own task. A task
                    // reads the text when it runs, shows or hides the cancel view, then reloads.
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
     * Builds the query fresh each time, so a reload always uses the current word and the same pid.
     */
    private void onApplyData() {
        startLoading();

        Map<String, String> map = new HashMap<>();
        map.put("adcd", Share.getAccountManager().getAdCode());//行政区划代码
        map.put("pId", pid);
        if (!TextUtils.isEmpty(word)) {
            map.put("word",word);//模糊查询入参
        }

        addDisposable(hzzServer.getZlkList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxDisposable<ZlkInfoEntity>() {
                    @Override
                    public void onSuccess(ZlkInfoEntity data) {
                        // Reusing the adapter keeps the instance that sort() acts on. Clearing it
                        // lets a new search replace the old rows.
                        if (mAdapter == null) {
                            mAdapter = new ZlkAdapter(getActivity());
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

    private void initData(ZlkInfoEntity data) {

        // Both lists are iterated directly, so the response must contain non-null fileChild and
        // dicChild lists. Files are added before directories.
        for (ZlkInfoEntity.FileChildBean bean : data.getFileChild()) {
            String name = bean.getName();
            String createTime = bean.getCreateTime();
            String id = String.valueOf(bean.getId());
            // Each file row keeps its id as a string together with its name, create time and
            // files.
            mAdapter.addFile(name, createTime, id,bean.getFileList4App());
        }
        for (ZlkInfoEntity.DicChildBean bean : data.getDicChild()) {
            String dicName = bean.getDicName();
            String id = String.valueOf(bean.getId());
            // A directory row stores only its name and its id.
            mAdapter.addDir(dicName, id);
        }

        // With no rows, the load shows as a failure with an empty message and the adapter is not
        // attached.
        if (mAdapter.getItemCount() > 0) {
            mList.setAdapter(mAdapter);
            //如果有数据，按当前排序标记重新排序一次
            mAdapter.resort(ZlkSortUtil.getSortType(), ZlkSortUtil.getSortDirection());
            loadedSuccess();
        } else {
            loadedFailure("");
        }
    }
}
