/*
 * Shows a searchable picker of rivers and lakes for one administrative area and hands the chosen
 * river, and optionally a leader, to the static callback held by RiverLakeYnstActivity. onCreate
 * reads the navigation arguments and builds the adapter. onActivityCreated starts the first load
 * through the view model. The success observer passes the result to handleRiverLake, which builds
 * titled groups for GroupAdapter; each group row then feeds its own nested ChildAdapter. Taps on a
 * river go to handleItemClick and then either sendData or a leader popup. Taps on a district open
 * this same fragment again for that district. GroupAdapter and MFilter share the unfiltered group
 * list, mSourceList.
 */
package com.belrania.lanch.rl.share.rive.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.compat.LonHLifecycleFragment;
import com.belrania.develop.design.helper.KeyboardHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.share.R;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.AccountManager;
import com.belrania.lanch.rl.share.account.lifecycle.AccountViewMode;
import com.belrania.lanch.rl.share.account.mode.District;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.ad.mode.AdRegionInfo;
import com.belrania.lanch.rl.share.ad.ui.AdRegionSelectorActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RiverLakeFragment extends LonHLifecycleFragment<AccountViewMode> {
    /**
     * Request code checked in onActivityResult; the region button in onViewCreated gets its result
     * through a lambda callback instead.
     */
    private static final int REQUEST_CHOOSE_AD_CODE = 1;


    private SearchView mSearchView;
    private View btnChooseAd;

    private String mQueryText;
    private GroupAdapter mAdapter;
    /**
     * Id of the river that was already selected when the picker opened; it seeds the highlight in
     * GroupAdapter and is passed on when drilling into a district.
     */
    private String oldRiveId;
    private Toolbar toolbar;
    /**
     * District being browsed; null at the root, where getAdCode falls back to a code from the
     * account. It is replaced when a region is picked.
     */
    private District mDistrict;
    /**
     * Argument read only by showType: empty or "0" lets the role code decide whether "my rivers"
     * shows, "3" shows it, and any other value hides it.
     */
    private String riverFlag;
    private int mCurrentMode;
    private TextView tvShowAll;
    private RecyclerView recyclerView;
    /**
     * Stays false until the first onResume, so only the first onActivityCreated of this instance
     * triggers a load.
     */
    boolean isInitView = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInitView = false;
        // Assumes arguments are present: either the activity's intent extras passed as
        // start-destination arguments, or the bundle built in ChildViewHolder for a district
        // drill-down.
        riverFlag = getArguments().getString(RiverLakeYnstActivity.KEY_RIVER_FLAG, "");
        mCurrentMode = getArguments().getInt(RiverLakeYnstActivity.KEY_MODE, 0);
        oldRiveId = getArguments().getString(RiverLakeYnstActivity.KEY_OLD_RIVER_ID, "");
        mDistrict = getArguments().getParcelable(RiverLakeYnstActivity.KEY_DISTRICT);
        // The adapter is created here rather than with the view, so it lives as long as the
        // fragment instance and keeps its data while the view is rebuilt.
        mAdapter = new GroupAdapter(oldRiveId);
        mAdapter.setOnItemClickListener(this::handleItemClick);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_river_lake;
    }

    @Override
    protected int contentResId() {
        return R.id.status_view;
    }

    @Override
    protected void initContentLayout(@NonNull Bundle savedInstanceState) {
    }

    @Override
    protected void requestBusiness() {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        toolbar = view.findViewById(R.id.toolbar);
        // Routes the toolbar arrow through the activity's onBackPressed, which pops the navigation
        // stack before closing the activity.
        toolbar.setNavigationOnClickListener(backView -> requireActivity().onBackPressed());
        setTitle();

        mSearchView = view.findViewById(R.id.search_view);
        btnChooseAd = view.findViewById(R.id.bn_choose_ad);
        tvShowAll = findViewById(R.id.tv_show_all);
        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Hides the keyboard on each touch-down inside the list and returns the default result, so
        // the touch still reaches the rows.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardHelper.hideKeyboard(rv);
                }
                return super.onInterceptTouchEvent(rv, e);
            }
        });
        recyclerView.setAdapter(mAdapter);

        // 模式2：显示“全部”入口
        if (RiverLakeActivity.RIVER_AND_ALL == mCurrentMode) {
            tvShowAll.setVisibility(View.VISIBLE);
            // "Show all" returns a null river and a null leader to the caller.
            tvShowAll.setOnClickListener(showAllView -> sendData(null, null));
        } else {
            tvShowAll.setVisibility(View.GONE);
        }

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters through GroupAdapter.search, which runs MFilter against
                // the unfiltered list.
                mQueryText = newText;
                mAdapter.search(mQueryText);
                return true;
            }
        });

        // The region picker reports back through this lambda; a null pick leaves the current
        // district and list unchanged.
        btnChooseAd.setOnClickListener(chooseAdView -> AdRegionSelectorActivity.showAdRegionSelector(requireContext(), null,
                mAdRegionInfo -> {
                    if (mAdRegionInfo != null) {
                        // Builds a fresh District from the picked region, so the title and
                        // getAdCode both follow the new area.
                        mDistrict = new District();
                        mDistrict.setAdcd(mAdRegionInfo.getAdcd());
                        mDistrict.setLevel(mAdRegionInfo.getAdcdLevel());
                        mDistrict.setName(mAdRegionInfo.getName());
                        // Empties the list first so groups from the previous area are not shown
                        // while the new request is loading.
                        mAdapter.setData(Collections.emptyList());
                        // Clears the search text so the box matches the unfiltered groups that
                        // setData will submit.
                        mSearchView.setQuery(null, false);
                        setTitle();
                        loadData(mAdRegionInfo.getAdcd(), "");
                    }
                }));
    }

    @Override
    protected void observerSuccessData() {
        // Every success under the "RIVER_LAKE" key ends the loading state and then rebuilds the
        // groups from the result.
        registerSuccess("RIVER_LAKE", RiverInformation.class).observe(this, information -> {
            loadedSuccess();
            handleRiverLake(information);
        });
    }

    @Override
    protected void observerErrorData() {
        // Errors under the same key switch the content area to its failure state and show the
        // message as a toast.
        registerError("RIVER_LAKE", String.class).observe(this, message -> {
            loadedFailure("");
            ToastHelper.showToast(requireContext(), message);
        });
    }

    private void setTitle() {
        // The fixed title is used at the root, where mDistrict is still null.
        toolbar.setTitle(mDistrict == null ? "河湖库渠" : mDistrict.getName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHOOSE_AD_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // The parcelable is read only when the request code matches, the result is OK, and
            // data is non-null.
            AdRegionInfo result = data.getParcelableExtra(Intent.EXTRA_RETURN_RESULT);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 仅在首次创建时加载数据
        if (!isInitView) {
            loadData(getAdCode(), "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on the first resume so that later onActivityCreated calls on this instance skip
        // loadData.
        isInitView = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        /* 隐藏软键盘 */
        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

    private void loadData(String adCode, String search) {
        // Shows loading first; the result comes back later through the "RIVER_LAKE" observers, not
        // through a return value.
        startLoading();
        AccountManager accountManager = Share.getAccountManager();
        viewModel.getNextRiverLakes(accountManager.getGpsId(), adCode, accountManager.getRoleCode(), search);
    }

    /**
     * The district's code wins whenever one is set. Otherwise the account chooses: with isDonHu
     * true it uses getAdCode, and with it false it uses getTempYnstCode, for example at the root.
     */
    private String getAdCode() {
        if (Share.getAccountManager().isDonHu()) {
            return mDistrict != null ? mDistrict.getAdcd() : Share.getAccountManager().getAdCode();
        } else {
            return mDistrict != null ? mDistrict.getAdcd() : Share.getAccountManager().getTempYnstCode();
        }
    }

    /**
     * 处理显示
     */
    private void handleRiverLake(RiverInformation information) {

        // Group order in the list is mine, then all, then districts, and a group is added only
        // when its source list is non-empty.
        int showType = showType();
        List<RiverGroup> dataList = new ArrayList<>();
        if (information != null) {
            // 显示我的河道
            if (showType != 2) {
                if (information.getMyRivers() != null && !information.getMyRivers().isEmpty()) {
                    RiverGroup mine = new RiverGroup(RiverGroup.TYPE_MINE, information.getMyRivers());
                    // Index 0 puts "my rivers" first; the list is still empty at this point, so
                    // this is the same as appending.
                    dataList.add(0, mine);
                    showLeaderWindow(information.getMyRivers());
                }
            }

            if (information.getAllRivers() != null && !information.getAllRivers().isEmpty()) {
                List<RiverLake> allRivers;
                // A tree value of 0 means the rivers come flat. Otherwise only each top-level
                // item's children are listed: two parents with 3 and 2 children give 5 rows, and
                // the parents themselves are not shown. getChildren must be non-null.
                if (information.getRiverLakeTree() == 0) {
                    allRivers = information.getAllRivers();
                } else {
                    allRivers = new ArrayList<>();
                    for (RiverLake parent : information.getAllRivers()) {
                        allRivers.addAll(parent.getChildren());
                    }
                }
                RiverGroup all = new RiverGroup(RiverGroup.TYPE_ALL, allRivers);
                dataList.add(all);
            }

            if (information.getAdcds() != null && !information.getAdcds().isEmpty()) {
                // The items in this group are District objects, which ChildAdapter draws with an
                // arrow and opens as a drill-down.
                RiverGroup ads = new RiverGroup(RiverGroup.TYPE_DISTRICT, information.getAdcds());
                dataList.add(ads);
            }
        }


        // setData also replaces the filter's source list. An empty result, including a null
        // information, shows the failure state.
        mAdapter.setData(dataList);
        if (dataList.isEmpty()) {
            loadedFailure("");
        }
    }


    /**
     * 显示类型
     * 0:显示我的河道
     * 2:不显示我的河道
     */
    private int showType() {
        // Worked cases: riverFlag "" with role "ROLE_ZHZ" gives 2, and with any unlisted role
        // gives 0. riverFlag "3" gives 0, and riverFlag "1" gives 2. The role code must be
        // non-null for contentEquals.
        if (TextUtils.isEmpty(riverFlag) || "0".equals(riverFlag)) {
            String role = Share.getAccountManager().getRoleCode();
            if (role.contentEquals("ROLE_HZB") || role.contentEquals("ROLE_ZHZ") || role.contentEquals("ROLE_FZHZ")
                    || role.contentEquals("ROLE_ZDC") || role.contentEquals("ROLE_FZDC")) {
                return 2;
            }
        } else {
            return "3".equals(riverFlag) ? 0 : 2;
        }
        return 0;
    }

    /**
     * 显示负责人选择
     */
    private void showLeaderWindow(final List<RiverLake> myRivers) {
        // The popup opens on its own only in RIVER_AND_PEOPLE mode, for ROLE_LLY or ROLE_LDBM,
        // when there is exactly one "my river" with at least two leaders.
        if (mCurrentMode == RiverLakeActivity.RIVER_AND_PEOPLE) {
            String currentRole = Share.getAccountManager().getCurrentRole().getRoleCode();
            if (("ROLE_LLY".equals(currentRole) || "ROLE_LDBM".equals(currentRole))) {
                // 只有一条河道且有多个负责人时，弹出负责人选择
                if (myRivers != null && myRivers.size() == 1) {
                    RiverLake lake = myRivers.get(0);
                    List<RiverLeader> leaders = lake.getRiverLeaders();
                    if (leaders != null && leaders.size() > 1) {
                        // false means a touch outside does not dismiss this automatic popup, so a
                        // leader must be chosen from it.
                        showPopupWindow(lake, leaders, false);
                    }
                }
            }
        }
    }

    /**
     * show river leader
     */
    protected void showPopupWindow(RiverLake lake, List<RiverLeader> leaders, final boolean isClick4Show) {

        RiverLakeActivity.HzSelectorPopWindow popWin = new RiverLakeActivity.HzSelectorPopWindow(requireActivity(), leader -> {
            // Choosing a leader finishes the picker through sendData; a null choice keeps the
            // picker open.
            if (leader != null) {
                sendData(lake, leader);
            }
        });

        popWin.setItems(leaders);
        popWin.setOutsideTouchable(isClick4Show);
        popWin.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        // Highlights the river whose leaders are listed; setSelectedRiverId rebinds every group
        // with the new id.
        mAdapter.setSelectedRiverId(lake.getId());
    }

    /**
     * 点击河道
     */
    protected void handleItemClick(RiverLake river) {
        // RIVER_ONLY mode always returns the river without a leader. Other modes choose the leader
        // by role: HZ uses the current user, LLY and LDBM use the river's leaders, and any other
        // role gets null.
        if (mCurrentMode != RiverLakeActivity.RIVER_ONLY) {
            AccountManager accountManager = Share.getAccountManager();
            if (accountManager.isRoleHz() || accountManager.isRoleLly() || accountManager.isRoleLdbm()) {

                if (accountManager.isRoleHz()) {
                    RiverLeader leader = new RiverLeader();
                    // The account gps id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException here.
                    leader.setGpsId(Integer.parseInt(accountManager.getGpsId()));
                    leader.setName(accountManager.getCurrentUser().getName());
                    sendData(river, leader);
                } else {
                    List<RiverLeader> leaders = river.getRiverLeaders();
                    // For LLY/LDBM, the leader count decides: 0 leaders gives null, 1 leader is
                    // returned directly, and 2 or more open a popup that a touch outside can
                    // dismiss.
                    if (leaders == null || leaders.isEmpty()) {
                        sendData(river, null);
                    } else if (leaders.size() == 1) {
                        // Copies only the gps id and name into a new RiverLeader.
                        final RiverLeader leader = new RiverLeader();
                        leader.setGpsId(leaders.get(0).getGpsId());
                        leader.setName(leaders.get(0).getName());
                        sendData(river, leader);
                    } else {
                        showPopupWindow(river, leaders, true);
                    }
                }
            } else {
                sendData(river, null);
                // Returns early, so this path skips the rebind below.
                return;
            }
        } else {
            sendData(river, null);
        }
        // Rebinds every group row after the choice.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 返回数据
     */
    protected void sendData(RiverLake lake, RiverLeader leader) {
        // finish() only schedules the activity's end, so the callback is still set when it is
        // checked below; onDestroy clears it later.
        requireActivity().finish();
        if (RiverLakeYnstActivity.onRiverLakeCall != null) {
            RiverLakeYnstActivity.onRiverLakeCall.OnRiverLakeSuccess(lake, leader);
        }
    }


    /**
     * One titled section of the list. T is RiverLake for TYPE_MINE and TYPE_ALL, and District for
     * TYPE_DISTRICT.
     */
    public static class RiverGroup<T> {
        public static final int TYPE_MINE = 0;
        public static final int TYPE_ALL = 1;
        public static final int TYPE_DISTRICT = 2;

        /**
         * 类型： 行政区划，我的河道，所有河道
         */
        private int type;
        /**
         * 列表
         */
        private List<T> data;

        public RiverGroup(int type, List<T> data) {
            this.type = type;
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<T> getData() {
            return data;
        }

        public void setData(List<T> data) {
            this.data = data;
        }
    }

    /**
     * Outer list of the picker. Each row holds a title and its own nested ChildAdapter.
     * mSourceList keeps the last unfiltered list for MFilter, while submitList may show a filtered
     * copy.
     */
    public static class GroupAdapter extends ListAdapter<RiverGroup, GroupAdapter.GroupViewHolder> {

        private LayoutInflater mInflater;
        private ChildAdapter.OnItemClickListener mOnItemClickListener;
        private String mSelectedRiverId;
        private List<RiverGroup> mSourceList;
        private final MFilter mFilter;

        public GroupAdapter(String selectedRiverId) {
            // Both checks return false, so each submitList treats every old row as removed and
            // every new row as inserted, and all rows are rebound.
            super(new DiffUtil.ItemCallback<RiverGroup>() {
                @Override
                public boolean areItemsTheSame(@NonNull RiverGroup oldItem, @NonNull RiverGroup newItem) {
                    return false;
                }

                @Override
                public boolean areContentsTheSame(@NonNull RiverGroup oldItem, @NonNull RiverGroup newItem) {
                    return false;
                }
            });
            this.mSelectedRiverId = selectedRiverId;
            this.mFilter = new MFilter(this);
        }

        public void search(String queryText) {
            // Android's Filter does the work on a background thread and delivers the result to
            // publishResults, which calls setFilterList.
            mFilter.filter(queryText);
        }

        public void setSelectedRiverId(@Nullable String riverLakeId) {
            this.mSelectedRiverId = riverLakeId;
            // Stores the id and rebinds; onBindViewHolder copies it into each row's child adapter.
            notifyDataSetChanged();
        }

        public void setData(List<RiverGroup> dataList) {
            this.mSourceList = dataList;
            submitList(dataList);
        }

        private void setFilterList(List<RiverGroup> groupList) {
            // Leaves mSourceList untouched, so an empty query later brings back the full list.
            submitList(groupList);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull GroupViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // 列表为空时清空子列表
            if (holder.mChildAdapter != null && getItemCount() == 0) {
                holder.mChildAdapter.submitList(Collections.emptyList());
            }
        }

        @Override
        public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater is created from the first parent's context and reused for all later
            // rows.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }

            return new GroupViewHolder(
                    mInflater.inflate(R.layout.list_river_lake_group_item, parent, false), this);
        }

        @Override
        public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
            RiverGroup item = getItem(position);
            holder.tvTitle.setText(getTitle(item.getType()));
            // The selected id is copied in before the items are submitted, so the child rows bind
            // with the current selection.
            holder.mChildAdapter.mSelectedRiverId = mSelectedRiverId;
            holder.mChildAdapter.submitList(item.getData());
        }

        public void setOnItemClickListener(ChildAdapter.OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        private String getTitle(int type) {
            // Maps group types to section titles; an unknown type gets an empty title.
            switch (type) {
                case RiverGroup.TYPE_ALL: // 全部河湖库渠
                    return "全部河湖";
                case RiverGroup.TYPE_MINE: // 我的河湖库渠
                    return "我的河湖";
                case RiverGroup.TYPE_DISTRICT:
                    return "下级行政区";
                default:
                    break;
            }
            return "";
        }

        /**
         * Each holder builds its own nested RecyclerView and ChildAdapter. The click listener is
         * copied at construction, so setOnItemClickListener must run before rows are created, as
         * onCreate does.
         */
        private static class GroupViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            RecyclerView rvChildren;
            ChildAdapter mChildAdapter;
            GroupAdapter mGroupAdapter;

            public GroupViewHolder(View itemView, GroupAdapter groupAdapter) {
                super(itemView);
                this.mGroupAdapter = groupAdapter;
                this.tvTitle = itemView.findViewById(R.id.tv_title);
                this.rvChildren = itemView.findViewById(R.id.rv_children);
                LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false);
                rvChildren.setLayoutManager(layoutManager);
                this.mChildAdapter = new ChildAdapter(this.mGroupAdapter.mSelectedRiverId);
                this.mChildAdapter.setOnItemClickListener(this.mGroupAdapter.mOnItemClickListener);
                rvChildren.setAdapter(this.mChildAdapter);

                // Makes the title bold through the text paint, without changing the typeface.
                tvTitle.getPaint().setFakeBoldText(true);
            }

        }
    }

    /**
     * Rows of one group. Items are RiverLake or District objects; items of any other type bind
     * nothing.
     */
    public static class ChildAdapter extends ListAdapter<Object, ChildAdapter.ChildViewHolder> {

        private LayoutInflater mInflater;
        private OnItemClickListener mOnItemClickListener;

        private String mSelectedRiverId;

        public ChildAdapter(String selectedRiverId) {
            super(new DiffUtil.ItemCallback<Object>() {

                @Override
                public boolean areItemsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                    return false;
                }

                @Override
                public boolean areContentsTheSame(@NonNull Object oldItem, @NonNull Object newItem) {
                    return false;
                }
            });
            this.mSelectedRiverId = selectedRiverId;
        }

        @Override
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }

            return new ChildViewHolder(
                    mInflater.inflate(R.layout.list_river_lake_children_item, parent, false), this);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
            Object item = getItem(position);

            // Rivers hide the arrow because a tap selects them. Districts show it because a tap
            // opens the next level.
            if (item instanceof RiverLake) {
                RiverLake river = (RiverLake) item;
                holder.tvName.setText(river.getName());
                holder.ivArrow.setVisibility(View.GONE);
            } else if (item instanceof District) {
                District district = (District) item;
                holder.tvName.setText(district.getName());
                holder.ivArrow.setVisibility(View.VISIBLE);
            }
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
        }

        public interface OnItemClickListener {
            void onItemClick(RiverLake river);
        }

        private static class ChildViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;
            View ivArrow;
            ChildAdapter mAdapter;

            public ChildViewHolder(View itemView, ChildAdapter adapter) {
                super(itemView);
                this.tvName = itemView.findViewById(R.id.tv_name);
                this.ivArrow = itemView.findViewById(R.id.iv_arrow);
                this.mAdapter = adapter;
                // Clicks are ignored entirely while no listener is set, district taps included.
                itemView.setOnClickListener(view -> {
                    if (mAdapter.mOnItemClickListener != null) {
                        int position = getAdapterPosition();
                        // NO_POSITION occurs while the adapter is updating; the click is dropped
                        // then.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Object item = mAdapter.getItem(position);
                        if (item instanceof RiverLake) {
                            RiverLake river = (RiverLake) item;
                            // The listener runs before the id is stored, so the selected id still
                            // holds the earlier value during the callback.
                            mAdapter.mOnItemClickListener.onItemClick(river);
                            mAdapter.mSelectedRiverId = river.getId();
                        } else if (item instanceof District) {
                            // 去往下级选择
                            Bundle bundle = new Bundle();
                            // The bundle carries only the current selected id and the tapped
                            // district into the new instance of this fragment.
                            bundle.putString(RiverLakeYnstActivity.KEY_OLD_RIVER_ID, mAdapter.mSelectedRiverId);
                            bundle.putParcelable(RiverLakeYnstActivity.KEY_DISTRICT, (Parcelable) item);
                            Navigation.findNavController(view).navigate(R.id.nav_action_self, bundle);
                        }
                    }
                });
            }
        }
    }

    /**
     * Filters the groups by name. It reads GroupAdapter.mSourceList directly and sends its result
     * back through setFilterList.
     */
    private static class MFilter extends Filter {

        private GroupAdapter mAdapter;

        MFilter(GroupAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty query returns the source list itself, which restores every group.
            if (TextUtils.isEmpty(constraint)) {
                results.values = mAdapter.mSourceList;
                return results;
            }

            List<RiverGroup> groupList = mAdapter.mSourceList;
            List<RiverGroup> newGroupList = new ArrayList<>();
            // Groups with no matching item are left out of the filtered list entirely.
            for (RiverGroup group : groupList) {
                RiverGroup newGroup = search(group, constraint);
                if (newGroup != null) {
                    newGroupList.add(newGroup);
                }
            }

            results.values = newGroupList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The value is cast back unchecked; both branches of performFiltering store a List of
            // RiverGroup.
            mAdapter.setFilterList((List<RiverGroup>) results.values);
        }

        /**
         * 根据关键字搜索
         */
        private <T> RiverGroup<T> search(RiverGroup<T> group, CharSequence constraint) {
            // Keeps items whose name contains the query, with a case-sensitive match. For names
            // "North River" and "East Lake", the query "River" keeps only the first. Items with a
            // null or empty name never match, and a group left with no matches returns null.
            List<T> children = group.getData();
            if (children == null || children.isEmpty()) {
                return null;
            }

            List<T> list = new ArrayList<>();
            for (T t : children) {
                String name = null;
                if (t instanceof RiverLake) {
                    name = ((RiverLake) t).getName();
                } else if (t instanceof District) {
                    name = ((District) t).getName();
                }
                if (!TextUtils.isEmpty(name) && name.contains(constraint)) {
                    list.add(t);
                }
            }

            if (!list.isEmpty()) {
                return new RiverGroup<>(group.getType(), list);
            }

            return null;
        }
    }
}
