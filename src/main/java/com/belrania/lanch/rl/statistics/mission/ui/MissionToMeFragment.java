/*
 * Shows one area's mission statistics for a year as a list, filtered by year, mission type and
 * river. onQueryArguments reads the arguments once and uses the current account to derive the
 * query mode (mFindType), the quoted unit id list and, in mode 0, the quoted river id list.
 * onApplyData sends these to the view model under the key FIND_DO_WORK_STIC_BY_ORDER, and the
 * success and error observers fill the adapter or show a toast. Local broadcasts change the shared
 * filter fields and trigger a reload. Tapping a row or a count opens MissionListActivity with the
 * same filters.
 */
package com.belrania.lanch.rl.statistics.mission.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionCountInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionTypeInfo;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.account.mode.AccountUnit;
import com.belrania.lanch.rl.share.account.mode.RiverInformation;
import com.belrania.lanch.rl.share.account.mode.RiverLake;
import com.belrania.lanch.rl.share.account.mode.RiverLeader;
import com.belrania.lanch.rl.share.base.BaseLifecycleFragment;
import com.belrania.lanch.rl.statistics.R;
import com.belrania.lanch.rl.statistics.mission.adapter.MSFromListAdapter;
import com.belrania.lanch.rl.statistics.mission.lifecycle.MissionStatisticsMode;
import com.belrania.lanch.rl.statistics.mission.mode.MissionStatisticsInfo;
import com.belrania.lanch.rl.statistics.mission.util.TimeUtil;

import java.io.Serializable;
import java.util.List;

public class MissionToMeFragment extends BaseLifecycleFragment<MissionStatisticsMode> implements MSFromListAdapter.OnItemClickListener {

  private RecyclerView mList;
  private MSFromListAdapter mAdapter;
  private String startDate;
  private String endDate;
  /**
   * Type filter sent only in mode 1; it stays "-1" until a type-change broadcast arrives, and mode
   * 0 always sends "-1".
   */
  private String mType = "-1";
  private String mUnitId = "";
  /**
   * In mode 0 this holds quoted, comma-separated river ids, such as 'a','b'; a river-change
   * broadcast replaces it.
   */
  private String mRiverId = "";
  /**
   * 0 queries by the account's rivers and 1 by mission type; the role picks the first value and
   * the change-tab broadcast can switch it later.
   */
  private int mFindType = 1;
  private List<MissionTypeInfo> missionTypeInfos;
  private String mAdcd,mYear,riverFlag;
  private String mAdcdName;
  private String mTypeName,mRiverName;
  protected LocalBroadcastManager lbm;

  public MissionToMeFragment() {
  }

  /**
   * The type list is cast to Serializable, so the list passed in must implement it or the cast
   * throws ClassCastException.
   */
  public static MissionToMeFragment newInstance(String year,String adcdName,String adcd,List<MissionTypeInfo> missionTypeInfos,String riverFlag) {
    MissionToMeFragment fragment = new MissionToMeFragment();
    Bundle bundle=new Bundle();
    bundle.putString("adcdName",adcdName);
    bundle.putString("adcd",adcd);
    bundle.putString("year",year);
    bundle.putString("riverflag",riverFlag);
    bundle.putSerializable("type_info", (Serializable) missionTypeInfos);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    lbm = LocalBroadcastManager.getInstance(context);
  }

  @Override
  public void onDestroy() {
    // Balances the registration in onBindListener, which can run again on the same receiver
    // instance.
    if (lbm != null && mReceiver != null) {
      lbm.unregisterReceiver(mReceiver);
    }
    super.onDestroy();
  }

  @Override
  protected void requestBusiness() {

  }

  @Override
  protected int fragmentLayoutId() {
    return R.layout.fragment_mission_from;
  }

  @Override
  protected int contentResId() {
    return R.id.recyclerView;
  }

  @Override
  protected void initContentLayout(Bundle savedInstanceState) {
    // Order matters: onFindView needs mAdcdName and missionTypeInfos from the arguments, and the
    // receiver is registered before the first load.
    onQueryArguments();
    onFindView();
    onBindListener();
    onApplyData();

  }
  protected void onQueryArguments(){
    riverFlag= getArguments().getString("riverflag");
    mAdcdName =getArguments().getString("adcdName");
    mAdcd = getArguments().getString("adcd");
    String start = getArguments().getString("year");
    if(!TextUtils.isEmpty(start)){
      // Expects the year argument to have at least four characters. Only those first four are
      // kept, so "2023" gives 2023-01-01 00:00:00 to 2023-12-31 00:00:00.
      mYear = start.substring(0,4);
      startDate = mYear+"-01-01 00:00:00";
      endDate =mYear+"-12-31 00:00:00";
      // For the current year, the end date is clamped to today so the range never ends in the
      // future.
      if(TimeUtil.date2TimeStamp(endDate) > System.currentTimeMillis()) {
        endDate = TimeUtil.getFormatToday();
      }
    }

    getUnitId();
    // Hzb, Zhz and YK roles query by type (1), Hz and Lly query by river (0), and any other role
    // falls back to 1. The role check runs before missionTypeInfos is read, and the river list
    // below is built only for mode 0.
    if(Share.getAccountManager().isRoleHzb() || Share.getAccountManager().isRoleZhz() || Share.getAccountManager().isRoleYK()){
      mFindType = 1;
    } else if(Share.getAccountManager().isRoleHz()||Share.getAccountManager().isRoleLly()){
      mFindType = 0;
    } else {
      mFindType = 1;
    }

    missionTypeInfos = (List<MissionTypeInfo>) getArguments().getSerializable("type_info");
    if(mFindType != 1){
      // Comma-separated list of quoted river ids
      StringBuilder riversBuilder = new StringBuilder();
      // This entry is always appended first, so the list is never empty. With adcd 420100 and
      // rivers a and b the result is 'QBHH420100','a','b'.
      riversBuilder.append("'").append("QBHH" + mAdcd).append("',");
      RiverInformation riverInformation = Share.getAccountManager().getRiverInformation();
      if(Share.getAccountManager().getRoleCode().equals("ROLE_HZB")){
        List<RiverLake> riverLakes=riverInformation.getAllRivers();
        // When getRiverLakeTree() is 1, only each top-level river's children are added, not the
        // top-level ids themselves.
        if(riverInformation.getRiverLakeTree()==1){
          for(RiverLake river : riverLakes) {
            for(RiverLake lake : river.getChildren()){
              riversBuilder.append("'").append(lake.getId()).append("',");
            }
          }
        }else{
          for ( RiverLake lake: riverLakes){
            riversBuilder.append("'").append(lake.getId()).append("',");
          }
        }
      }else {
        List<RiverLake> riverLakes = riverInformation.getMyRivers();
        for ( RiverLake lake: riverLakes){
          riversBuilder.append("'").append(lake.getId()).append("',");
        }

      }

      mRiverId = riversBuilder.toString();
      // Drops the trailing comma left by the last append.
      if (!TextUtils.isEmpty(mRiverId)) {
        mRiverId = mRiverId.substring(0, mRiverId.length() - 1);
      }
    }
  }
  /**
   * Builds the quoted unit filter for the query. In the first and last branches, units must not be
   * empty, because the code falls back to units.get(0).
   */
  private void getUnitId(){
    final List<AccountUnit> units = Share.getAccountManager().getUnits();
    if(Share.getAccountManager().isRoleHzb() || Share.getAccountManager().isRoleZhz()|| Share.getAccountManager().isRoleYK()){
      AccountUnit unit = null;
      for(AccountUnit item : units){
        // The first unit whose code starts with HZB_ wins; the others are ignored.
        if(item.getCode().startsWith("HZB_")){
          unit = item;
          break;
        }
      }
      if(unit != null){
        mUnitId = "'"+ unit.getId() +"'";
      } else {
        mUnitId = "'"+ units.get(0).getId() +"'";
      }
    }  else if(Share.getAccountManager().isRoleHz()){
      mUnitId = "'"+ Share.getAccountManager().getGpsId() +"'";
    } 
    else if(Share.getAccountManager().isRoleLly()){
      mUnitId=getHzId();
    }
    else {
      mUnitId = "'"+ units.get(0).getId() +"'";
    }
  }
  /**
   * Collects every leader's gps id across the rivers selected by riverFlag as a quoted list. Two
   * leaders g1 and g2 give 'g1','g2'.
   */
  private String getHzId(){
    StringBuilder gpsIdBuilder = new StringBuilder();
    List<RiverLake> myRiver = Share.getAccountManager().getRivers(riverFlag);
    for(RiverLake lake : myRiver){
      for (RiverLeader leader: lake.getRiverLeaders()){
        gpsIdBuilder.append("'").append(leader.getGpsId()).append("'").append(",");
      }

    }
    String gpsStr = gpsIdBuilder.toString();
    // If no river has any leader, the string is empty and is returned as it is.
    if (!TextUtils.isEmpty(gpsStr)) {
      gpsStr = gpsStr.substring(0,gpsStr.length()-1);
    }
    return gpsStr;
  }

  protected void onFindView(){
    mList = findViewById(R.id.recyclerView);
    mList.setLayoutManager(new LinearLayoutManager(getActivity()));
    String dw="";
    // "市" takes priority. Otherwise the first of 州, 镇, 县 and 乡 found, in that order, is used, so a
    // name with both 州 and 县 gives 州. No match leaves it empty, and mAdcdName must not be null.
    if(mAdcdName.indexOf("市")==-1) {
      if (mAdcdName.indexOf("州") != -1) {
        dw = "州";
      } else if (mAdcdName.indexOf("镇") != -1) {
        dw = "镇";
      } else if (mAdcdName.indexOf("县") != -1) {
        dw = "县";
      } else if (mAdcdName.indexOf("乡") != -1) {
        dw = "乡";
      }
    }else{
      dw="市";
    }
    mAdapter = new MSFromListAdapter(getActivity(), getString(R.string.mission_from_title,mAdcdName), missionTypeInfos,mAdcd,dw);
    mList.setAdapter(mAdapter);
    mAdapter.setListener(this);

  }
  private void onBindListener(){
    IntentFilter filter = new IntentFilter();
    filter.addAction("ACTION_CHANGE_YEAR");
    filter.addAction("ACTION_MISSION_FROM_CHANGE_TAB");
    filter.addAction("ACTION_MISSION_FROM_CHANGE_TYPE");
    filter.addAction("ACTION_MISSION_FROM_CHANGE_RIVER");
    // The receiver is created once and reused, so registering it again does not leave a second
    // live instance.
    if(mReceiver == null){
      mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if(intent.getAction().equals("ACTION_MISSION_FROM_CHANGE_TAB")){
            // A missing extra switches to river mode (0).
            mFindType = intent.getIntExtra("find_type", 0);
          }
          if(intent.getAction().equals("ACTION_CHANGE_YEAR")){
            String start = intent.getStringExtra("year");
            if(!TextUtils.isEmpty(start)){
              // Applies the same four-character year and today-clamp rule as onQueryArguments.
              mYear = start.substring(0,4);
              startDate = mYear+"-01-01 00:00:00";
              endDate =mYear+"-12-31 00:00:00";
              if(TimeUtil.date2TimeStamp(endDate) > System.currentTimeMillis()) {
                endDate = TimeUtil.getFormatToday();
              }
            }
            // Clears the old year's rows before the reload fills new ones.
            mAdapter.clear();
          }
          if(intent.getAction().equals("ACTION_MISSION_FROM_CHANGE_TYPE")){
            mType = intent.getStringExtra("type_id");
            mTypeName=intent.getStringExtra("type_name");
          }
          if(intent.getAction().equals("ACTION_MISSION_FROM_CHANGE_RIVER")){
            mRiverId = intent.getStringExtra("river_id");
            mRiverName=intent.getStringExtra("river_name");
          }
          // Every one of the four filtered actions ends in a fresh query that uses the updated
          // fields.
          onApplyData();
        }
      };
    }
    lbm.registerReceiver(mReceiver, filter);
  }

  public void onApplyData(){
    startLoading();
    // In mode 0 the type is fixed at "-1" and the river list filters the query. In mode 1 the
    // river is empty and mType filters it.
    if(mFindType== 0){
      viewModel.findDoWorkSticByOrder("FIND_DO_WORK_STIC_BY_ORDER", "-1", mUnitId, mRiverId, startDate, endDate,mFindType);
    }else {
      viewModel.findDoWorkSticByOrder("FIND_DO_WORK_STIC_BY_ORDER", mType, mUnitId,"", startDate, endDate,mFindType);
    }

  }

  @Override
  protected void observerSuccessData() {

    registerSuccess("FIND_DO_WORK_STIC_BY_ORDER", MissionStatisticsInfo.class).observe(this, new Observer<MissionStatisticsInfo>() {
      @Override
      public void onChanged(MissionStatisticsInfo missionStatisticsInfo) {
        // A null payload counts as a failed load, and the adapter is left as it was.
        if(missionStatisticsInfo != null){
          if(mAdapter != null){
            // The adapter receives the current mode, dates and names, so a broadcast that arrives
            // between request and response affects how the rows are shown.
            mAdapter.setData(missionStatisticsInfo,mFindType,startDate,endDate,mTypeName,mRiverName);
          }
          loadedSuccess();
        } else {
          loadedFailure("");
        }
      }
    });

  }

  @Override
  protected void observerErrorData() {

    registerError("FIND_DO_WORK_STIC_BY_ORDER", String.class).observe(this, new Observer<String>() {
      @Override
      public void onChanged(String msg) {
        loadedFailure("");
        // The server message is shown to the user, while the loading view gets an empty failure
        // text.
        ToastHelper.showToast(getActivity(), msg);
      }
    });

  }

  @Override
  public void onItemClick(int position, MissionStatisticsInfo.SubsticlistBean bean) {
    String title = getString(R.string.mission_from_list_title,mAdcdName);

    MissionCountInfo info = new MissionCountInfo();
    // The counts are copied into strings for the list screen's summary header.
    info.setTotal(""+bean.getAllNum());
    info.setDelay(""+bean.getDelayNum());
    info.setDoing(""+bean.getRunNum());
    info.setDone(""+bean.getEndNum());
    // In mode 0 the row's group id is passed in the type slot along with the river list. In mode 1
    // it is quoted and passed as the river while mType stays the type. Both branches pass position
    // 0.
    if(mFindType==0){
      MissionListActivity.startMissionList(getActivity(),false,info,title,mRiverId,bean.getGroupid(),0,mUnitId,missionTypeInfos, mYear,mAdcd,this.mAdcdName);

    }else {
      MissionListActivity.startMissionList(getActivity(), false, info, title, "'" + bean.getGroupid() + "'", mType, 0, mUnitId, missionTypeInfos, mYear,mAdcd,this.mAdcdName);
    }

  }

  @Override
  public void onCountClick(int position, MissionStatisticsInfo bean) {
    String title = getString(R.string.mission_from_list_title, mAdcdName);
    MissionCountInfo info = new MissionCountInfo();
    info.setTotal("" + bean.getAllNum());
    info.setDelay("" + bean.getDelayNum());
    info.setDoing("" + bean.getRunNum());
    info.setDone("" + bean.getEndNum());

    // Unlike a row click, this passes the tapped position and the current river and type filters
    // unchanged.
    MissionListActivity.startMissionList(getActivity(), false, info, title, mRiverId,mType, position, mUnitId, missionTypeInfos, mYear, mAdcd,this.mAdcdName);
  }

  /**
   * Created lazily in onBindListener and unregistered in onDestroy.
   */
  protected BroadcastReceiver mReceiver;
}
