/*
 * Lists the current user's rivers and lakes in two sections, the user's own ones and the whole
 * managed set, and opens RiverInfoActivity when an item is tapped. init writes the heading and
 * builds both section helpers. It then renders any RiverInformation cached in the account manager,
 * or shows loading if nothing is cached. requestBusiness asks the AccountViewMode for fresh data;
 * the RIVER_LAKE success observer re-renders through handleRiverLake, and the error observer shows
 * failure. showType uses the riverFlag argument, or else the user's role code, to decide whether
 * the full section may appear. Both inner classes wrap views found in the fragment layout and
 * share handleItemClick.
 */
package com.teltetix.lonh.rl.infomation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltetix.lonh.rl.infomation.R;
import com.teltetix.lonh.rl.infomation.RiverInfoActivity;
import com.belrania.develop.design.helper.Helper;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.share.rive.adapter.RiverListAdapter;

import java.util.ArrayList;
import java.util.List;

public class RiverLakeFragment extends BaseLifecycleFragment<AccountViewMode> {

    private MyRiverLake myRiverLayout;
    private AllRiverLake allRiverLayout;
    /**
     * The last data rendered. It holds the cached copy from init and is replaced by each
     * successful RIVER_LAKE result.
     */
    private RiverInformation riverInformation;

    private static final String KEY_FLAG = "key_flag";

    /**
     * Set from newInstance. A null, empty or "0" value makes showType fall back to the role code.
     */
    private String riverFlag = null;

    public static RiverLakeFragment newInstance(String riverFlag) {
        RiverLakeFragment fragment = new RiverLakeFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_FLAG, riverFlag);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_information_river_lake;
    }

    @Override
    protected int contentResId() {
        return R.id.lv_root;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // Read before init, because init may call handleRiverLake at once, and that depends on
        // this flag through showType.
        riverFlag = getArguments().getString(KEY_FLAG);
        init();
    }

    @Override
    protected void requestBusiness() {
        viewModel.getRiverLakes(Share.getAccountManager().getGpsId(), Share.getAccountManager().getAdCode());
    }

    @Override
    protected void observerSuccessData() {
        // Each success clears loading, stores the new data and re-renders both sections.
        registerSuccess("RIVER_LAKE", RiverInformation.class).observe(this, riverInformation -> {
            loadedSuccess();
            this.riverInformation = riverInformation;
            handleRiverLake(this.riverInformation);
        });
    }

    @Override
    protected void observerErrorData() {
        registerError("RIVER_LAKE", String.class).observe(this, s -> {
            // Shows the failure state with an empty message, so the error text itself is not
            // shown.
            loadedFailure("");
        });
    }

    private void init() {
        TextView tvLevel = findViewById(R.id.tv_level_name);
        String adName = Share.getAccountManager().getCurrentUser().getAdName();
        // Repeats the last character of the name: a name of length 3 becomes length 4 with its
        // final character doubled. A null or empty name gives an empty prefix.
        if (adName != null && adName.length() > 0) {
            adName += adName.substring(adName.length() - 1, adName.length());
        } else {
            adName = "";
        }
        tvLevel.setText(String.format("%s级管理河湖明细如下(点击河湖查看详情)：", adName));
        // The helpers look up views in the fragment layout. They must therefore exist before
        // handleRiverLake runs, which happens just below when data is cached.
        myRiverLayout = new MyRiverLake(getContext());
        allRiverLayout = new AllRiverLake(getContext());

        riverInformation = Share.getAccountManager().getRiverInformation();
        // When data is cached, it renders immediately with no loading state. Otherwise loading
        // stays until the observer delivers a result.
        if (riverInformation == null) {
            startLoading();
        } else {
            handleRiverLake(riverInformation);
        }
    }

    private void handleRiverLake(RiverInformation riverInformation) {
        int showType = showType();
        // isEmpty ends up true only when the own list is empty and the full list is not shown. For
        // example, an empty own list with showType 2 and a non-empty full list ends false, so no
        // failure state appears.
        boolean isEmpty = false;
        if (riverInformation == null || riverInformation.getMyRivers() == null || riverInformation.getMyRivers().size() == 0) {
            myRiverLayout.hide(true);
            isEmpty = true;
        } else {
            myRiverLayout.hide(false);
            myRiverLayout.setRiverLakes(riverInformation.getMyRivers());
        }
        // showType 0 hides the full section whatever the data holds.
        if (showType != 0) {
            if (riverInformation == null || riverInformation.getAllRivers() == null || riverInformation.getAllRivers() == null || riverInformation.getAllRivers().size() == 0) {
                allRiverLayout.hide(true);
            } else {
                // the full list is shown, so the page is not empty
                isEmpty = false;
                allRiverLayout.hide(false);
                // A RiverLakeTree of 1 passes the list as a tree. Any other value wraps the items
                // under one parent.
                boolean treeFlag = riverInformation.getRiverLakeTree() == 1;
                allRiverLayout.setRiverLakes(riverInformation.getAllRivers(), treeFlag);
            }
        } else {
            allRiverLayout.hide(true);
        }
        if (isEmpty) {
            loadedFailure("");
        }
    }

    /**
     * Returns only 0 or 2. For example, flag "3" gives 0 and flag "1" gives 2. A null, empty or
     * "0" flag falls through to the role code, which must be non-null; any of the five listed
     * roles gives 2, and every other role gives 0.
     */
    private int showType() {
        if (!Helper.isEmpty(riverFlag)
                && !riverFlag.contentEquals("0")) {
            if (riverFlag.contentEquals("3")) {
                return 0;
            } else {
                return 2;
            }
        } else {
            String roleCode = Share.getAccountManager().getRoleCode();
            if (roleCode.contentEquals("ROLE_HZB")
                    || roleCode.contentEquals("ROLE_ZHZ")
                    || roleCode.contentEquals("ROLE_FZHZ")
                    || roleCode.contentEquals("ROLE_ZDC")
                    || roleCode.contentEquals("ROLE_FZDC")
            ) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Owns the full-list section. The adapter is given this.riverLakes once, and setRiverLakes
     * clears and refills that same list object in place, so the adapter always sees the current
     * items.
     */
    private class AllRiverLake implements RiverListAdapter.OnItemClickListener {
        Context mContext;
        private LinearLayout layout;
        private TextView tvTitle;
        private RecyclerView listView;
        private RiverListAdapter mAdapter;

        private LinearLayoutManager mManager;
        private List<RiverLake> riverLakes = new ArrayList<>();

        AllRiverLake(Context context) {
            super();
            this.mContext = context;
            layout = findViewById(com.belrania.lanch.rl.share.R.id.layout_all);
            tvTitle = findViewById(com.belrania.lanch.rl.share.R.id.tv_all_title);
            listView = findViewById(com.belrania.lanch.rl.share.R.id.rec_all_list);
            layout.setVisibility(View.GONE);
            mAdapter = new RiverListAdapter(this.riverLakes, this.mContext, "");
            mAdapter.setItemClickListener(this);
            mManager = new GridLayoutManager(this.mContext, 4);
            mManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(mManager);
            listView.setAdapter(mAdapter);
        }

        /**
         * In non-tree mode, all items become children of one new RiverLake, so the adapter gets a
         * single top entry. In tree mode, the items are added as top entries themselves. A null
         * list leaves the section empty in both modes.
         */
        void setRiverLakes(List<RiverLake> riverLakes, boolean isTree) {
            this.riverLakes.clear();
            if (!isTree) {
                RiverLake lake = new RiverLake();
                if (riverLakes != null) {
                    lake.getChildren().addAll(riverLakes);
                    this.riverLakes.add(lake);
                }
            } else {
                if (riverLakes != null) {
                    this.riverLakes.addAll(riverLakes);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * true hides the section with GONE, so it takes no space; false shows it.
         */
        void hide(boolean flag) {
            if (flag) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(RiverLake lake) {
            handleItemClick(lake);
        }

    }


    /**
     * Mirrors the full-list section for the user's own items, except that its items are always
     * wrapped under one new parent RiverLake.
     */
    private class MyRiverLake implements RiverListAdapter.OnItemClickListener {
        Context mContext;
        private LinearLayout layout;
        private TextView      tvTitle;
        private RecyclerView listView;
        private RiverListAdapter mAdapter;

        private LinearLayoutManager mManager;
        private List<RiverLake> riverLakes = new ArrayList<>();

        MyRiverLake(Context context) {
            super();
            this.mContext = context;
            layout = findViewById(com.belrania.lanch.rl.share.R.id.layout_my);
            tvTitle = findViewById(com.belrania.lanch.rl.share.R.id.tv_my_title);
            listView = findViewById(com.belrania.lanch.rl.share.R.id.rec_my_list);
            layout.setVisibility(View.GONE);
            mAdapter = new RiverListAdapter(this.riverLakes, this.mContext, "");
            mAdapter.setItemClickListener(this);
            mManager = new LinearLayoutManager(mContext);
            listView.setLayoutManager(mManager);
            listView.setAdapter(mAdapter);
        }

        /**
         * A null list leaves the section empty; otherwise the adapter is given one parent whose
         * children are all the items.
         */
        void setRiverLakes(List<RiverLake> riverLakes) {
            this.riverLakes.clear();
            RiverLake lake = new RiverLake();
            if (riverLakes != null) {
                lake.getChildren().addAll(riverLakes);
                this.riverLakes.add(lake);
            }
            mAdapter.notifyDataSetChanged();
        }

        void hide(boolean flag) {
            if (flag) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onItemClick(RiverLake lake) {
            handleItemClick(lake);
        }

    }


    /**
     * Starts RiverInfoActivity with the item's name as the title, type 2, the item itself as a
     * Parcelable extra, and its id as group_id.
     */
    private void handleItemClick(RiverLake lake) {
        Intent intent = new Intent(getContext(), RiverInfoActivity.class);
        intent.putExtra("title", lake.getName());
        intent.putExtra("type", 2);
        intent.putExtra("river_lake", lake);
        intent.putExtra("group_id", lake.getId());
        intent.putExtra("river_lake", lake);
        startActivity(intent);
    }
}
