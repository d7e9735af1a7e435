package com.belrania.rl.ynst.guard.module.mrl.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.river.RiverManager;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.share.rive.OnRiverLakeCall;
import com.belrania.rl.info.InfoConstants;
import com.belrania.rl.info.Information;
import com.belrania.rl.info.river.mode.RiverBanner;
import com.belrania.rl.ynst.guard.R;
import com.belrania.rl.ynst.guard.module.mrl.adapter.MyRiverAdapter;
import com.belrania.rl.ynst.guard.module.mrl.lifecycle.MrlViewMode;
import com.belrania.rls.monitor.activity.MonitoringActivity;

import java.util.ArrayList;
import java.util.List;

public class RiverLakeInfoFragment extends BaseLifecycleFragment<MrlViewMode> implements MyRiverAdapter.OnItemClickListener {
    private static final String TAG_RIVER = "river";
    private static final String TAG_FUNCTION = "function";

    TextView tvTitle;
    RecyclerView rvList;

    MyRiverAdapter adapter;
    private static RiverLake smyRiver;
    private List<RiverBanner> contents = new ArrayList<>();

    private View.OnClickListener onRiverClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String riverId = "";
            if (smyRiver != null)
                riverId = smyRiver.getId();
            Share.selectMyRiver(getContext(), null, riverId, 0, new OnRiverLakeCall() {
                @Override
                public void OnRiverLakeSuccess(RiverLake riverLake, RiverLeader leader) {
                    smyRiver = riverLake;
                    tvTitle.setText(smyRiver.getName());
                    startLoading();
                    viewModel.riverFunctionForMy(TAG_FUNCTION, smyRiver.getAdCode());
                }
            });
        }
    };

    public static RiverLakeInfoFragment newInstance() {
        return new RiverLakeInfoFragment();
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        refreshRiver();
        tvTitle = findViewById(R.id.tv_title);
        rvList = findViewById(R.id.rv_list);
        tvTitle.setOnClickListener(onRiverClick);


        rvList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MyRiverAdapter(getContext(), contents, this);
        rvList.setAdapter(adapter);

        refreshRiver();
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_main_river_information;
    }

    @Override
    protected void requestBusiness() {

    }

    @Override
    protected void observerSuccessData() {
        registerSuccess(TAG_FUNCTION, List.class).observe(this, result -> {
            // 这里展示功能
            contents.clear();
            for (int i = 0; i < result.size(); i++) {
                RiverBanner rb = (RiverBanner) result.get(i);
                if (InfoConstants.isDcZg(rb.getShowBannerId())) {
                    if (smyRiver.getType() == 11)
                        contents.add(rb);
                } else if (InfoConstants.effectiveRiverFunction(rb.getShowBannerId())) {
                    contents.add(rb);
                    if (InfoConstants.isJbGk(rb.getShowBannerId())) {
                        if (Share.getAccountManager().isYnsT()) {
                            RiverBanner hzinfo = new RiverBanner();
                            hzinfo.setId(rb.getId());
                            hzinfo.setName("河长信息");
                            hzinfo.setShowBannerId(InfoConstants.getHzFlag());
                            contents.add(hzinfo);
                        }
                    }
                }
            }

            adapter.notifyDataSetChanged();
            if (contents.size() > 0) {
                loadedSuccess();
            } else {
                loadedFailure("");
            }
        });
        registerSuccess(TAG_RIVER, List.class).observe(this, result -> {
            if (result != null && result.size() > 0) {
                smyRiver = (RiverLake) result.get(0);
                tvTitle.setText(smyRiver.getName());
                viewModel.riverFunctionForMy(TAG_FUNCTION, smyRiver.getAdCode());
            } else {
                loadedFailure("");
            }
        });
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_FUNCTION, String.class).observe(this, result -> {
            loadedFailure("");
        });
        registerError(TAG_RIVER, String.class).observe(this, result -> {
            loadedFailure("");
        });
    }

    private void refreshRiver() {
        startLoading();
        viewModel.getMyRivers(TAG_RIVER);
    }

    @Override
    public void onItemClick(RiverBanner rb) {
        if (InfoConstants.isJcJk(rb.getShowBannerId())) {
            MonitoringActivity.start(getContext(), smyRiver, rb);
        } else if (InfoConstants.isHzInfo(rb.getShowBannerId())) {
            RiverManager.startLeaderForRiver(getContext(), smyRiver);
        } else {
            Information.startSigle(getContext(), smyRiver, rb);
        }
    }
}
