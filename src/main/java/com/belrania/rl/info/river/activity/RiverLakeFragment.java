/*
 * Shows the current account's rivers and lakes in two sections: the user's own rivers and,
 * depending on role and the launch flag, all rivers. Data comes either from a copy cached on the
 * account manager or from the view model's RIVER_LAKE success event, and both paths go through
 * handleRiverLake. That method shows or hides each section and reports a load failure when neither
 * section has rows. The two inner section classes look up views in the fragment's inflated layout,
 * so they must be built after the layout exists and before handleRiverLake runs. Tapping a row in
 * either section opens the detail activity for that item.
 */
package com.belrania.rl.info.river.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.share.rive.adapter.RiverListAdapter;
import com.belrania.rl.info.R;

import java.util.ArrayList;
import java.util.List;

public class RiverLakeFragment extends BaseLifecycleFragment<AccountViewMode> {
    /**
     * Arguments key under which newInstance stores the flag that initContentLayout reads back.
     */
    private static final String KEY_FLAG = "key_flag";

    /**
     * Flag from the arguments. Null or "0" lets the role decide whether all rivers show, "3" hides
     * them, and any other value shows them (see showType).
     */
    private String riverFlag = null;
    /**
     * Latest data, taken from the account cache in init and replaced by each success event.
     */
    private RiverInformation riverInformation;

    /**
     * The only place shown that sets arguments. initContentLayout reads them with getArguments(),
     * which is null for a fragment built with the plain constructor, so creating the fragment any
     * other way would throw there.
     */
    public static RiverLakeFragment newInstance(String flag) {
        RiverLakeFragment fragment = new RiverLakeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }


    private MyRiverLake myRiverLayout;
    private AllRiverLake allRiverLayout;


    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_info_river_lake;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected void initContentLayout(Bundle bundle) {
        riverFlag = getArguments().getString(KEY_FLAG);
        init();
    }

    @Override
    protected void requestBusiness() {
        // Asks the view model for river data keyed by the account's GPS id and area code. The
        // answer arrives through the RIVER_LAKE events registered below.
        viewModel.getRiverLakes(
                Share.getAccountManager().getGpsId(),
                Share.getAccountManager().getAdCode()
        );
    }

    @Override
    protected void observerSuccessData() {
        // On success the loading state is cleared first, then the data is stored and both sections
        // are redrawn.
        registerSuccess("RIVER_LAKE", RiverInformation.class).observe(this, riverInformation -> {
            loadedSuccess();
            this.riverInformation = riverInformation;
            handleRiverLake(riverInformation);
        });
    }

    @Override
    protected void observerErrorData() {
        // Any RIVER_LAKE error shows the failure state with an empty message. The error text
        // itself is never displayed.
        registerError("RIVER_LAKE", String.class).observe(this, s -> {
            loadedFailure("");
        });
    }

    private void init() {
        TextView tvLevelName = findViewById(R.id.tv_level_name);
        String adName = Share.getAccountManager().getCurrentUser().getAdName();
        // A null or empty area name gives a heading that starts straight with the fixed text. A
        // non-empty name gets its last character appended once more, so "AB" becomes "ABB".
        if (adName != null && adName.length() > 0) {
            adName += adName.substring(adName.length() - 1, adName.length());
        } else {
            adName = "";
        }
        tvLevelName.setText(adName + "级管理河湖明细如下(点击河湖查看详情)：");

        // Both sections are built here, after the layout is inflated, because their constructors
        // look up views. handleRiverLake dereferences them, so this must come before it.
        myRiverLayout = new MyRiverLake(getContext());
        allRiverLayout = new AllRiverLake(getContext());

        riverInformation = Share.getAccountManager().getRiverInformation();

        // With no cached data the loading state is shown and the list waits for the success
        // observer. With cached data the list is drawn at once.
        if (riverInformation == null) {
            startLoading();
        } else {
            handleRiverLake(riverInformation);
        }
    }


    /**
     * isLoadFailure ends true only when both sections stay hidden. Example: an empty own list sets
     * the flag, but a non-empty all list with showType 2 clears it again, so no failure is shown.
     * Null input hides both sections and reports failure.
     */
    private void handleRiverLake(RiverInformation oAllRiverLakes) {
        int showType = showType();
        boolean isLoadFailure = false;

        if (oAllRiverLakes != null && oAllRiverLakes.getMyRivers() != null && oAllRiverLakes.getMyRivers().size() != 0) {
            myRiverLayout.hide(false);
            myRiverLayout.setRiverLakes(oAllRiverLakes.getMyRivers());
        } else {
            isLoadFailure = true;
            myRiverLayout.hide(true);
        }

        // showType 0 hides the all-rivers section whatever the data holds.
        if (showType == 0 || oAllRiverLakes == null || oAllRiverLakes.getAllRivers() == null || oAllRiverLakes.getAllRivers() == null || oAllRiverLakes.getAllRivers().size() == 0) {
            allRiverLayout.hide(true);
        } else {
            isLoadFailure = false;
            allRiverLayout.hide(false);
            // A tree value of 1 passes the rivers as top-level entries. Any other value wraps them
            // under one parent (see AllRiverLake.setRiverLakes).
            boolean isTree = oAllRiverLakes.getRiverLakeTree() == 1;
            allRiverLayout.setRiverLakes(oAllRiverLakes.getAllRivers(), isTree);
        }

        if (isLoadFailure) {
            loadedFailure("");
        }
    }

    /**
     * All-rivers section. Its layout starts hidden until handleRiverLake shows it.
     */
    private class AllRiverLake implements RiverListAdapter.OnItemClickListener {
        private LinearLayout layout;
        private TextView tvTitle;
        private RecyclerView listView;
        private LinearLayoutManager mManager;
        private RiverListAdapter mAdapter;
        /**
         * Handed to the adapter at construction and later refilled in place, never reassigned.
         */
        private List<RiverLake> riverLakes = new ArrayList<>();
        Context mContext;

        AllRiverLake(Context context) {
            mContext = context;
            layout = findViewById(com.belrania.lanch.rl.share.R.id.layout_all);
            tvTitle = findViewById(com.belrania.lanch.rl.share.R.id.tv_all_title);
            listView = findViewById(com.belrania.lanch.rl.share.R.id.rec_all_list);

            layout.setVisibility(View.GONE);

            mAdapter = new RiverListAdapter(riverLakes, mContext, "");
            mAdapter.setItemClickListener(this);
            mManager = new GridLayoutManager(mContext, 4);
            mManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(mManager);
            listView.setAdapter(mAdapter);
        }

        /**
         * When not a tree, all models become children of one new RiverLake, so the adapter sees a
         * single top entry. As a tree, each model is its own entry. Null models leave the list
         * empty, and the adapter is told to redraw in every case.
         */
        void setRiverLakes(List<RiverLake> models, boolean isTree) {
            riverLakes.clear();
            if (!isTree) {
                RiverLake lake = new RiverLake();
                if (models != null) {
                    lake.getChildren().addAll(models);
                    riverLakes.add(lake);
                }
            } else {
                if (models != null) {
                    riverLakes.addAll(models);
                }
            }

            mAdapter.notifyDataSetChanged();
        }

        void hide(boolean isHide) {
            if (isHide) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(RiverLake item) {
            handleItemClick(item);
        }
    }

    /**
     * Own-rivers section. It wires views like AllRiverLake but uses the "my" view ids and always
     * wraps its rivers under one parent.
     */
    private class MyRiverLake implements RiverListAdapter.OnItemClickListener {
        private LinearLayout layout;
        private TextView tvTitle;
        private RecyclerView listView;
        private LinearLayoutManager mManager;
        private RiverListAdapter mAdapter;
        private List<RiverLake> riverLakes = new ArrayList<>();
        Context mContext;

        MyRiverLake(Context context) {
            mContext = context;
            layout = findViewById(com.belrania.lanch.rl.share.R.id.layout_my);
            tvTitle = findViewById(com.belrania.lanch.rl.share.R.id.tv_my_title);
            listView = findViewById(com.belrania.lanch.rl.share.R.id.rec_my_list);

            layout.setVisibility( View.GONE);

            mAdapter = new RiverListAdapter(riverLakes, mContext, "");
            mAdapter.setItemClickListener(this);
            mManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(mManager);
            listView.setAdapter(mAdapter);
        }

        /**
         * Example: three rivers give one list entry with three children, and null gives no
         * entries.
         */
        void setRiverLakes(List<RiverLake> models) {
            riverLakes.clear();
            RiverLake lake = new RiverLake();
            if (models != null) {
                lake.getChildren().addAll(models);
                riverLakes.add(lake);
            }
            mAdapter.notifyDataSetChanged();
        }

        void hide(boolean isHide) {
            if (isHide) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(RiverLake item) {
            handleItemClick(item);
        }
    }

    /**
     * Returns 0 to hide the all-rivers section or 2 to show it. Example: flag "0" with role
     * ROLE_ZHZ gives 2, and with any unlisted role gives 0. Flag "3" gives 0, and flag "1" gives
     * 2.
     */
    private int showType() {
        if (Helper.isEmpty(riverFlag) || riverFlag.contentEquals("0")) {
            String code = Share.getAccountManager().getRoleCode();
            if (code.contentEquals("ROLE_HZB")
                    || code.contentEquals("ROLE_ZHZ")
                    || code.contentEquals("ROLE_FZHZ")
                    || code.contentEquals("ROLE_ZDC")
                    || code.contentEquals("ROLE_FZDC")) {
                //这些角色同时显示全部河湖
                return 2;
            } else {
                return 0;
            }
        } else if (riverFlag.contentEquals("3")) {
            return 0;
        }
        return 2;
    }

    /**
     * Opens the detail screen with the item's name and the item itself. Both sections' click
     * callbacks come through here.
     */
    private void handleItemClick(RiverLake item) {
        RiverInfoActivity.innerRiverInfoActivity(getContext(), item.getName(), item);
    }
}
