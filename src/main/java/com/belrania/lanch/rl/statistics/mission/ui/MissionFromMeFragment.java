/*
 * Shows statistics for missions the user issued as a list, and opens a mission list when a row or
 * count is clicked. initContentLayout first derives the date range, a quoted river id string and a
 * unit id from the arguments and the account role, then builds the adapter and registers a local
 * broadcast receiver. For the Hz role it looks up the contact person first to learn the unit id;
 * otherwise it queries the statistics at once. Year, type and river broadcasts overwrite the
 * shared query fields and rerun the query through onApplyData. Success observers feed the result
 * into the adapter.
 */
package com.belrania.lanch.rl.statistics.mission.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.biz.base.util.ArrayUtil;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionCountInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.mission.adapter.MSToListAdapter;
import com.belrania.lanch.rl.statistics.mission.lifecycle.MissionStatisticsMode;
import com.belrania.lanch.rl.statistics.mission.mode.ContactPersonInfo;
import com.belrania.lanch.rl.statistics.mission.mode.MissionStatisticsInfo;
import com.belrania.lanch.rl.statistics.mission.util.TimeUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 我下发的任务
 */
public class MissionFromMeFragment extends BaseLifecycleFragment<MissionStatisticsMode> implements MSToListAdapter.OnItemClickListener {

    private RecyclerView mList;
    private String mAdcd;
    private String mAdcdName;
    /**
     * Holds single-quoted ids joined by commas, such as 'A','B'. It is built in onQueryArguments
     * and replaced as a whole by a river broadcast.
     */
    private String mRiverId = "";
    /**
     * Sent as the type filter until a type broadcast replaces it.
     */
    private String mType = "-1";
    /**
     * Filled in onQueryArguments for roles other than Hz. For Hz it stays empty until the contact
     * person result supplies it.
     */
    private String mUnitId = "";
    private String mYear;
    /**
     * Both dates stay null, as does mYear, when the arguments carry no year.
     */
    private String startDate;
    private String endDate;
    private List<MissionTypeInfo> missionTypeInfos;
    protected BroadcastReceiver mReceiver;
    protected LocalBroadcastManager lbm;
    private MSToListAdapter mAdapter;
    /**
     * mRiverName and mTypeName are set only by broadcasts, or for mRiverName by the Hz and Lly
     * roles, so the adapter can receive null for either.
     */
    private String mRiverName;
    private String mTypeName;

    /**
     * Stores the four values under the keys that onQueryArguments reads back. The list is cast to
     * Serializable, so its runtime class must implement it.
     */
    public static MissionFromMeFragment newInstance(String year, String adcdName, String adcd, List<MissionTypeInfo> missionTypeInfos) {
        MissionFromMeFragment missionFromMeFragment = new MissionFromMeFragment();
        Bundle args = new Bundle();
        args.putString("adcdName", adcdName);
        args.putString("adcd", adcd);
        args.putString("year", year);
        args.putSerializable("type_info", (Serializable) missionTypeInfos);
        missionFromMeFragment.setArguments(args);
        return missionFromMeFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken in onAttach so it exists before onBindListener registers the receiver and before
        // onDestroy unregisters it.
        lbm = LocalBroadcastManager.getInstance(context);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.fragment_mission_to;
    }

    @Override
    protected int contentResId() {
        return R.id.recyclerView;
    }

    @Override
    protected void initContentLayout(Bundle savedInstanceState) {
        // The arguments must be read before onFindView, because the adapter needs mAdcdName and
        // missionTypeInfos.
        onQueryArguments();
        onFindView();
        onBindListener();

        startLoading();
        // For Hz, the statistics query is issued only from the contact person success observer,
        // once a unit id is known.
        if (Share.getAccountManager().isRoleHz()) {
            viewModel.findContactPerson("FIND_CONTACT_PERSON", Share.getAccountManager().getProjectId(),
                    Share.getAccountManager().getGpsId());
        } else {
            viewModel.findTasktargetbSticByOrder("FIND_TASKTARGETB_STIC_BY_ORDER", mType, mUnitId, mRiverId, startDate, endDate);
        }
    }

    /**
     * Fills the year range, river filter and unit id that every statistics query sends.
     */
    protected void onQueryArguments() {
        Bundle bundle = getArguments();
        mAdcdName = bundle.getString("adcdName");
        mAdcd = bundle.getString("adcd");
        String year = bundle.getString("year");
        if (!TextUtils.isEmpty(year)) {
            // Only the first four characters are kept as the year, so the value must have at least
            // four.
            mYear = year.substring(0, 4);
            startDate = mYear + "-01-01" + " 00:00:00";
            endDate = mYear + "-12-31" + " 00:00:00";
            // For a year that has not ended, the range runs from the year's start to today instead
            // of its last day.
            if (TimeUtil.date2TimeStamp(endDate) > System.currentTimeMillis()) {
                //若当年还未结束则取当前日期
                endDate = TimeUtil.getFormatToday();
            }
        }
        // These roles filter by their first own river only. mRiverId stays empty if they have
        // none.
        if (Share.getAccountManager().isRoleHz() || Share.getAccountManager().isRoleLly()) {
            List<RiverLake> rivers = Share.getAccountManager().getRiverInformation().getMyRivers();
            if (!ArrayUtil.isListEmpty(rivers)) {
                mRiverId = "'" + rivers.get(0).getId() + "'";
                mRiverName = rivers.get(0).getName();
            }
        } else {
            StringBuilder riversBuilder = new StringBuilder();
            // The string always starts with this entry and gets a trailing comma after every id.
            // For adcd X and rivers R1 and R2, the trim below leaves 'QBHHX','R1','R2'.
            riversBuilder.append("'").append("QBHH" + mAdcd).append("',");
            RiverInformation riverInformation = Share.getAccountManager().getRiverInformation();
            if (Share.getAccountManager().getRoleCode().equals("ROLE_HZB")) {
                //河长办统计所有河流或者所有河湖
                List<RiverLake> rivers = riverInformation.getAllRivers();
                // When the tree flag is 1, the ids come from each top-level entry's children and
                // the top-level ids are skipped.
                if (riverInformation.getRiverLakeTree() == 1) {
                    for (RiverLake one : rivers) {
                        List<RiverLake> children = one.getChildren();
                        for (RiverLake two : children) {
                            riversBuilder.append("'").append(two.getId()).append("',");
                        }
                    }
                } else {
                    for (RiverLake one : rivers) {
                        riversBuilder.append("'").append(one.getId()).append("',");
                    }
                }
            } else {
                List<RiverLake> rivers = riverInformation.getMyRivers();
                for (RiverLake one : rivers) {
                    riversBuilder.append("'").append(one.getId()).append("',");
                }
            }
            mRiverId = riversBuilder.toString();
            // The builder always holds at least the first entry, so this check passes and the
            // removed last character is always that trailing comma.
            if (!TextUtils.isEmpty(mRiverId)) {
                // 去掉末尾多余的逗号
                mRiverId = mRiverId.substring(0, mRiverId.length() - 1);
            }
        }
        missionTypeInfos = (List<MissionTypeInfo>) bundle.getSerializable("type_info");
        List<AccountUnit> accountUnits = Share.getAccountManager().getUnits();
        // These roles prefer the first unit whose code starts with HZB_, and otherwise fall back
        // to the first unit in the list.
        if (Share.getAccountManager().isRoleHzb() || Share.getAccountManager().isRoleZhz() || Share.getAccountManager().isRoleYK()) {
            AccountUnit accountUnit = null;
            for (AccountUnit unit : accountUnits) {
                if (unit.getCode().startsWith("HZB_")) {
                    accountUnit = unit;
                    break;
                }
            }
            if (accountUnit != null) {
                mUnitId = accountUnit.getId() + "";
            } else {
                mUnitId = accountUnits.get(0).getId() + "";
            }
        } else if (!Share.getAccountManager().isRoleHz()) {
            mUnitId = accountUnits.get(0).getId() + "";
        }

    }

    protected void onFindView() {
        mList = findViewById(R.id.recyclerView);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        String regionLevel;
        // The name is checked for five characters in a fixed order, and the first match becomes
        // the level. A name containing both 市 and 县 gives 市; a name containing none gives an empty
        // string.
        if (mAdcdName.indexOf("市") != -1) {
            regionLevel = "市";
        } else if (mAdcdName.indexOf("州") != -1) {
            regionLevel = "州";
        } else if (mAdcdName.indexOf("镇") != -1) {
            regionLevel = "镇";
        } else if (mAdcdName.indexOf("县") != -1) {
            regionLevel = "县";
        } else if (mAdcdName.indexOf("乡") != -1) {
            regionLevel = "乡";
        } else {
            regionLevel = "";
        }
        mAdapter = new MSToListAdapter(getActivity(), getString(R.string.mission_to_title, mAdcdName), missionTypeInfos, mAdcd, regionLevel);
        mList.setAdapter(mAdapter);
        // With this fragment as listener, row and count clicks come back to onItemClick and
        // onCountClick.
        mAdapter.setListener(this);
    }

    private void onBindListener() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_CHANGE_YEAR");
        intentFilter.addAction("ACTION_MISSION_TO_CHANGE_TYPE");
        intentFilter.addAction("ACTION_MISSION_TO_CHANGE_RIVER");
        // The receiver is created only once. Any earlier registration is removed before it is
        // registered again, with the same action filter each time.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only a year change clears the adapter before reloading. Type and river
                    // changes keep the old rows until the new result arrives.
                    if (intent.getAction().equals("ACTION_CHANGE_YEAR")) {
                        String year = intent.getStringExtra("year");
                        if (!TextUtils.isEmpty(year)) {
                            mYear = year.substring(0, 4);
                            startDate = mYear + "-01-01" + " 00:00:00";
                            endDate = mYear + "-12-31" + " 00:00:00";
                            if (TimeUtil.date2TimeStamp(endDate) > System.currentTimeMillis()) {
                                //若当年还未结束则取当前日期
                                endDate = TimeUtil.getFormatToday();
                            }
                        }
                        mAdapter.clear();
                    }
                    if (intent.getAction().equals("ACTION_MISSION_TO_CHANGE_TYPE")) {
                        // Both extras are taken as they come, and an absent extra sets the field
                        // to null.
                        mType = intent.getStringExtra("type_id");
                        mTypeName = intent.getStringExtra("type_name");
                    }
                    if (intent.getAction().equals("ACTION_MISSION_TO_CHANGE_RIVER")) {
                        mRiverId = intent.getStringExtra("river_id");
                        mRiverName = intent.getStringExtra("river_name");
                    }
                    // Each of the three actions ends here, so every received broadcast reruns the
                    // query with the fields as they now stand.
                    onApplyData();
                }
            };
        }
        lbm.unregisterReceiver(mReceiver);
        lbm.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // The checks cover a destroy that happens before onAttach or before onBindListener has
        // run.
        if (lbm != null && mReceiver != null) {
            lbm.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * Shows the loading state and resends the query with the current fields. The result arrives
     * through the observers below.
     */
    public void onApplyData() {
        startLoading();
        viewModel.findTasktargetbSticByOrder("FIND_TASKTARGETB_STIC_BY_ORDER", mType, mUnitId, mRiverId, startDate, endDate);
    }

    @Override
    protected void observerSuccessData() {

        registerSuccess("FIND_TASKTARGETB_STIC_BY_ORDER", MissionStatisticsInfo.class)
                .observe(this, dataInfos -> {
                    if (mAdapter != null) {
                        // The dates and names passed are read when the result arrives, so they
                        // reflect the most recent broadcast.
                        mAdapter.setData(dataInfos, startDate, endDate, mTypeName, mRiverName);
                    }
                    loadedSuccess();
                });
        registerSuccess("FIND_CONTACT_PERSON", ContactPersonInfo.class)
                .observe(this, dataInfos -> {
                    // Only the first contact's first unit is used. When there is none, mUnitId
                    // keeps its value from onQueryArguments, which is empty for Hz, so loading
                    // fails with a message instead of querying.
                    if (dataInfos.getData() != null && dataInfos.getData().size() > 0) {
                        ContactPersonInfo.DataBean dataInfo = dataInfos.getData().get(0);
                        if (dataInfo.getUnits() != null && dataInfo.getUnits().size() > 0) {
                            mUnitId = dataInfo.getUnits().get(0).getGroupID() + "";
                        }
                    }
                    if (!TextUtils.isEmpty(mUnitId)) {
                        viewModel.findTasktargetbSticByOrder("FIND_TASKTARGETB_STIC_BY_ORDER",
                                mType, mUnitId, mRiverId, startDate, endDate);
                    }else{
                        loadedFailure("单位ID为空");
                    }
                });


    }

    @Override
    protected void observerErrorData() {
        // Both the statistics query and the contact-person lookup end the loading state on error.
        registerError("FIND_TASKTARGETB_STIC_BY_ORDER", String.class)
                .observe(this, errorMessage -> {
                    loadedFailure("");
                    // The toast shows the message carried by the error.
                    ToastHelper.showToast(getActivity(),errorMessage);
                });
        registerError("FIND_CONTACT_PERSON", String.class)
                .observe(this, errorMessage -> {
                    loadedFailure("");
                    ToastHelper.showToast(getActivity(),errorMessage);
                });
    }

    @Override
    public void onItemClick(int position, MissionStatisticsInfo.SubsticlistBean substiclistBean) {
        String title = getString(R.string.mission_to_list_title, mAdcdName);
        MissionCountInfo countInfo = new MissionCountInfo();
        countInfo.setTotal(substiclistBean.getAllNum() + "");
        countInfo.setDelay(substiclistBean.getDelayNum() + "");
        countInfo.setDoing(substiclistBean.getRunNum() + "");
        countInfo.setDone(substiclistBean.getEndNum() + "");
        MissionListActivity.startMissionList(getActivity(), true,
                countInfo, title, mRiverId, mType, 0, mUnitId, missionTypeInfos, mYear, mAdcd, mAdcdName,substiclistBean.getGroupid());
    }

    @Override
    public void onCountClick(int level, MissionStatisticsInfo statisticsInfo) {
        String title = getString(R.string.mission_to_list_title, mAdcdName);
        MissionCountInfo countInfo = new MissionCountInfo();
        countInfo.setTotal(statisticsInfo.getAllNum() + "");
        countInfo.setDelay(statisticsInfo.getDelayNum() + "");
        countInfo.setDoing(statisticsInfo.getRunNum() + "");
        countInfo.setDone(statisticsInfo.getEndNum() + "");
        MissionListActivity.startMissionList(getActivity(), true,
                countInfo, title, mRiverId, mType, level, mUnitId, missionTypeInfos, mYear, mAdcd, mAdcdName);
    }

    @Override
    protected void requestBusiness() {

    }
}
