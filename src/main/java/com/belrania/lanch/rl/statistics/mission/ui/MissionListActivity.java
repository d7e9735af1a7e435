/*
 * Reads query conditions from the intent, turning the year into a date range, then loads a mission
 * list through MissionStatisticsMode with one of two requests chosen by fromMe. The MSMenuWrapper
 * filter bar talks back through two local broadcasts: on the create action the activity fills the
 * bar's type, region and status menus from its stored fields, and on the update action it copies
 * the bar's status, type and river back into those fields, clears the list and reloads. Both
 * requests report results and errors under their own tags to shared handlers, and clicking an item
 * opens the mission detail page through DTExternalAPI.
 */
package com.belrania.lanch.rl.statistics.mission.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.biz.external.DTExternalAPI;
import com.belrania.lanch.rl.biz.external.beans.MissionParam;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionCountInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.share.base.BaseLifecycleNavigationActivity;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.mission.lifecycle.MissionStatisticsMode;
import com.belrania.lanch.rl.statistics.mission.util.TimeUtil;
import com.belrania.lanch.rl.statistics.mission.widget.MSListView;
import com.belrania.lanch.rl.statistics.mission.widget.MSMenuWrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务统计的任务列表：以统计页传入的条件（类型、单位、河湖、状态、年份）查询任务，
 * 可在筛选栏中改变状态、类型与河湖，点击任务打开任务详情。
 */
public class MissionListActivity extends BaseLifecycleNavigationActivity<MissionStatisticsMode> implements MSListView.MissionItemClickListener {

    /**
     * Actions handed to the filter bar for filter changes and for menu creation; both are
     * registered in onCreate and unregistered in onDestroy.
     */
    private static final String ACTION_MENU_UPDATE = "ACTION_MISSION_LIST_MENU_UPDATE";
    private static final String ACTION_MENU_CREATE = "ACTION_MISSION_LIST_MENU_CREATE";
    /**
     * Each tag is used for its request and for the matching success and error observers.
     */
    private static final String TAG_FROM_ME = "FIND_TASKTARGETB_STIC_LIST_BY_ORDER";
    private static final String TAG_TO_ME = "FIND_DO_WORK_STIC_LIST_BY_ORDER";

    /**
     * Chooses the request in requestBusiness and is passed to the list view.
     */
    private boolean fromMe;
    /**
     * Counts rebuilt from the intent and passed to the list view with each result.
     */
    private MissionCountInfo countInfo;
    private String mRiverId;
    private String mType;
    /**
     * Status filter, first from the intent, then from the filter bar.
     */
    private int mStatus;
    private String mUnitId;
    private List<MissionTypeInfo> missionTypes;
    private String mAdcd;
    private String mAdcdName;
    private String mGroupId;
    /**
     * Text range "yyyy-MM-dd HH:mm:ss"; both stay null when no year is given.
     */
    private String startDate;
    private String endDate;

    private MSMenuWrapper menuWrapper;
    private MSListView listView;
    private LocalBroadcastManager lbm;
    private BroadcastReceiver receiver;

    public static void startMissionList(Activity activity, boolean fromMe, MissionCountInfo countInfo, String title,
                                        String riverId, String type, int position, String unitId,
                                        List<MissionTypeInfo> missionTypes, String year, String adcd, String adcdName) {
        // Overload that passes an empty group id.
        startMissionList(activity, fromMe, countInfo, title, riverId, type, position, unitId, missionTypes, year, adcd, adcdName, "");
    }

    /**
     * @param position 任务状态：0 全部，1 已完成，2 正常进行，3 延期
     * @param groupId  责任单位，仅"下发任务"按单位查看时传入
     */
    public static void startMissionList(Activity activity, boolean fromMe, MissionCountInfo countInfo, String title,
                                        String riverId, String type, int position, String unitId,
                                        List<MissionTypeInfo> missionTypes, String year, String adcd, String adcdName,
                                        String groupId) {
        Intent intent = new Intent(activity, MissionListActivity.class);
        intent.putExtra("fromMe", fromMe);
        // countInfo must not be null; its counts travel as separate extras and are read back as
        // strings in onQueryArguments.
        intent.putExtra("total", countInfo.getTotal());
        intent.putExtra("done", countInfo.getDone());
        intent.putExtra("doing", countInfo.getDoing());
        intent.putExtra("delay", countInfo.getDelay());
        intent.putExtra("title", title);
        intent.putExtra("riverId", riverId);
        intent.putExtra("type", type);
        intent.putExtra("status", position);
        intent.putExtra("unitId", unitId);
        // A null type list becomes an empty list; copying into an ArrayList gives putExtra a
        // Serializable value.
        intent.putExtra("typeInfos", missionTypes == null ? new ArrayList<>() : new ArrayList<>(missionTypes));
        intent.putExtra("year", year);
        intent.putExtra("adcd", adcd);
        intent.putExtra("adcdName", adcdName);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_list);
        // Must run before the views are set up, since the title and the list's fromMe flag come
        // from it.
        onQueryArguments();
        setTitle(getIntent().getStringExtra("title"));

        listView = findViewById(R.id.mission_list);
        listView.setFromMe(fromMe);
        listView.setItemClickListener(this);
        menuWrapper = findViewById(R.id.menu_wrapper);
        menuWrapper.setNotifyAction(ACTION_MENU_UPDATE);
        menuWrapper.setCreateNotifyAction(ACTION_MENU_CREATE);

        // The receiver is registered before the first load, so a create broadcast from the bar is
        // not missed once it starts sending.
        lbm = LocalBroadcastManager.getInstance(this);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ACTION_MENU_CREATE.equals(intent.getAction())) {
                    // The menus can only be filled once the bar has built its fixed menus.
                    menuWrapper.setTypeData(missionTypes, mType);
                    // getAdcdType gives the bar the region's level suffix, e.g. a name containing
                    // 县 gives 县.
                    menuWrapper.setAdcdInfo(mAdcd, getAdcdType(mAdcdName), mRiverId);
                    // Restores the status the list was opened with.
                    menuWrapper.setCurrentStatusId(mStatus);
                } else {
                    mStatus = menuWrapper.getCurrentStatusId();
                    mType = menuWrapper.getCurrentTypeId();
                    // An empty river id from the bar leaves the previous one in place rather than
                    // replacing it.
                    if (!TextUtils.isEmpty(menuWrapper.getCurrentRiverId())) {
                        mRiverId = menuWrapper.getCurrentRiverId();
                    }
                    // Cleared first so rows of the old filter are not mixed with the new result.
                    listView.clearData();
                    startLoading();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_MENU_CREATE);
        filter.addAction(ACTION_MENU_UPDATE);
        lbm.registerReceiver(receiver, filter);

        // The first load uses the conditions from the intent.
        startLoading();
    }

    private void onQueryArguments() {
        Intent intent = getIntent();
        fromMe = intent.getBooleanExtra("fromMe", false);
        countInfo = new MissionCountInfo();
        countInfo.setTotal(intent.getStringExtra("total"));
        countInfo.setDone(intent.getStringExtra("done"));
        countInfo.setDoing(intent.getStringExtra("doing"));
        countInfo.setDelay(intent.getStringExtra("delay"));
        mRiverId = intent.getStringExtra("riverId");
        mType = intent.getStringExtra("type");
        // Defaults to 0 when the extra is absent.
        mStatus = intent.getIntExtra("status", 0);
        mUnitId = intent.getStringExtra("unitId");
        // The ArrayList put by startMissionList; null if the extra is absent.
        missionTypes = (List<MissionTypeInfo>) intent.getSerializableExtra("typeInfos");
        mAdcd = intent.getStringExtra("adcd");
        mAdcdName = intent.getStringExtra("adcdName");
        mGroupId = intent.getStringExtra("groupId");
        String year = intent.getStringExtra("year");
        if (!TextUtils.isEmpty(year)) {
            // Same range as the statistics pages: the whole year, ending today for the current year.
            year = year.substring(0, 4);
            startDate = year + "-01-01 00:00:00";
            endDate = year + "-12-31 00:00:00";
            // If the last day of the year is still ahead, the end becomes TimeUtil's today value,
            // so the current year ends today and past years end at the start of December 31.
            if (TimeUtil.date2TimeStamp(endDate) > System.currentTimeMillis()) {
                endDate = TimeUtil.getFormatToday();
            }
        }
    }

    /**
     * 区划名称的级别后缀，如"昆明市"为"市"，用于"全市河湖"
     */
    private static String getAdcdType(String adcdName) {
        if (adcdName == null) return "";
        // Checked in this order and the first match wins, so a name containing both 市 and 县 gives
        // 市.
        for (String level : new String[]{"市", "州", "县", "镇", "乡"}) {
            if (adcdName.contains(level)) return level;
        }
        // Null and names with none of these characters give an empty string.
        return "";
    }

    @Override
    protected void requestBusiness() {
        if (fromMe) {
            // Only this request carries the group id.
            viewModel.findTasktargetbSticListByOrder(TAG_FROM_ME, mType, mUnitId, mRiverId, startDate, endDate, mStatus, mGroupId);
        } else {
            viewModel.findDoWorkSticListByOrder(TAG_TO_ME, mType, mUnitId, mRiverId, startDate, endDate, mStatus);
        }
    }

    @Override
    protected void observerSuccessData() {
        // Both tags return TargetMissionListInfo and share one handler.
        registerSuccess(TAG_FROM_ME, TargetMissionListInfo.class).observe(this, this::showList);
        registerSuccess(TAG_TO_ME, TargetMissionListInfo.class).observe(this, this::showList);
    }

    @Override
    protected void observerErrorData() {
        registerError(TAG_FROM_ME, String.class).observe(this, this::showError);
        registerError(TAG_TO_ME, String.class).observe(this, this::showError);
    }

    private void showList(TargetMissionListInfo info) {
        loadedSuccess();
        // Each result is shown with the same date range and counts read at start.
        listView.setListInfo(info, startDate, endDate, countInfo);
    }

    private void showError(String msg) {
        // loadedFailure runs for every error; the toast is shown only for non-empty text.
        loadedFailure(msg);
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.showToast(this, msg);
        }
    }

    @Override
    public void onMissionItemClicked(String ttId, boolean isFromMe, String groupId, int progress) {
        // The list view supplies the id, group, progress and direction of the clicked mission.
        DTExternalAPI.showMissionDetailPage(this, new MissionParam(ttId, groupId, progress, isFromMe));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate so no further broadcasts reach this
        // activity.
        lbm.unregisterReceiver(receiver);
        super.onDestroy();
    }
}
