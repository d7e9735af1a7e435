/*
 * Shows a single patrol record (start and end addresses, linked river and chief, issue count,
 * duration, distance and GPS track on a map) and lets the user reassign the river, save, submit or
 * delete it. onResume asks PatrolInfoPresenter for the record once, and the presenter answers
 * through the IPatrolViewListener callbacks, which store the result in mPatrolInfo and fill the
 * views. User actions edit the data bean inside mPatrolInfo in place and then call back into the
 * presenter; a submit runs as a save followed by a submit, chained through the mSubmitClicked
 * flag. Which menu entries and editing controls exist depends on view type, source, the user's
 * role and whether the record is already submitted.
 */
package com.belrania.lanch.rl.biz.records.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrania.develop.design.helper.DisplayHelper;
import com.belrania.develop.design.helper.ToastHelper;
import com.belrania.develop.map.mode.MapDotPoint;
import com.belrania.develop.map.mode.MapTrack;
import com.belrania.develop.map.mode.MapTrackSection;
import com.belrania.develop.map.mode.TrackPoint;
import com.belrania.lanch.rl.biz.R;
import com.belrania.lanch.rl.biz.base.bean.BaseBizErrorInfo;
import com.belrania.lanch.rl.biz.base.util.BizLogger;
import com.belrania.lanch.rl.biz.base.util.BizUtils;
import com.belrania.lanch.rl.biz.base.widget.CustomPopupMenu;
import com.belrania.lanch.rl.biz.external.beans.RiverItemInfo;
import com.belrania.lanch.rl.biz.records.model.beans.PatrolInfo;
import com.belrania.lanch.rl.biz.records.presenter.PatrolInfoPresenter;
import com.belrania.lanch.rl.biz.records.presenter.listeners.IPatrolViewListener;
import com.belrania.lanch.rl.biz.records.widget.RiverSelectorView;
import com.belrania.lanch.rl.share.Share;
import com.belrania.lanch.rl.share.util.Utils;
import com.belrania.lanch.rl.share.widget.CustomAlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PatrolOverViewFragment extends RecordsBaseFragment implements IPatrolViewListener, View.OnClickListener {
    /**
     * Ids of the three popup entries; the popup listener switches on these to route a selection to
     * delete, save or submit.
     */
    private static final String MENU_ID_DELETE = "MENU_ID_DELETE";
    private static final String MENU_ID_SUBMIT = "MENU_ID_SUBMIT";
    private static final String MENU_ID_SAVE = "MENU_ID_SAVE";

    private TextView tvIssueCount;
    private TextView tvDuration;
    private TextView tvDistance;
    private TextView distanceUnitView;
    private TextView tvStartAddr;
    private TextView tvEndAddr;
    private RiverSelectorView riverSelectorView;
    private View chiefViewRoot;
    private TextView chiefNameView;


    /**
     * Created in onActivityCreated, which runs before onResume, so it exists by the time the
     * record is requested.
     */
    private PatrolInfoPresenter presenter;
    /**
     * Null until onPatrolInfoGet delivers a result; the action paths check it before use.
     */
    private PatrolInfo mPatrolInfo;
    /**
     * Set true on each view creation so that the missing-river toast in updateUI can only appear
     * for the first result.
     */
    private boolean mFirstUseFlag;

    private MenuItem mOptionMenuItemMore;
    private MenuItem mOptionMenuItemSave;

    /**
     * Set when the user picks another river and cleared after a successful save or submit;
     * handleBackKey uses it to offer saving before leaving.
     */
    private boolean mDataDirty = false;

    /**
     * Built in onPrepareOptionsMenu only when the options menu was inflated, so they stay null in
     * views without a menu; updateMenuItems null-checks them for that reason.
     */
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemDelete;
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemSubmit;
    private CustomPopupMenu.CustomPopupMenuItem mMenuItemSave;

    private List<CustomPopupMenu.CustomPopupMenuItem> myMenuItems;
    private CustomPopupMenu myPopMenu;

    /**
     * Marks that the pending save belongs to a submit, so onPatrolEditSuccess goes on to submit
     * instead of ending there; onError clears it.
     */
    private boolean mSubmitClicked;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new PatrolInfoPresenter(getLifecycle(), this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected int fragmentLayoutId() {
        return R.layout.layout_fragment_patrol_over_view;
    }

    @Override
    protected int contentResId() {
        return R.id.lay_content;
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The whole options menu is switched off for the XHTJ source; onCreateOptionsMenu filters
        // further.
        setHasOptionsMenu(!isFromXHTJSource());

        tvIssueCount = root.findViewById(R.id.count_issues_tv);
        tvIssueCount.setOnClickListener(this);

        root.findViewById(R.id.patrol_info_parent);

        tvDuration = root.findViewById(R.id.duration_tv);
        // Only the label text changes for this account type; the value view stays the same.
        if (Share.getAccountManager().isDonHu()) {
            TextView durationLabel = root.findViewById(R.id.duration_tv_label);
            durationLabel.setText("巡湖时长");
        }

        tvDistance = root.findViewById(R.id.track_distance);
        distanceUnitView = root.findViewById(R.id.distance_unit);

        tvStartAddr = root.findViewById(R.id.tv_start_addr);
        tvEndAddr = root.findViewById(R.id.tv_end_addr);

        riverSelectorView = root.findViewById(R.id.river_selector_view);
        ((TextView) root.findViewById(R.id.label_start_addr)).getPaint().setFakeBoldText(true);
        ((TextView) root.findViewById(R.id.label_end_addr)).getPaint().setFakeBoldText(true);

        chiefViewRoot = root.findViewById(R.id.chief_view_root);
        chiefNameView = root.findViewById(R.id.tv_chief_name);

        FrameLayout mapViewRoot = root.findViewById(R.id.map_root_view);
        // The track is later drawn into this container through the inherited showMapTrackInfo.
        initMaps(mapViewRoot);

        setTitle(R.string.patrol_overview_title);

        mFirstUseFlag = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Cruiser views and the HH source get no action menu; onPrepareOptionsMenu then sees an
        // empty menu and builds no popup.
        if (!isCruiserViewType() && !isFromHHSource()) {
            inflater.inflate(R.menu.action_menu_patrol_overview, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs only when the menu was inflated. The plain save action is hidden here, so save is
        // reached through the popup entry. Each call replaces the popup and its items with new
        // instances, so their visibility must be recomputed, which onOptionsItemSelected does
        // before showing the popup.
        if (menu != null && menu.size() != 0) {
            mOptionMenuItemMore = menu.findItem(R.id.action_patrol_op);
            if (Share.getAccountManager().isYnsT()) {
                mOptionMenuItemMore.setIcon(R.mipmap.icon_menu_more_ynst);
            }

            mOptionMenuItemSave = menu.findItem(R.id.action_patrol_save);
            mOptionMenuItemSave.setVisible(false);

            myMenuItems = new ArrayList<>();
            mMenuItemDelete = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_DELETE, getString(R.string.menu_patrol_delete));
            mMenuItemSave = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_SAVE, getString(R.string.menu_save));
            mMenuItemSubmit = new CustomPopupMenu.CustomPopupMenuItem(MENU_ID_SUBMIT, getString(R.string.menu_patrol_issues_submit1));
            myMenuItems.add(mMenuItemSave);
            myMenuItems.add(mMenuItemDelete);
            myMenuItems.add(mMenuItemSubmit);

            // The listener maps the id of the chosen entry back to an action; unknown ids are
            // ignored.
            myPopMenu = new CustomPopupMenu(getContext(), new CustomPopupMenu.CustomPopupMenuItemSelectListener() {
                @Override
                public void onMenuItemSelected(CustomPopupMenu.CustomPopupMenuItem item) {
                    switch (item.getId()) {
                        case MENU_ID_DELETE:
                            deletePatrol();
                            break;
                        case MENU_ID_SAVE:
                            handleSaveItemClick();
                            break;
                        case MENU_ID_SUBMIT:
                            submitPatrol();
                            break;
                        default:
                            break;
                    }
                }
            });
            myPopMenu.updateMenuItems(myMenuItems);
        }
    }

    private void handleSaveItemClick() {
        savePatrol();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_patrol_op) {
            // Without a loaded record the "more" item is not handled and false is returned.
            if (mPatrolInfo == null) return false;

            // patrol view top y offset
            Rect rect = new Rect();
            // The popup is placed below the top of the visible window frame plus the status bar
            // height, with xOff taken from the margin_5 dimension.
            View decorView = getActivity().getWindow().getDecorView();
            decorView.getWindowVisibleDisplayFrame(rect);
            int xOff = getResources().getDimensionPixelSize(R.dimen.margin_5);
            int yOff = rect.top + Utils.getStatusBarHeight(getContext());

            // Visibility is recomputed before every display because the submitted state may have
            // changed since the menu was prepared.
            updateMenuItems();
            myPopMenu.updateMenuItems(myMenuItems);
            // A popup with one visible entry is shifted down another 17 dp; e.g. with rect.top 0,
            // a 72 px status bar and a screen where 17 dp is 51 px, it opens at 72 + 51 = 123 px.
            if (myPopMenu.getVisibleItemCount() == 1) {
                myPopMenu.show(getView(), xOff, yOff + DisplayHelper.dp2px(getContext(), 17));
            } else {
                myPopMenu.show(getView(), xOff, yOff);
            }
            return true;
        } else if (itemId == R.id.action_patrol_save) {
            handleSaveItemClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitPatrol() {
        if (mPatrolInfo == null) return;

        // Submission requires a river id; without one a plain alert is shown and nothing is sent.
        if (TextUtils.isEmpty(mPatrolInfo.getData().getGroupid())) {
            String title = getString(R.string.dialog_title_patrol_no_river);
            CustomAlertDialog dlg = new CustomAlertDialog(getContext(), title, false, null);
            dlg.show();
            return;
        }

        String title = getString(R.string.dialog_title_submit_patrol);
        // Confirming first saves the current river and chief through savePatrolInfo with
        // mSubmitClicked set; onPatrolEditSuccess then issues the actual submit, so the progress
        // dialog opened here stays up across both requests.
        CustomAlertDialog dlg = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean ok) {
                if (ok) {
                    showProgressDialog();
                    mSubmitClicked = true;
                    String patrolId = mPatrolInfo.getData().getGjid();
                    String gpsIid = mPatrolInfo.getData().getGroupid();
                    String groupNm = mPatrolInfo.getData().getGroupnm();
                    String hzId = mPatrolInfo.getData().getHzid();
                    String hzNm = mPatrolInfo.getData().getHznm();
                    presenter.savePatrolInfo(patrolId, gpsIid, groupNm, hzId, hzNm);

                }
            }
        });
        // The message template receives the river name through String.format.
        dlg.setMessage(String.format(getString(R.string.dialog_msg_submit_patrol), mPatrolInfo.getData().getGroupnm()));
        dlg.show();
    }

    private void deletePatrol() {
        if (mPatrolInfo == null || mPatrolInfo.getData() == null) return;

        String title = getString(R.string.dialog_title_delete_patrol);
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity(), title, true, new CustomAlertDialog.OnDialogButtonClickListener() {
            @Override
            public void onDialogButtonClick(boolean ok) {
                if (ok) {
                    showProgressDialog();
                    // Deletion sends mSourceType along with the record id; the result arrives in
                    // onPatrolDeleted or onError.
                    presenter.deletePatrolInfo(mPatrolInfo.getData().getGjid(), mSourceType);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mInited guards the load so that returning to the fragment does not fetch again and
        // overwrite local river edits.
        if (!mInited) {
            mInited = true;
            // The record id comes from the hosting activity's intent under KEY_PATROL_ID.
            String patrolId = getActivity().getIntent().getStringExtra("KEY_PATROL_ID");

            showProgressDialog();
            // Cruiser views use a separate request that takes no project id.
            if (isCruiserViewType()) {
                presenter.getCruiserPatrolInfo(patrolId);
            } else {
                presenter.getPatrolInfo(patrolId, Share.getAccountManager().getProjectId());
            }
        }
    }

    @Override
    public void onPatrolInfoGet(PatrolInfo patrolInfoResult) {
        // Stored before updateUI because updateUI and isSubmitted read mPatrolInfo rather than the
        // argument.
        mPatrolInfo = patrolInfoResult;
        dismissProgressDialog();
        updateUI(patrolInfoResult);
    }

    private boolean isSubmitted() {
        // Any non-zero opened value counts as submitted.
        return mPatrolInfo != null && mPatrolInfo.getData().getOpened() != 0;
    }

    private void updateUI(PatrolInfo patrolInfoResult) {
        BizLogger.debug(TAG, "updatePatrolDetailUI currentRole " + BizUtils.getRole() + " isSubmitted " + isSubmitted());
        tvStartAddr.setText(patrolInfoResult.getData().getStartaddr());
        tvEndAddr.setText(patrolInfoResult.getData().getEndaddr());

        showRivers(patrolInfoResult);
        showIssueCount(patrolInfoResult);
        showDuration(patrolInfoResult);
        showDistance(patrolInfoResult);
        showTracks(patrolInfoResult);

        // Menu state and the missing-river tip apply only where the action menu exists.
        if (!isCruiserViewType() && !isFromHHSource()) {
            updateMenuItems();

            if (mFirstUseFlag) {
                String tip = BizUtils.getNoRiverAlertMessage(getResources());
                // E.g. a first result with an empty river name shows the long toast; a later
                // result does not, since the flag is cleared below.
                if (TextUtils.isEmpty(mPatrolInfo.getData().getGroupnm())) {
                    ToastHelper.showLongToast(getContext(), tip);
                }
            }
            mFirstUseFlag = false;
        }
    }

    private void updateMenuItems() {
        // Users with the LLY, Hz or LDBM role never get the submit entry.
        if (BizUtils.isRoleLLY() || BizUtils.isRoleHz() || BizUtils.isRoleLDBM()) {
            if (mMenuItemSubmit != null) {
                mMenuItemSubmit.setVisible(false);
            }
        }

        // Source type 1 also hides submit.
        if (mSourceType == 1 && mMenuItemDelete != null) {
            mMenuItemSubmit.setVisible(false);
        }

        // A submitted record loses delete and save; an unsubmitted one gets delete back, while
        // save keeps whatever state it already has.
        if (isSubmitted()) {
            if (mMenuItemDelete != null) {
                mMenuItemDelete.setVisible(false);
            }

            if (mMenuItemSave != null) {
                mMenuItemSave.setVisible(false);
            }
        } else {
            if (mMenuItemDelete != null) {
                mMenuItemDelete.setVisible(true);
            }
        }

        if (myPopMenu != null) {
            myPopMenu.updateMenuItems(myMenuItems);
        }
        // The "more" action is hidden when every popup entry is invisible, so the user cannot open
        // an empty popup.
        if (mOptionMenuItemMore != null) {
            if (myPopMenu != null && myPopMenu.isAllItemsInvisible()) {
                mOptionMenuItemMore.setVisible(false);
            } else {
                mOptionMenuItemMore.setVisible(true);
            }
        }
    }

    private boolean isInvalidCoord(double lat, double lng) {
        // Only the exact pair (0.0, 0.0) counts as invalid; a point with just one zero coordinate
        // is kept, and since Double.compare treats -0.0 as different from 0.0, a -0.0 value is
        // kept too.
        return Double.compare(lat, 0) == 0 && Double.compare(lng, 0) == 0;

    }

    private void showTracks(PatrolInfo patrolInfoResult) {
        // No segments means nothing is drawn on the map.
        List<PatrolInfo.DataBean.Segment> segments = patrolInfoResult.getData().getSegments();
        if (segments == null || segments.size() <= 0) {
            BizLogger.debug(TAG, "showTracks segments is empty");
            return;
        }

        BizLogger.debug(TAG, "showTracks segments.size = " + segments.size());

        // The start marker comes from the first non-empty segment and the end marker from the last
        // non-empty one, scanning from each end; e.g. segments [empty, [p1,p2], [q1,q2], empty]
        // give start p1 and end q2.
        List<PatrolInfo.DataBean.Segment.GpsPoint> firstLine = segments.get(0).getGpsPoints();
        List<PatrolInfo.DataBean.Segment.GpsPoint> lastLine = null;
        for (int i = segments.size() - 1; i >= 0; i--) {
            lastLine = segments.get(i).getGpsPoints();
            if (lastLine != null && lastLine.size() > 0) {
                break;
            }
        }

        if (firstLine == null || firstLine.isEmpty()) {
            for (int i = 0; i < segments.size(); i++) {
                firstLine = segments.get(i).getGpsPoints();
                if (firstLine != null && firstLine.size() > 0) {
                    break;
                }
            }
        }

        if (firstLine == null || firstLine.isEmpty()) {
            BizLogger.error(TAG, "showTracks firstLine is empty");
            return;
        }

        PatrolInfo.DataBean.Segment.GpsPoint start = firstLine.get(0);
        PatrolInfo.DataBean.Segment.GpsPoint end;
        // If the backward scan found no usable segment, the end marker falls back to the start
        // point.
        if (lastLine != null && !lastLine.isEmpty()) {
            end = lastLine.get(lastLine.size() - 1);
        } else {
            end = start;
        }
        MapDotPoint mapStart = new MapDotPoint<>(start.getLatitude(), start.getLongitude(), start.getAcc());
        MapDotPoint mapEnd = new MapDotPoint<>(end.getLatitude(), end.getLongitude(), end.getAcc());

        List<MapTrackSection> sectionList = new ArrayList<>();
        // Each segment becomes one section; points at (0,0) are dropped, and a segment left
        // without points after filtering adds no section.
        for (PatrolInfo.DataBean.Segment segment : segments) {
            List<PatrolInfo.DataBean.Segment.GpsPoint> gpsPoints = segment.getGpsPoints();
            if (gpsPoints != null && gpsPoints.size() > 0) {
                // 轨迹数据
                List<TrackPoint> trackPoints = new ArrayList<>();
                for (PatrolInfo.DataBean.Segment.GpsPoint point : gpsPoints) {
                    double lat = point.getLatitude();
                    double lon = point.getLongitude();
                    double acc = point.getAcc();

                    if (isInvalidCoord(lat, lon)) continue;

                    trackPoints.add(new TrackPoint(lat, lon, acc));
                }

                if (trackPoints.size() > 0) {
                    // Section ends come from the filtered list, while the overall start and end
                    // markers above use the raw points.
                    TrackPoint s = trackPoints.get(0);
                    TrackPoint e = trackPoints.get(trackPoints.size() - 1);

                    MapDotPoint sp = new MapDotPoint<>(s.getLatitude(), s.getLongitude(), s.getAltitude());
                    MapDotPoint ep = new MapDotPoint<>(e.getLatitude(), e.getLongitude(), e.getAltitude());
                    MapTrackSection sec = MapTrackSection.createSection(sp, ep, trackPoints, 0.0);
                    sectionList.add(sec);
                }
            } else {
                BizLogger.debug(TAG, "showTracks segment has none point ");
            }
        }

        // If filtering removed every point, nothing is drawn and only a debug line is logged.
        if (!sectionList.isEmpty()) {
            MapTrack track = MapTrack.createTrack(mapStart, mapEnd, sectionList, 0.0);
            showMapTrackInfo(track, mapStart, mapEnd);
        } else {
            BizLogger.debug(TAG, "showTracks sections is empty");
        }
    }


    private void showDistance(PatrolInfo patrolInfoResult) {
        String km = patrolInfoResult.getData().getKm();
        // Parse failures, including a null value, leave distance at 0. Values under 1000 are shown
        // as parsed with the "米" label, e.g. "850" becomes "850.0"; from 1000 up the value is
        // divided by 1000 and formatted to two decimals with the "公里" label, e.g. "2345.6" becomes
        // "2.35".
        DecimalFormat df = new DecimalFormat("######0.00");
        float distance = 0;
        try {
            distance = Float.parseFloat(km);
        } catch (Exception ignore) {
        }

        String distanceStr;
        if (distance < 1000) {
            distanceStr = String.valueOf(distance);
            distanceUnitView.setText("米");
        } else {
            distanceStr = df.format(distance / 1000);
            distanceUnitView.setText("公里");
        }

        tvDistance.setText(distanceStr);
    }

    private void showDuration(PatrolInfo patrolInfoResult) {
        // The tm value is read as whole seconds and converted by BizUtils.secToTime; if parsing
        // fails the raw text is shown unchanged, and an empty or null value becomes "00:00:00".
        String sec = patrolInfoResult.getData().getTm();
        try {
            sec = BizUtils.secToTime(Integer.parseInt(sec));
        } catch (Exception ignore) {
        }

        if (TextUtils.isEmpty(sec)) {
            sec = "00:00:00";
        }

        tvDuration.setText(sec);
    }

    private void showIssueCount(PatrolInfo patrolInfoResult) {
        // A null issue list counts as zero. Counts below 10 get a leading zero, e.g. 7 shows "07"
        // and 12 shows "12"; the raw count is also stored as the view's tag.
        int count = patrolInfoResult.getData().getQuestTempDtos() == null ? 0 : patrolInfoResult.getData().getQuestTempDtos().size();
        String str = count < 10 ? "0" + count : String.valueOf(count);
        tvIssueCount.setText(str);

        tvIssueCount.setTag(count);
    }

    private void showRivers(PatrolInfo patrolInfoResult) {
        RiverItemInfo item = new RiverItemInfo();
        String riverId = patrolInfoResult.getData().getGroupid();
        String riverName = patrolInfoResult.getData().getGroupnm();

        // The river block is hidden only for cruiser views; elsewhere an empty river stays visible
        // so the user can pick one.
        if (TextUtils.isEmpty(riverId) || TextUtils.isEmpty(riverName)) {
            if (isCruiserViewType()) {
                findViewById(R.id.river_view_parent).setVisibility(View.GONE);
            }
        }

        String hzid = patrolInfoResult.getData().getHzid();
        String hznm = patrolInfoResult.getData().getHznm();
        // The chief row is shown only when both id and name are present.
        if (!TextUtils.isEmpty(hznm) && !TextUtils.isEmpty(hzid)) {
            chiefViewRoot.setVisibility(View.VISIBLE);
            chiefNameView.setText(hznm);
        } else {
            chiefViewRoot.setVisibility(View.GONE);
        }

        item.setId(riverId);
        item.setName(riverName);
        riverSelectorView.setRiverItem(item);
        // The picker is ignored once the record is submitted. The callback writes the chosen river
        // and leader straight into the data bean held by mPatrolInfo and marks the data dirty, so
        // a later save or submit sends the new values; without a leader the chief id becomes "0"
        // and the name null.
        riverSelectorView.setMoreRiverClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSubmitted()) return;

                PatrolInfo.DataBean patrolInfo = mPatrolInfo.getData();
                Share.selectRiverLake(getContext(),
                        BizUtils.getRiverFlag(),
                        patrolInfo.getGroupid(),
                        1,
                        (riverLake, leader) -> {
                            BizLogger.debug(TAG, "OnRiverLakeSuccess riverLake " + riverLake + " leader " + leader);

                            mDataDirty = true;

                            RiverItemInfo riverItemInfo = new RiverItemInfo(riverLake.getId(), riverLake.getName());
                            if (leader != null) {
                                chiefViewRoot.setVisibility(View.VISIBLE);
                                chiefNameView.setText(leader.getName());
                                patrolInfo.setHzid(String.valueOf(leader.getGpsId()));
                                patrolInfo.setHznm(leader.getName());
                            } else {
                                chiefViewRoot.setVisibility(View.GONE);
                                patrolInfo.setHzid("0");
                                patrolInfo.setHznm(null);
                            }

                            riverSelectorView.setRiverItem(riverItemInfo);
                            patrolInfo.setGroupid(riverItemInfo.id);
                            patrolInfo.setGroupnm(riverItemInfo.name);
                        });

            }
        });


        // Selection is allowed only outside cruiser views and the HH source, and only while the
        // record is not submitted.
        if (isCruiserViewType() || isFromHHSource()) {
            riverSelectorView.setSelectEnable(false);
        } else {
            if (isSubmitted()) {
                riverSelectorView.setSelectEnable(false);
            } else {
                riverSelectorView.setSelectEnable(true);
            }
        }
    }

    @Override
    public void onPatrolEditSuccess() {
        // Receives the result of savePatrolInfo for both plain saves and submits.
        mDataDirty = false;
        // When the save was the first half of a submit, the flag is cleared and the submit request
        // follows with the progress dialog still shown; otherwise the save completes here.
        if (mSubmitClicked) {
            mSubmitClicked = false;
            presenter.submitPatrolInfo(mPatrolInfo.getData().getGjid());
        } else {
            showDialogBeforeFinish(getString(R.string.dialog_title_save_success), true);
            dismissProgressDialog();
            // Each successful change sends ACTION_PATROL_UPDATE through lbm.
            lbm.sendBroadcast(new Intent("ACTION_PATROL_UPDATE"));
        }
    }

    @Override
    public void onPatrolSubmitSuccess() {
        mDataDirty = false;
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_title_submit_success), true);
        lbm.sendBroadcast(new Intent("ACTION_PATROL_UPDATE"));
    }

    @Override
    public void onPatrolDeleted() {
        dismissProgressDialog();
        showDialogBeforeFinish(getString(R.string.dialog_delete_success), true);
        lbm.sendBroadcast(new Intent("ACTION_PATROL_UPDATE"));
    }

    @Override
    public void onError(BaseBizErrorInfo errorInfo) {
        // Clearing the flag stops a later plain save from being turned into a submit after a
        // failed attempt.
        mSubmitClicked = false;
        dismissProgressDialog();
        Toast.makeText(getContext(), getErrorMsg(errorInfo), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        if (mPatrolInfo == null) {
        }
    }


    @Override
    public boolean handleBackKey() {
        // With unsaved river changes, back is consumed and a prompt asks whether to save the
        // track; declining finishes the activity without saving, and accepting starts a save whose
        // result arrives in onPatrolEditSuccess. If no river name is set, savePatrol shows the
        // no-river alert instead and the screen stays open.
        if (mDataDirty) {
            String title = "是否保存轨迹";
            CustomAlertDialog dialog = new CustomAlertDialog(getContext(), title, true,
                    new CustomAlertDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onDialogButtonClick(boolean ok) {
                            if (ok) {
                                showProgressDialog();
                                savePatrol();
                            } else {
                                getActivity().finish();
                            }
                        }
                    });
            dialog.show();
            return true;
        }
        // Returning false lets the default back handling run.
        return false;
    }

    private void savePatrol() {
        // Unlike submitPatrol, which checks the river id, saving checks the river name.
        if (mPatrolInfo == null || mPatrolInfo.getData() == null) return;

        String patrolId = mPatrolInfo.getData().getGjid();
        String gpsId = mPatrolInfo.getData().getGroupid();
        String groupName = mPatrolInfo.getData().getGroupnm();
        String hzId = mPatrolInfo.getData().getHzid();
        String hzName = mPatrolInfo.getData().getHznm();
        if (TextUtils.isEmpty(groupName)) {
            String title = getString(R.string.dialog_title_patrol_no_river);
            CustomAlertDialog dialog = new CustomAlertDialog(getContext(), title, false, null);
            dialog.setMessage(BizUtils.getNoRiverAlertMessage(getResources()));
            dialog.show();
        } else {
            showProgressDialog();
            // The result arrives in onPatrolEditSuccess, where mSubmitClicked decides whether a
            // submit follows.
            presenter.savePatrolInfo(patrolId, gpsId, groupName, hzId, hzName);
        }
    }
}
