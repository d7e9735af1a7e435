/*
 * Shows a list of missions and reloads it whenever a local broadcast reports a changed menu filter
 * or a mission update. onAttach creates the presenter and registers the receiver on lbm, and
 * onShow starts the first load once an activity is present. refreshList reads the current menu
 * parameters from the host MissionMainActivity and calls one of two presenter queries. The
 * presenter answers through onMissionListDataGet or onError, which fill MissionListView, show the
 * empty view or show a toast. The fromMe flag picks the query and decides whether the new-item
 * indicator cache is touched.
 */
package com.belrania.lanch.rl.biz.mission.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.mission.model.beans.MissionHzsInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.PeopleInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionDetailInfo;
import com.belrania.lanch.rl.biz.mission.model.beans.TargetMissionListInfo;
import com.belrania.lanch.rl.biz.mission.presenter.MissionListPresenter;
import com.belrania.lanch.rl.biz.mission.presenter.listeners.IMissionListListener;
import com.belrania.lanch.rl.biz.mission.ui.widget.MissionListView;
import com.belrania.lanch.rl.biz.mission.util.MissionUtil;
import com.belrania.lanch.rl.biz.mission.util.NewIndicatorCacheManager;

import java.util.ArrayList;
import java.util.List;

public class FragmentMissionList extends BaseMissionFragment implements IMissionListListener {
    /**
     * Guards the first load, with its progress dialog, so it runs only on the first onShow that
     * finds an activity; later reloads come from broadcasts.
     */
    private boolean inited = false;

    /**
     * Not assigned in this class. When true, the list uses getMissionsFromMe, ignores
     * ACTION_MISSION_UPDATE and leaves the indicator cache alone.
     */
    protected boolean fromMe;

    /**
     * Read from NewIndicatorCacheManager on the first show, and only for the to-me list. It is
     * passed to the list view and decides how loaded ids reach the cache.
     */
    private boolean isFirstUse;

    private MissionListPresenter presenter;

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_mission_list;
    }

    @Override
    protected int contentResId() {
        return R.id.mission_list_view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The presenter gets this fragment as its listener, so query results come back through
        // onMissionListDataGet and onError.
        presenter = new MissionListPresenter(getLifecycle(), this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_MENU_ITEM_STATE");
        filter.addAction("ACTION_MENU_ITEM_TIME");
        filter.addAction("ACTION_MENU_ITEM_TYPE");
        filter.addAction("ACTION_MENU_ITEM_RIVER");
        filter.addAction("ACTION_MISSION_UPDATE");

        // The receiver is built once and reused if onAttach runs again, but each onAttach
        // registers it with the filter.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    BizLogger.debug(TAG, "onReceive " + action);

                    // Maps the action to a code; an action outside the five stays at -1 and causes
                    // no reload.
                    int actionCode = -1;
                    switch (action) {
                        case "ACTION_MENU_ITEM_STATE":
                            actionCode = 0;
                            break;
                        case "ACTION_MENU_ITEM_TIME":
                            actionCode = 1;
                            break;
                        case "ACTION_MENU_ITEM_TYPE":
                            actionCode = 2;
                            break;
                        case "ACTION_MENU_ITEM_RIVER":
                            actionCode = 3;
                            break;
                        case "ACTION_MISSION_UPDATE":
                            actionCode = 4;
                            break;
                        default:
                            break;
                    }

                    switch (actionCode) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            refreshList();
                            break;
                        // A mission update refreshes only the to-me list; the from-me list ignores
                        // it.
                        case 4:
                            if(!fromMe) {
                                refreshList();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        lbm.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mContentView = view.findViewById(R.id.mission_list_view);
        initEmptyView(view);
    }

    @Override
    public void onShow() {
        super.onShow();

        BizLogger.debug(TAG, "onShow inited " + inited);

        if (!inited) {
            if (!fromMe) {
                isFirstUse = NewIndicatorCacheManager.getInstance().isFirstUse(getContext());

                BizLogger.debug(TAG, "onShow isFirstUse " + isFirstUse);
            }

            // Without an activity, inited stays false, so the next onShow tries again; refreshList
            // needs the activity for its menu parameters.
            if (getActivity() != null) {
                inited = true;
                showProgressDialog();

                refreshList();
            }
        }
    }

    private void refreshList() {
        // Requires the host to be MissionMainActivity. A null parameter set closes the dialog that
        // onShow may have opened and loads nothing.
        MissionMainActivity.MenuParamWrapper param = ((MissionMainActivity) getActivity()).getCurrentMenuData();

        if (param == null) {
            dismissProgressDialog();
            return;
        }

        BizLogger.debug(TAG, "refreshList param " + param + " fromMe " + fromMe);

        if (fromMe) {
            presenter.getMissionsFromMe(param.type, param.groupId, param.beginDate, param.endDate, param.state, param.riverId);
        } else {
            String gpsGroupId = "";

            // Builds the GPS id argument by role. The Hz role sends its own GPS id unquoted.
            // Leader roles with subordinates whose ids are A and B, and groupId G, send
            // 'A','B','G'. Any other role sends 'G'.
            if(BizUtils.isRoleHz()){
                gpsGroupId = BizUtils.getStrGpsId();
            }else{
                StringBuilder sb = new StringBuilder();

                if( BizUtils.isRoleLDBM() || BizUtils.isRoleLLY()){
                    // 如果实是领导，就获取他下面的人，一起请求
                    MissionHzsInfo hzsInfo = MissionUtil.getHzsInfo();

                    if(hzsInfo != null && hzsInfo.getData() != null){
                        for(PeopleInfo peopleInfo : hzsInfo.getData()){
                            sb.append("'")
                                    .append(peopleInfo.getGpsID())
                                    .append("',");
                        }
                    }
                }

                // groupId always comes last and has no trailing comma, so the commas after earlier
                // entries yield a well-formed quoted list.
                sb.append("'")
                .append(param.groupId)
                .append("'");

                gpsGroupId = sb.toString();
            }
            
            presenter.getMissionsToMe(param.type, gpsGroupId, param.beginDate, param.endDate, param.state, param.riverId);
        }
    }

    @Override
    public void onMissionListDataGet(TargetMissionListInfo data) {
        dismissProgressDialog();

        // The list view is configured only when at least one mission came back.
        if (data != null && data.getDataList() != null && data.getDataList().size() > 0) {
            showEmptyView(false);

            MissionListView listView = (MissionListView) mContentView;
            listView.setFromMe(fromMe);
            listView.setFirstUse(isFirstUse);
            // Requires the host activity to implement MissionItemClickListener.
            listView.setItemClickListener((MissionListView.MissionItemClickListener) getActivity());
            listView.setListInfo(data);

            List<TargetMissionDetailInfo> dataList = data.getDataList();
            List<String> ids = new ArrayList<>();

            // Collects every mission's ttid for the indicator cache below.
            for (TargetMissionDetailInfo i : dataList) {
                ids.add(i.getTtid());
            }

            // For the to-me list, the first use adds all loaded ttids through
            // addInCacheOnFirstUse; later loads call initCacheList instead.
            if (!fromMe) {
                if (isFirstUse) {
                    NewIndicatorCacheManager.getInstance().addInCacheOnFirstUse(getContext(), ids);
                } else {
                    NewIndicatorCacheManager.getInstance().initCacheList(getContext());
                }
            }
        } else {
            // Null data, a null list and an empty list all show the empty view.
            showEmptyView(true);
        }
    }

    @Override
    public void onError(BaseBizErrorInfo error) {
        dismissProgressDialog();

        Toast.makeText(getContext(), getErrorMsg(error), Toast.LENGTH_SHORT).show();
    }

}
