/*
 * Shows the sections and policies of one river in a list and opens a policy's files when a row is
 * tapped. newInstance stores the river id in the arguments, and init reads it back, attaches the
 * adapter to the contents list and starts loading. requestBusiness asks the view model for the
 * policies under the "policy" tag. The success observer refills contents in place, so the adapter,
 * which holds the same list, sees the new data once notified, while the error observer only
 * reports failure. A tap on a policy with several files opens FilesActivity; with exactly one file
 * it opens the PDF page directly.
 */
package com.belrania.rl.info.dlib.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.rl.info.R;
import com.belrania.rl.info.dlib.adapter.RiverPolicyAdapter;
import com.belrania.rl.info.dlib.mode.RiverPolicy;
import com.belrania.rl.info.lifecycle.InfoViewMode;

import java.util.ArrayList;
import java.util.List;

public class RiverPolicyFragment extends BaseLifecycleFragment<InfoViewMode>
        implements RiverPolicyAdapter.OnItemClickListener{

    private static final String KEY_RIVER_ID = "river_id";

    public static RiverPolicyFragment newInstance(String riverId){
        RiverPolicyFragment fragment = new RiverPolicyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RIVER_ID, riverId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Ties the request in requestBusiness to both observers, so all three must use the same
     * string.
     */
    private static final String TAG_Policy = "policy";
    private RecyclerView rvList;

    private String riverId;
    /**
     * Shared with the adapter by reference; it is cleared and refilled but never replaced, so the
     * adapter keeps seeing it.
     */
    private List<RiverPolicy> contents = new ArrayList<>();
    private RiverPolicyAdapter adapter;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_dlib_river_policy;
    }


    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }


    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_Policy, List.class).observe(this, result -> {
            // Cleared before the null check, so a null result also empties the list before failure
            // is reported.
            contents.clear();
            if (result != null) {
                // The result was registered as a raw List, so its elements are taken to be
                // RiverPolicy sections without a check.
                contents.addAll((List<RiverPolicy>) result);
                adapter.notifyDataSetChanged();
                loadedSuccess();
            } else {
                adapter.notifyDataSetChanged();
                loadedFailure("");
            }
        });
    }


    @Override
    protected void observerErrorData() {
        registerError(TAG_Policy, String.class).observe(this, error -> {
            loadedFailure("");
        });
    }


    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        init();
    }

    @Override
    protected void requestBusiness() {
        viewModel.riverPolicyForRiver(TAG_Policy, riverId);
    }

    private void init(){
        // Expects the arguments bundle that newInstance sets.
        riverId = getArguments().getString(KEY_RIVER_ID);
        rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rvList.setLayoutManager(layoutManager);

        adapter = new RiverPolicyAdapter(getContext(), this.contents, this);
        rvList.setAdapter(adapter);

        startLoading();
    }


    @Override
    public void onItemClick(RiverPolicy.Policy policy) {
        // Chooses by file count: more than one goes to a list screen, exactly one opens directly,
        // and zero does nothing.
        if(policy.getFileList4App().size() > 1) {
            FilesActivity.start(getContext(), policy.getFileList4App());
        }else if(policy.getFileList4App().size() == 1){
            RiverPolicy.File file = policy.getFileList4App().get(0);
            // The URL is the account's file host, then a fixed OSS path, then the file's OSS id;
            // FilesAdapter builds the same form.
            String url = Share.getAccountManager().getFileHost()
                    + "/lhcenter/api/v1/oss/" + file.getOssId();

            DTExternalAPI.showPdfDetailPage(getContext(), url, file.getName(), false);
        }

    }
}
